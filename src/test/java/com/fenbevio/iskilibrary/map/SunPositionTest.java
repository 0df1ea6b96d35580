package com.fenbevio.iskilibrary.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.camera.DeviceCamera;
import com.fenbevio.iskilibrary.helper.HelperModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/**
 * The sun's position on the weather header of screens/weather.json, and how far the day has gone
 * from sunrise to sunset in the resort's time zone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceCamera.class, SystemMediaSessions.PlatformMediaController.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SunPositionTest {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    private TimeZone deviceTimeZone;

    @Before
    public void setUp() {
        deviceTimeZone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(deviceTimeZone);
    }

    @Test
    public void weatherHeaderShowsTheSunOnItsArcAsFarAsTheDayHasGoneFromSunriseToSunset() throws Exception {
        // The device is in the resort's time zone (GMT+1), whose sun rises at 7:00 and sets at 17:00.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+1"));
        AppDriver app = new AppDriver();
        try {
            Activity screen = app.open("{\"type\": \"custom\", \"url\": \"${server}/screens/weather.json\"}");
            app.waitFor(() -> AppDriver.visibleTexts(screen).contains("Today"));
            View sun = screen.findViewById(R.id.sunPositionView);
            LocalTime now = ZonedDateTime.now(ZoneOffset.ofHours(1)).toLocalTime();
            double ratio = (now.toSecondOfDay() - 7 * 3600) / (10 * 3600d);

            // The arc is the top half of a circle inset by a padding of 0.15 of the smaller of the
            // height and half the width; the sun is on it, 180 degrees times the ratio from its left end.
            int padding = (int) (Math.min(sun.getHeight(), sun.getWidth() / 2) * 0.3f / 2);
            int radius = Math.min(sun.getWidth() / 2 - padding, sun.getHeight() - padding);
            float[] dot = drawnCircle(sun);
            assertEquals(padding + radius - radius * Math.cos(Math.PI * ratio), dot[0], 1);
            assertEquals(padding + radius - radius * Math.sin(Math.PI * ratio), dot[1], 1);
        } finally {
            app.stop();
        }
    }

    @Test
    public void sunPositionIsTheShareOfDaylightGoneByInTheResortsTimeZone() {
        // The device's clock is 11:xx and the resort's 14:xx on the same day, whatever the hour now.
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        int device = 11 - utcHour;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(device)));
        String gmt = String.format("%+d", device + 3);
        ZonedDateTime resort = ZonedDateTime.now(ZoneOffset.ofHours(device + 3));

        assertEquals(0.5f, HelperModule.getSunPosition(at(resort, -2), at(resort, 2), gmt), 0.01f);
        assertEquals(-0.5f, HelperModule.getSunPosition(at(resort, 1), at(resort, 3), gmt), 0.01f);
        assertEquals(4f / 3, HelperModule.getSunPosition(at(resort, -4), at(resort, -1), gmt), 0.01f);
        // -1 says there is nothing to show: the view keeps its place.
        assertEquals(-1f, HelperModule.getSunPosition(null, at(resort, 2), gmt), 0);
        assertEquals(-1f, HelperModule.getSunPosition("sunrise", at(resort, 2), gmt), 0);
    }

    private static String at(ZonedDateTime time, int hours) {
        return time.plusHours(hours).format(TIME);
    }

    /**
     * The centre of the circle the view draws.
     */
    private static float[] drawnCircle(View view) {
        List<float[]> circles = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                circles.add(new float[]{x, y});
            }
        });
        assertEquals(1, circles.size());
        return circles.get(0);
    }
}

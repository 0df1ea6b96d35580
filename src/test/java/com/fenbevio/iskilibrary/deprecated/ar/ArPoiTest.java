/*
 * Drives the points-of-interest AR screen through AppDriver, with Robolectric shadows for the
 * camera, sensors and location. setUp registers a back camera, the camera feature, an
 * accelerometer and a magnetometer before any test opens the screen. Tests then send a GPS fix
 * with gpsFix and wait for loading to end. Headings come from look, which must run after the
 * screen is open, because sensor events reach only listeners registered by then. What the AR view
 * draws is read back by intercepting Canvas.drawText, alongside the list's texts and the map's
 * markers.
 */
package com.fenbevio.iskilibrary.deprecated.ar;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.camera.DeviceCamera;
import com.fenbevio.iskilibrary.map.SystemMediaSessions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The points of interest of screens/maps/poi.json (the "arpoi" dispatch) around a user in
 * Innsbruck, 600 m high, on a device with a back camera, a GPS, an accelerometer and a magnetometer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceCamera.class, SystemMediaSessions.PlatformMediaController.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArPoiTest {
    private static final String POI = "{\"type\": \"arpoi\", \"url\": \"${server}/screens/maps/poi.json\"}";

    private AppDriver app;
    // Kept so that look can name these exact sensors in the events it sends.
    private Sensor accelerometer;
    private Sensor magnetometer;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as facing back, so the screen finds a back camera to preview.
        ShadowCamera.addCameraInfo(0, back);
        // The package manager then reports that the device has a camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Sensors added to the shadow sensor manager are what the screen's sensor lookups find.
        shadowOf(sensorManager()).addSensor(accelerometer);
        shadowOf(sensorManager()).addSensor(magnetometer);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void pointsAreListedMappedAndPlacedOnTheCameraViewByPositionAndHeading() {
        Activity screen = app.open(POI);
        gpsFix(47.2600, 11.3900, 600);
        View loading = screen.findViewById(R.id.frameLayoutLoading);
        app.waitFor(() -> loading.getVisibility() == View.GONE);

        // The camera view: the preview under the points, which are placed by where the device looks.
        ViewGroup ar = screen.findViewById(R.id.frameLayoutAR);
        assertTrue(ar.getChildAt(0) instanceof CameraPreview);
        View arView = screen.findViewById(R.id.arView);
        // Heading 0 looks due north; of the three points only Hafelekar falls in view.
        look(0);
        assertEquals(Arrays.asList("Hafelekar"), drawnTitles(arView));
        // At heading 160, Patscherkofel lies 160 − 137 = 23 degrees to the left and Serles 186 −
        // 160 = 26 degrees to the right, so both are drawn.
        look(160);
        // The further round to the right, the further right: Patscherkofel at 137, Serles at 186 degrees.
        List<String> south = drawnTitles(arView);
        // The order is drawing order, not position on screen; Serles, the farthest by the list
        // below, is drawn first.
        assertEquals(Arrays.asList("Serles (1)", "Patscherkofel"), south);
        assertTrue(drawnX(arView, "Patscherkofel") < drawnX(arView, "Serles (1)"));

        // The list, nearest first, with distance and height: all of them, as Peaks sets no maxPois.
        ViewGroup buttons = screen.findViewById(R.id.linearLayoutButtons2);
        // The second button of the bar switches the AR view to the list.
        buttons.getChildAt(1).performClick();
        app.idle();
        ListView list = screen.findViewById(R.id.listViewPOIs);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        // In the device's units (of the US locale).
        assertEquals(Arrays.asList("- ft", "Hafelekar\n3.60 mi, 7657 ft", "Patscherkofel\n4.86 mi, 7369 ft", "Serles (1)\n9.79 mi, 8914 ft"), AppDriver.visibleTexts(screen));

        // The map, in place of the camera: the user and the points, fitted into the view.
        buttons.getChildAt(2).performClick();
        // The map appears after the third button's click; map() runs the main looper until the map
        // has been handed over.
        GoogleMap map = map(screen);
        // Four markers: the user plus the three points.
        app.waitFor(() -> map.getMarkers().size() == 4);
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        // The first marker is the user's, with no title; its position is the fix sent above.
        assertEquals(Arrays.asList(null, "Hafelekar", "Patscherkofel", "Serles (1)"), titles);
        assertEquals(new LatLng(47.26, 11.39), map.getMarkers().get(0).getPosition());
        // The visible region must reach past every one of these latitude and longitude limits, on
        // each side.
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(visible.southwest.latitude < 47.119 && visible.northeast.latitude > 47.312
                && visible.southwest.longitude < 11.369 && visible.northeast.longitude > 11.461);
        // Once the map is shown, the camera preview is no longer the frame's first child.
        assertTrue(!(ar.getChildAt(0) instanceof CameraPreview));
    }

    @Test
    public void withoutLocationServicesOrPermissionsTheUserIsToldWhy() {
        // The driver now withholds permissions, for both screens opened below.
        app.grantPermissions = false;
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the location services message shows, even though permissions
        // are missing too.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity off = app.open(POI);
        app.waitFor(() -> AppDriver.visibleTexts(off).contains("Your location could not be determined. Please activate the location services."));

        // Turning GPS back on leaves only the missing permissions to report.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity refused = app.open(POI);
        app.waitFor(() -> AppDriver.visibleTexts(refused).contains("The required permissions were not granted."));
    }

    @Test
    public void aFixWhileThePinsAreBeingPutOnTheMapDrawsThemAgain() {
        Activity screen = app.open(POI);
        gpsFix(47.2600, 11.3900, 600);
        View loading = screen.findViewById(R.id.frameLayoutLoading);
        app.waitFor(() -> loading.getVisibility() == View.GONE);
        app.tap(screen, ((ViewGroup) screen.findViewById(R.id.linearLayoutButtons2)).getChildAt(2));
        GoogleMap map = map(screen);
        app.waitFor(() -> map.getMarkers().size() == 4);

        // The pins are put on the map again at the next fix; the fix after it comes in once
        // their background work has ended but before they are on the map.
        List<Runnable> background = new ArrayList<>();
        // Each AsyncTask's work is queued here instead of run, so the test can choose when each
        // one ends.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        app.passTime(Duration.ofSeconds(10));
        gpsFix(47.2610, 11.3900, 600);
        app.passTime(Duration.ofSeconds(10));
        gpsFix(47.2620, 11.3900, 600);
        // Queued tasks are run oldest first, with the main looper idled after each, so each posts
        // its result before the next runs.
        background.remove(0).run();
        app.idle();
        background.remove(0).run();
        app.idle();
        // Still four markers, not one set per redraw, with the user's marker at the latest fix.
        assertEquals(4, map.getMarkers().size());
        assertEquals(new LatLng(47.262, 11.39), map.getMarkers().get(0).getPosition());
    }

    @Test
    public void dataWithoutPointsIsReported() {
        // Same dispatch type, but pointed at data the test expects to hold no points, so the
        // message view must appear.
        Activity screen = app.open("{\"type\": \"arpoi\", \"url\": \"${server}/screens/maps/index.json\"}");
        gpsFix(47.2600, 11.3900, 600);
        app.waitFor(() -> screen.findViewById(R.id.linearLayoutMessage).getVisibility() == View.VISIBLE);
    }

    // Fetched on each call; the shadow keeps its sensors and listeners per application, so every
    // call reaches the same state.
    private SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private void gpsFix(double latitude, double longitude, double altitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        // Both the wall-clock time and the elapsed-realtime stamp are set to now, so the fix's age
        // is zero by either clock.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /**
     * The device held upright, its camera looking level towards the heading (degrees from north):
     * gravity and a field of 20 uT north and 40 uT down, as the accelerometer and the magnetometer
     * measure them.
     */
    private void look(double heading) {
        // Worked numbers: heading 0 gives field {0, -40, -20}, with north along the device's -z,
        // where the camera looks. Heading 90 gives {-20, -40, about 0}: north is to the device's
        // left, so it faces east.
        double h = Math.toRadians(heading);
        // Gravity along +y alone means the device stands upright with its screen vertical.
        float[] gravity = {0f, 9.81f, 0f};
        float[] field = {(float) (-20 * Math.sin(h)), -40f, (float) (-20 * Math.cos(h))};
        // The AR smooths the readings, so they are given until it has settled on them.
        for (int i = 0; i < 100; i++) {
            // Each event gets its own copy of the values, so no event shares an array with
            // another.
            shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(gravity.clone()).build());
            shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(field.clone()).build());
        }
        // Lets the screen redraw with the settled heading before the test reads what is drawn.
        app.idle();
    }

    private GoogleMap map(Activity screen) {
        SupportMapFragment fragment = (SupportMapFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.map);
        // A one-element array lets the callback lambda hand the map out. The map stays null until
        // idle() runs the callback.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(googleMap -> map[0] = googleMap);
        app.idle();
        return map[0];
    }

    /**
     * The titles of the points the view draws, in drawing order.
     */
    private static List<String> drawnTitles(View view) {
        List<String> titles = new ArrayList<>();
        // The canvas records the text of each four-argument drawText call; text drawn through
        // other overloads is not captured.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                titles.add(text);
            }
        });
        return titles;
    }

    private static float drawnX(View view, String title) {
        // NaN stays when the title is never drawn, so any < comparison with it is false and the
        // assertion fails.
        float[] x = {Float.NaN};
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float textX, float y, Paint paint) {
                if (text.equals(title)) {
                    // If the title is drawn more than once, the last x wins.
                    x[0] = textX;
                }
            }
        });
        return x[0];
    }
}

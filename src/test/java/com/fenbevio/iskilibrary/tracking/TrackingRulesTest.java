/*
 * Tests the rules the tracking work depends on at three levels. Screen-level tests use
 * TrackingUser and AppDriver taps, and setUp hosts TrackingService in the driver so that starting
 * tracking from the screen really runs it. Service-level tests build TrackingService directly,
 * feed it Location fixes made by fix and stamped 5 s apart by timed, and read its totals. Two of
 * them destroy the service and rebuild it with a null intent to show it resumes from saved state.
 * The last two check HelperModule's multipart upload body and its alert sound lookup. Every test
 * runs on a screen configuration 800dp high.
 */
package com.fenbevio.iskilibrary.tracking;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.storage.InternalStorageModule;
import com.fenbevio.iskilibrary.tracking.model.Track;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

import static com.fenbevio.iskilibrary.AppDriver.visibleTexts;
import static com.fenbevio.iskilibrary.tracking.TrackingUser.dialogWindow;
import static com.fenbevio.iskilibrary.tracking.TrackingUser.distance;
import static com.fenbevio.iskilibrary.tracking.TrackingUser.fix;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the tracking jobs rest on: on the tracking screen, in the service alone, and in the
 * helpers that build the upload and find the alert sound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class TrackingRulesTest {
    private AppDriver app;
    private TrackingUser user;
    private Context context;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.hostService(TrackingService.class);
        user = new TrackingUser(app);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void startingNeedsTheLocationPermissionAndTheLocationSettings() {
        // The user refuses the location permission.
        app.grantPermissions = false;
        Activity screen = user.openTrackingScreen("Record a tour");
        View window = screen.getWindow().getDecorView();
        app.tap(window, "Start");
        // A refused permission leaves no service running, and the button still offers Start.
        assertNull(app.runningService(TrackingService.class));
        assertTrue(visibleTexts(screen).contains("Start"));

        // With GPS off the location settings open; the user turns GPS on and comes back.
        app.grantPermissions = true;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Disabling the GPS provider makes Start send the user to the location settings instead of
        // starting tracking.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.tap(window, "Start");
        assertNull(app.runningService(TrackingService.class));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Delivering the settings result with GPS now enabled is what makes the screen start the
        // service.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, null);
        // Idling runs the queued main-thread work that starts the service and relabels the button.
        app.idle();
        assertNotNull(app.runningService(TrackingService.class));
        assertTrue(visibleTexts(screen).contains("Stop"));
    }

    @Test
    public void aTrackOfFewerThanTwoFixesEndsWithItsMessage() {
        Activity screen = user.openTrackingScreen("Record a tour");
        View window = screen.getWindow().getDecorView();
        app.tap(window, "Start");
        app.gpsFix(fix(47.2000, 1000, 2));
        // Moving the clock one second gives the track a duration, so the failure can come only
        // from the single fix.
        app.passTime(Duration.ofSeconds(1));
        app.tap(window, "Stop");
        app.tap(dialogWindow(), "Save");

        assertTrue(visibleTexts(screen).contains("The track could not be saved because it doesn't contain the minimum of 2 GPS points."));
        assertNull(app.runningService(TrackingService.class));
        // A failed save keeps no track and posts none.
        assertEquals(0, user.keptTracks().length);
        assertTrue(user.tracksPosted().isEmpty());
    }

    @Test
    public void aTrackTheServerRefusesOrDoesNotGetIsKeptOffline() throws Exception {
        Activity screen = user.openTrackingScreen("Record a tour");
        // Without a login the server answers 401.
        user.recordAndSave(screen);
        assertEquals(1, user.keptTracks().length);
        // The track was still posted without login, just without an Authorization header, and the
        // refusal kept it.
        assertNull(user.tracksPosted().get(0).headers.get("Authorization"));

        user.logIn();
        app.server.stop();
        // With the server stopped, the post never arrives, so this track is kept as well, for two
        // in total.
        user.recordAndSave(screen);
        assertEquals(2, user.keptTracks().length);
        for (String kept : user.keptTracks()) {
            // Each kept track lives in a folder named after it, under the same file name.
            Track track = new Gson().fromJson(InternalStorageModule.openFile(context, "tracks/" + kept, kept), Track.class);
            // Splitting on spaces gives the points, and each saved track holds two.
            assertEquals(2, track.getTrack().split(" ").length);
        }
        assertTrue(visibleTexts(screen).contains("Start"));
    }

    @Test
    public void photosOnlyWithAFix() {
        Activity screen = user.openTrackingScreen("Record a tour");
        // A camera is installed so that a missing camera cannot be what stops the photo.
        user.installCamera();
        app.tap(screen.getWindow().getDecorView(), "Start");
        app.tap(screen.getWindow().getDecorView(), "Photo");

        assertTrue(visibleTexts(screen).contains("Photos can only be taken when a GPS point is available."));
        // No activity is started, so the photo was refused for the missing fix alone.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void fixesWithoutAccuracyOrLessAccurateThan50MetresAreDropped() {
        TrackingService service = startService(null).get();
        Location withoutAccuracy = timed(fix(47.2000, 1000, 2), 0);
        // A fix without any accuracy is dropped, just as an inaccurate one is.
        withoutAccuracy.removeAccuracy();
        service.onLocationChanged(withoutAccuracy);
        Location inaccurate = timed(fix(47.2000, 1000, 2), 1);
        // Accuracy is a radius in metres, so 50.5 is just over the limit.
        inaccurate.setAccuracy(50.5f);
        service.onLocationChanged(inaccurate);
        assertTrue(service.getLocations().isEmpty());
        // With every fix dropped, there is no current location either.
        assertNull(service.getLocation());

        Location accurateEnough = timed(fix(47.2000, 1000, 2), 2);
        // Exactly 50 m is kept, so the limit is inclusive.
        accurateEnough.setAccuracy(50);
        service.onLocationChanged(accurateEnough);
        assertEquals(1, service.getLocations().size());
    }

    @Test
    public void distanceAltitudeAndSpeedAddUpFromTheSecondFix() {
        // The speeds are 2, 4, none and 6 m/s, and the altitudes are 1000, 1010, 1010 and 990 m.
        TrackingService service = startService(null).get();
        Location withoutSpeed = timed(fix(47.2020, 1010, 0), 2);
        withoutSpeed.removeSpeed();
        for (Location location : Arrays.asList(timed(fix(47.2000, 1000, 2), 0), timed(fix(47.2010, 1010, 4), 1), withoutSpeed, timed(fix(47.2030, 990, 6), 3))) {
            service.onLocationChanged(location);
        }

        // Up, level, down: the level leg counts to neither up nor down.
        float up = distance(47.2000, 47.2010);
        float level = distance(47.2010, 47.2020);
        float down = distance(47.2020, 47.2030);
        // The level leg counts toward the total only, so the total is the sum of all three legs
        // while up and down each take one.
        assertEquals(up + level + down, service.getDistanceTotal(), 0.01);
        assertEquals(up, service.getDistanceUp(), 0.01);
        assertEquals(down, service.getDistanceDown(), 0.01);
        // Climbs of 1000 to 1010 give 10 up, and 1010 to 990 gives 20 down, while the current
        // altitude is the last fix's 990.
        assertEquals(10, service.getAltitudeUp(), 1e-9);
        assertEquals(20, service.getAltitudeDown(), 1e-9);
        assertEquals(1010, service.getAltitudeMax(), 1e-9);
        assertEquals(990, service.getTrackingItem().getAltitudeCurrent(), 1e-9);
        // In km/h, over the fixes after the first that have a speed: 14.4 and 21.6.
        assertEquals(21.6, service.getTrackingItem().getSpeedCurrent(), 1e-4);
        assertEquals(18.0, service.getTrackingItem().getSpeedAverage(), 1e-4);
        assertEquals(21.6, service.getTrackingItem().getSpeedMax(), 1e-4);
        // Times are epoch seconds with milliseconds after the point, for example 1500000000123 ms
        // gives "1500000000.123", and each later fix adds 5 s.
        assertEquals(Arrays.asList("1500000000.123", "1500000005.123", "1500000010.123", "1500000015.123"), service.getTimes());
    }

    @Test
    public void aServiceTheSystemRestartsGoesOnFromItsSavedState() {
        ServiceController<TrackingService> first = startService(null);
        first.get().onLocationChanged(timed(fix(47.2000, 1000, 2), 0));
        first.get().onLocationChanged(timed(fix(47.2010, 1050, 4), 1));
        // Ten seconds of main-looper time let queued work run before the destroy, and the restored
        // state below depends on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        String startDate = first.get().getStartDate();
        first.destroy();

        // Restarted without an intent.
        TrackingService restarted = Robolectric.buildService(TrackingService.class).create().get();
        // A null intent is how the system restarts a service, so everything must come from the
        // saved state.
        restarted.onStartCommand(null, 0, 1);
        assertEquals(startDate, restarted.getStartDate());
        assertEquals("hiking", restarted.getTrackType());
        restarted.onLocationChanged(timed(fix(47.2020, 1100, 6), 2));
        assertEquals(3, restarted.getLocations().size());
        // The up distance runs across both legs, from before and after the restart, so it matches
        // the distance from the first fix to the third.
        assertEquals(distance(47.2000, 47.2020), restarted.getDistanceUp(), 0.01);
        // 1000 to 1050 before the restart and 1050 to 1100 after it gives 100 m up.
        assertEquals(100, restarted.getAltitudeUp(), 1e-9);
        // The restored speeds 4 m/s (14.4 km/h) and the new 6 m/s (21.6 km/h) average to 18.0, and
        // the first fix's speed is still left out.
        assertEquals(18.0, restarted.getSpeedAverage(), 1e-4);
    }

    @Test
    public void checkpointAlternativesFollowWhatWasVisitedAndEachNotifiesOnce() throws Exception {
        String checkpoints = new String(Files.readAllBytes(new File("stubs/content/checkpoints.json").toPath()), StandardCharsets.UTF_8);
        // The service reads its checkpoints from internal storage, so the stub file is stored
        // there under no folder first.
        InternalStorageModule.saveFile(context, null, "checkpoints", checkpoints);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Straight to the summit: none visited, its own title.
        startService("summitTour").get().onLocationChanged(timed(fix(47.2100, 1300, 2), 0));
        assertEquals("Summit", text(shadowOf(notificationManager).getNotification(13)));

        // Middle station without the valley: its own title; then the summit after one of the two.
        TrackingService service = startService("summitTour").get();
        service.onLocationChanged(timed(fix(47.2050, 1200, 2), 0));
        assertEquals("Middle station", text(shadowOf(notificationManager).getNotification(12)));
        service.onLocationChanged(timed(fix(47.2100, 1300, 2), 1));
        assertEquals("Summit: part of the way up", text(shadowOf(notificationManager).getNotification(13)));
        // Cancelling the summit notification and sending the same fix again shows that a
        // checkpoint already notified stays silent.
        notificationManager.cancel(13);
        service.onLocationChanged(timed(fix(47.2100, 1300, 2), 2));
        assertNull(shadowOf(notificationManager).getNotification(13));

        // Restarted by the system from its saved state, it keeps what was visited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TrackingService restarted = Robolectric.buildService(TrackingService.class).create().get();
        restarted.onStartCommand(null, 0, 1);
        restarted.onLocationChanged(timed(fix(47.2100, 1300, 2), 3));
        // After the restart the summit is still marked as notified, so nothing is posted again.
        assertNull(shadowOf(notificationManager).getNotification(13));
    }

    @Test
    public void theMultipartBodyHoldsEachParameterAndTheImagesWhole() throws Exception {
        // An image larger than the 1 MB buffer.
        byte[] image = new byte[1536 * 1024];
        new Random(1).nextBytes(image);
        File file = new File(context.getFilesDir(), "image.jpg");
        Files.write(file.toPath(), image);
        LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
        parameters.put("track[distance]", "1.5");
        parameters.put("track[type]", "hiking");

        // A HashMap gives no parameter order, so the parameters are checked with contains while
        // only the image part is checked as coming first.
        byte[] body = HelperModule.getMultipartBody(new HashMap<>(parameters), Collections.singletonList(file.getPath()));
        // ISO-8859-1 maps each byte to one char, so string indices equal byte offsets in body,
        // which is why imageStart can index the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--gc0p4Jq0M2Yt08jU534c0p";
        String imageHeader = boundary + "\r\nContent-Disposition: form-data; name=\"track[trackimages_attributes][][image]\"; filename=\"";
        assertTrue(text.startsWith(imageHeader));
        int imageStart = text.indexOf("Content-Type: image/jpeg\r\n\r\n") + "Content-Type: image/jpeg\r\n\r\n".length();
        assertArrayEquals(image, Arrays.copyOfRange(body, imageStart, imageStart + image.length));
        String rest = text.substring(imageStart + image.length);
        assertTrue(rest.startsWith("\r\n" + boundary + "\r\n"));
        assertTrue(rest.contains(boundary + "\r\nContent-Disposition: form-data; name=\"track[distance]\"\r\n\r\n1.5\r\n"));
        assertTrue(rest.contains(boundary + "\r\nContent-Disposition: form-data; name=\"track[type]\"\r\n\r\nhiking\r\n"));
        assertTrue(rest.endsWith(boundary + "--\r\n"));
        // Splitting on boundary plus CRLF with a limit of -1 counts each opening boundary: one
        // image part and two parameters make 3, and the closing boundary ends in "--" so it is not
        // counted.
        assertEquals(3, text.split(boundary + "\r\n", -1).length - 1);

        // An image that is gone: no body.
        assertNull(HelperModule.getMultipartBody(new HashMap<>(parameters), Collections.singletonList(file.getPath() + ".gone")));
    }

    @Test
    public void anAlertSoundNamesARawResource() {
        assertEquals(Uri.parse("android.resource://fenbevio.iskitracker/raw/checkpoint"), HelperModule.getFileUri("Checkpoint", context));
        // A name with no matching raw resource gives null.
        assertNull(HelperModule.getFileUri("bell", context));
    }

    /**
     * The service started by the system with the intent the tracking screen gives it.
     */
    private ServiceController<TrackingService> startService(String checkpointsId) {
        // The extras mirror what the screen passes, and a null checkpointsId means no checkpoints
        // are followed.
        Intent intent = new Intent(context, TrackingService.class);
        intent.putExtra("url", "http://localhost:1/screens/tracking/record.json");
        intent.putExtra("trackType", "hiking");
        intent.putExtra("checkpointsId", checkpointsId);
        // create and then startCommand with start id 1 run the service the way a first system
        // start would.
        return Robolectric.buildService(TrackingService.class, intent).create().startCommand(0, 1);
    }

    /**
     * The fix of the n-th GPS report, 5 s apart.
     */
    private static Location timed(Location location, int n) {
        // For example, n = 2 gives 1500000000123 + 10000 = 1500000010123 ms.
        location.setTime(1500000000123L + n * 5000L);
        return location;
    }

    private static CharSequence text(Notification notification) {
        // Checkpoint notifications carry their title in the standard text extra.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }
}

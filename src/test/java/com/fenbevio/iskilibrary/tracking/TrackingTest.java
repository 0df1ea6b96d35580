/*
 * Drives the app end to end under Robolectric, feeding GPS fixes and advancing the clock through
 * an AppDriver, while TrackingUser performs the user's and the camera's steps. Each test walks
 * through the tracking screens, then checks the running TrackingService, the texts on screen, the
 * files written under "tracks", the posts to the content server or the notifications. setUp builds
 * a fresh driver, user and context for every test, and tearDown stops the driver. Expected
 * distances are never written out as numbers: they are computed with Location.distanceBetween
 * through distance().
 */
package com.fenbevio.iskilibrary.tracking;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.custom.view.MapViewCustom;
import com.fenbevio.iskilibrary.storage.InternalStorageModule;
import com.fenbevio.iskilibrary.tracking.model.Track;
import com.fenbevio.iskilibrary.tracking.model.TrackingServiceState;
import com.fenbevio.iskilibrary.tracking.view.TrackingActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

import static com.fenbevio.iskilibrary.AppDriver.visibleTexts;
import static com.fenbevio.iskilibrary.tracking.TrackingUser.dialogWindow;
import static com.fenbevio.iskilibrary.tracking.TrackingUser.distance;
import static com.fenbevio.iskilibrary.tracking.TrackingUser.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tracking jobs as a user reaches them: Home, Tracking, then a screen; positions come through
 * the platform's GPS provider. The phone is tall enough to show the whole tracking screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class TrackingTest {
    /**
     * Driver that owns the app, the clock, the GPS provider and the content server; it is
     * recreated for every test.
     */
    private AppDriver app;
    private TrackingUser user;
    private Context context;

    /**
     * The driver is created first because TrackingUser takes it and, in its constructor, stores
     * the metric-units preference before any screen opens.
     */
    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // runningService later returns this hosted service while it runs, and null once it has
        // stopped.
        app.hostService(TrackingService.class);
        user = new TrackingUser(app);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Stops the driver, which every test started in setUp.
        app.stop();
    }

    @Test
    public void startTrackingWithTheChosenTypeFollowsTheFixesAndAutosaves() {
        // The entry title picks the full recording screen; "Simple tracking" instead leads to
        // TrackingActivity.
        Activity screen = user.openTrackingScreen("Record a tour");
        View window = screen.getWindow().getDecorView();
        // Tapping the current type, Hiking, opens a dialog of types; choosing Skiing there
        // replaces it. Without this step the type stays "hiking", as the posting test shows.
        app.tap(window, "Hiking");
        app.tap(dialogWindow(), "Skiing");
        app.tap(window, "Start");

        TrackingService service = app.runningService(TrackingService.class);
        assertNotNull(service);
        // The service keeps the lowercase key, while the screen shows the label "Skiing".
        assertEquals("skiing", service.getTrackType());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Tracking is active", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(visibleTexts(screen).containsAll(Arrays.asList("Skiing", "Stop", "Photo", "Duration 00:00:00", "Distance 0 m")));

        // Fix speeds are in m/s: 2, 4 and 6 m/s become 7.2, 14.4 and 21.6 km/h. Passing time after
        // each fix lets the screen refresh.
        app.gpsFix(fix(47.2000, 1000, 2));
        app.passTime(Duration.ofSeconds(5));
        app.gpsFix(fix(47.2010, 1050, 4));
        app.passTime(Duration.ofSeconds(5));
        app.gpsFix(fix(47.2020, 1030, 6));
        app.passTime(Duration.ofSeconds(1));

        // Up one leg and down the next; speeds in km/h, the first fix's not counted.
        long leg = Math.round(distance(47.2000, 47.2010));
        List<String> texts = visibleTexts(screen);
        // Worked values: the average leaves out the first fix, so it is (4 + 6) / 2 = 5 m/s × 3.6
        // = 18.0 km/h. The max and current speed are the last fix's 21.6 km/h. Altitude goes 1000
        // → 1050 → 1030, so 50 m climbed and 20 m descended.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Distance " + Math.round(distance(47.2000, 47.2010) + distance(47.2010, 47.2020)) + " m",
                "Up " + leg + " m, down " + leg + " m", "Altitude 1030 m", "Climbed 50 m, descended 20 m",
                "Speed 21.6 km/h", "Average 18.0 km/h, max 21.6 km/h")));
        // Only checks that some text after "Started " contains a digit, so any date or time format
        // passes.
        assertTrue(texts.stream().anyMatch(text -> text.matches("Started .*\\d.*")));
        // The first polyline holds the three fixes in order, each at the longitude 11.3 that fix()
        // sets.
        Polyline line = map(screen).getPolylines().get(0);
        assertEquals(Arrays.asList(new LatLng(47.2000, 11.3), new LatLng(47.2010, 11.3), new LatLng(47.2020, 11.3)), line.getPoints());
        assertEquals(0xFFE53935, line.getColor());

        // The service keeps its state every 10 s and the track every minute.
        app.passTime(Duration.ofSeconds(10));
        // The state file lives at the top level under the name "trackingService". By now 21 s have
        // passed since Start, so at least one 10 s save holds all 3 fixes.
        TrackingServiceState state = new Gson().fromJson(InternalStorageModule.openFile(context, null, "trackingService"), TrackingServiceState.class);
        assertEquals(3, state.getLocations().size());
        // At 21 s, under the one-minute period, the track file must not exist yet.
        assertNull(InternalStorageModule.openFile(context, "tracks/" + service.getStartDate(), service.getStartDate()));
        // This brings the total to 61 s, so the first track autosave has run. The track file is
        // named by the start date, in a folder of the same name.
        app.passTime(Duration.ofSeconds(40));
        Track track = new Gson().fromJson(InternalStorageModule.openFile(context, "tracks/" + service.getStartDate(), service.getStartDate()), Track.class);
        assertEquals("skiing", track.getType());
        // Points in the track string are separated by spaces, so 3 fixes give 3 parts.
        assertEquals(3, track.getTrack().split(" ").length);
        assertEquals(50, track.getAltitude_up(), 0.001);
    }

    @Test
    public void aTrackingScreenWithoutAMapFollowsTheFixes() {
        // Opens the screen straight from its JSON entry, skipping Home and Tracking; this layout
        // has no map item.
        Activity screen = app.open("{\"type\": \"custom\", \"url\": \"${server}/screens/tracking/plain.json\"}");
        app.settle(screen);
        app.tap(screen.getWindow().getDecorView(), "Start");

        app.gpsFix(fix(47.2000, 1000, 2));
        app.passTime(Duration.ofSeconds(5));
        app.gpsFix(fix(47.2010, 1050, 4));
        app.passTime(Duration.ofSeconds(1));
        // Only the distance of the single leg is checked, rounded to whole metres as on screen.
        assertTrue(visibleTexts(screen).contains("Distance " + Math.round(distance(47.2000, 47.2010)) + " m"));
    }

    @Test
    public void stopWithSavingPostsTheTrackWithTheChosenPhotoAndTheLogin() throws Exception {
        // The login and the camera must be in place before Start: the post carries the token, and
        // takePhoto needs a camera app to resolve.
        Activity screen = user.openTrackingScreen("Record a tour");
        View window = screen.getWindow().getDecorView();
        String token = user.logIn();
        user.installCamera();
        app.tap(window, "Start");
        TrackingService service = app.runningService(TrackingService.class);
        app.gpsFix(fix(47.2000, 1000, 2));
        app.passTime(Duration.ofSeconds(5));
        app.gpsFix(fix(47.2010, 1050, 4));
        app.passTime(Duration.ofSeconds(1));
        // Two photos, landscape then portrait, without EXIF orientation; each call waits until one
        // more image file exists.
        user.takePhoto(screen, 400, 300, null);
        user.takePhoto(screen, 300, 400, null);
        // By now the track is autosaved, with the photos beside it.
        app.passTime(Duration.ofSeconds(60));
        String images = "tracks/" + service.getStartDate() + "/images";
        // Both photos are kept beside the autosaved track, 66 s after the first fix.
        String[] photos = InternalStorageModule.listFiles(context, images);
        assertEquals(2, photos.length);

        app.tap(window, "Stop");
        app.tap(dialogWindow(), "Save");
        // Because the track has photos, saving first shows a picker dialog with a grid; the wait
        // ends when that grid exists.
        app.waitFor(() -> dialogWindow().findViewById(R.id.recyclerView) != null);
        View picker = dialogWindow();
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getChildCount());
        // Read as ISO-8859-1 so every byte maps to one char; the post body is decoded the same
        // way, so the raw JPEG can be found inside it with contains.
        String chosen = new String(Files.readAllBytes(new File(context.getFilesDir(), images + "/" + photos[1]).toPath()), StandardCharsets.ISO_8859_1);
        app.tap(picker, grid.getChildAt(1));
        app.tap(picker, "Done");

        // The wait covers both the upload and the removal of the local track folder, which happens
        // only after a successful post.
        app.waitFor(() -> user.tracksPosted().size() == 1 && user.keptTracks().length == 0);
        ContentServer.Received post = user.tracksPosted().get(0);
        assertTrue(post.headers.get("Authorization").get(0).contains("oauth_token=\"" + token + "\""));
        assertTrue(post.headers.get("Content-type").get(0).startsWith("multipart/form-data; boundary=gc0p4Jq0M2Yt08jU534c0p"));
        String body = new String(post.body, StandardCharsets.ISO_8859_1);
        // Splitting with limit -1 keeps trailing pieces, so pieces minus one counts the image
        // parts exactly; one part means only the chosen photo was sent.
        assertEquals(1, body.split("name=\"track\\[trackimages_attributes\\]\\[\\]\\[image\\]\"", -1).length - 1);
        assertTrue(body.contains(chosen));
        assertTrue(body.contains("name=\"track[type]\"\r\n\r\nhiking\r\n"));
        // The track field begins with the first fix, longitude 11.3 before latitude 47.2.
        assertTrue(body.contains("name=\"track[track]\"\r\n\r\n11.3,47.2,0,"));
        // After saving, the service is gone and the button reads Start again.
        assertNull(app.runningService(TrackingService.class));
        assertTrue(visibleTexts(screen).contains("Start"));

        // A second track, without photos, is posted at once; no photos are asked for.
        user.recordAndSave(screen);
        // The extra second after the post gives any photo dialog time to appear; none shows, and
        // no third post follows.
        app.waitFor(() -> user.tracksPosted().size() == 2);
        app.passTime(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, user.tracksPosted().size());
    }

    @Test
    public void stopWithoutSavingDropsTheAutosavedTrack() {
        Activity screen = user.openTrackingScreen("Record a tour");
        View window = screen.getWindow().getDecorView();
        app.tap(window, "Start");
        // The start date names the track's folder and file, so it is read while the service still
        // runs.
        String startDate = app.runningService(TrackingService.class).getStartDate();
        app.gpsFix(fix(47.2000, 1000, 2));
        app.passTime(Duration.ofSeconds(5));
        app.gpsFix(fix(47.2010, 1050, 4));
        // Total time is 65 s, past the one-minute autosave, so the file exists before Stop.
        app.passTime(Duration.ofSeconds(60));
        assertNotNull(InternalStorageModule.openFile(context, "tracks/" + startDate, startDate));

        app.tap(window, "Stop");
        app.tap(dialogWindow(), "Discard");
        // Discard removes the whole folder, not just the track file, and nothing is posted.
        assertFalse(new File(context.getFilesDir(), "tracks/" + startDate).exists());
        assertNull(app.runningService(TrackingService.class));
        assertTrue(visibleTexts(screen).contains("Start"));
        assertTrue(user.tracksPosted().isEmpty());
    }

    @Test
    public void photoTakenWhileTrackingIsScaledRotatedAndKeptWithTheTrackAtTheFix() throws Exception {
        Activity screen = user.openTrackingScreen("Record a tour");
        user.installCamera();
        app.tap(screen.getWindow().getDecorView(), "Start");
        String startDate = app.runningService(TrackingService.class).getStartDate();
        app.gpsFix(fix(47.2000, 1000, 2));
        // One fix first, so the photo has a position to be tagged with.
        app.passTime(Duration.ofSeconds(1));

        // A 1600 x 1200 photo taken with the phone upright (EXIF orientation 6): halved and turned.
        user.takePhoto(screen, 1600, 1200, "6");
        // Photos are kept inside the track's own folder, in "images".
        File[] stored = new File(context.getFilesDir(), "tracks/" + startDate + "/images").listFiles();
        assertEquals(1, stored.length);
        // inJustDecodeBounds reads only the size, without decoding the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(stored[0].getPath(), options);
        // Halving gives 800 × 600; the 90° turn for orientation 6 swaps these to 600 wide and 800
        // high.
        assertEquals(600, options.outWidth);
        assertEquals(800, options.outHeight);
        // The latitude is stored as EXIF degree, minute and second rationals: 47.2° is 47° plus
        // 0.2 × 60 = 12 minutes and 0 seconds.
        assertEquals("47/1,12/1,0/1000", new ExifInterface(stored[0].getPath()).getAttribute(ExifInterface.TAG_GPS_LATITUDE));
    }

    @Test
    public void offlineTracksAreListedShownDeletedAndUploaded() throws Exception {
        // Saving without a login keeps the track offline (the server answers 401).
        Activity recording = user.openTrackingScreen("Record a tour");
        // Without a login each save leaves its folder under "tracks", so two saves keep two
        // tracks.
        user.recordAndSave(recording);
        user.recordAndSave(recording);
        assertEquals(2, user.keptTracks().length);
        // Back leaves the recording screen for the Tracking menu; idle lets that finish before
        // top() is read.
        recording.onBackPressed();
        app.idle();

        Activity menu = app.top();
        app.tap(menu.getWindow().getDecorView(), "Offline tracks");
        Activity list = app.follow();
        app.settle(list);
        // The list shows the heading "Offline tracks" plus one text per track, hence minus one.
        assertEquals(2, visibleTexts(list).size() - 1);

        // Index 0 is the heading, so index 1 is the first track row.
        app.tap(list.getWindow().getDecorView(), visibleTexts(list).get(1));
        Activity detail = app.follow();
        app.settle(detail);
        // The detail screen gets the folder name, which also names the file inside it.
        String shown = detail.getIntent().getStringExtra("fileName");
        Track track = new Gson().fromJson(InternalStorageModule.openFile(context, "tracks/" + shown, shown), Track.class);
        long leg = Math.round(distance(47.2000, 47.2010));
        List<String> texts = visibleTexts(detail);
        // Only one speed counts, since the first fix is left out: 4 m/s × 3.6 = 14.4 km/h for both
        // the average and the max. The duration format assumes the track is shorter than a minute.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Duration " + String.format("00:00:%02d", track.getDuration()),
                "Distance " + leg + " m", "Up " + leg + " m, down 0 m", "Climbed 50 m, descended 0 m, highest 1050 m",
                "Average 14.4 km/h, max 14.4 km/h")));
        assertTrue(texts.stream().anyMatch(text -> text.matches("Started .*\\d.*")));
        // Delete closes the detail screen and returns to the list, which settle refreshes.
        app.tap(detail.getWindow().getDecorView(), "Delete");
        app.settle(list);
        assertEquals(Arrays.asList(user.keptTracks()).toString(), 1, user.keptTracks().length);
        assertFalse(new File(context.getFilesDir(), "tracks/" + shown).exists());
        assertEquals(1, visibleTexts(list).size() - 1);

        // Logging in now lets the remaining track be uploaded instead of kept.
        String token = user.logIn();
        app.tap(list.getWindow().getDecorView(), visibleTexts(list).get(1));
        detail = app.follow();
        app.settle(detail);
        app.tap(detail.getWindow().getDecorView(), "Upload");
        // After the upload the local folder is removed and the detail screen closes back to the
        // list.
        app.waitFor(() -> user.keptTracks().length == 0 && app.top() == list);
        app.settle(list);
        assertEquals(Arrays.asList("Offline tracks"), visibleTexts(list));
        ContentServer.Received post = user.tracksPosted().get(user.tracksPosted().size() - 1);
        assertTrue(post.headers.get("Authorization").get(0).contains("oauth_token=\"" + token + "\""));
    }

    @Test
    public void theTrackingScreenStartsAndStopsTheService() {
        // "Simple tracking" opens a different screen, with "Start tracking" and "Stop tracking"
        // buttons.
        Activity screen = user.openTrackingScreen("Simple tracking");
        assertTrue(screen instanceof TrackingActivity);
        View window = screen.getWindow().getDecorView();
        app.tap(window, "Start tracking");
        assertNotNull(app.runningService(TrackingService.class));

        app.gpsFix(fix(47.2000, 1000, 2));
        app.passTime(Duration.ofSeconds(1));
        // One of the texts ends with the last fix as latitude/longitude on its own line.
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).stream().anyMatch(text -> text.endsWith("\n47.2/11.3")));

        app.tap(window, "Stop tracking");
        assertNull(app.runningService(TrackingService.class));
        assertTrue(visibleTexts(screen).contains("Start tracking"));
    }

    @Test
    public void reachingTheTourCheckpointsWhileTrackingNotifies() {
        // The checkpoints come with the foreground work when the app returns to the foreground.
        Activity home = app.startToFirstScreen();
        app.leaveAndReturn();
        app.waitFor(() -> InternalStorageModule.openFile(context, null, "checkpoints") != null);
        // Reuses the home screen already open rather than starting the app again.
        Activity screen = user.openTrackingScreen(home, "Record a tour");
        app.tap(screen.getWindow().getDecorView(), "Start");

        // The fixes climb from 1000 to 1300 m northward, passing the checkpoints in order.
        app.gpsFix(fix(47.2000, 1000, 2));
        app.passTime(Duration.ofSeconds(5));
        app.gpsFix(fix(47.2030, 1100, 2));
        app.passTime(Duration.ofSeconds(5));
        app.gpsFix(fix(47.2050, 1200, 2));
        app.passTime(Duration.ofSeconds(5));
        app.gpsFix(fix(47.2100, 1300, 2));
        app.passTime(Duration.ofSeconds(1));

        // Each checkpoint once, with the alternative title whose rule holds: the summit after both.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification ids 11, 12 and 13 hold the three checkpoints; the middle and summit texts
        // are the alternative titles.
        assertEquals("Valley station", text(shadowOf(notificationManager).getNotification(11)));
        assertEquals("Middle station: halfway up from the valley", text(shadowOf(notificationManager).getNotification(12)));
        Notification summit = shadowOf(notificationManager).getNotification(13);
        assertEquals("Summit: the whole way up", text(summit));
        // The summit notification opens a back stack of intents; the last one shows the news
        // screen.
        Intent[] stack = shadowOf(summit.contentIntent).getSavedIntents();
        assertEquals(app.url("/screens/news.json"), stack[stack.length - 1].getStringExtra("url"));
        // Four in all: the three checkpoint ids and one other, so no extra notifications are
        // raised.
        assertEquals(4, shadowOf(notificationManager).size());
    }

    /**
     * Reads the body text that the shown notifications carry.
     */
    private static CharSequence text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /**
     * The GoogleMap of the screen's map item.
     */
    private GoogleMap map(Activity screen) {
        // A one-element array lets the callback hand back the map; idle runs the pending
        // getMapAsync callback before it is read.
        GoogleMap[] map = new GoogleMap[1];
        findMapView(screen.getWindow().getDecorView()).getMapAsync(googleMap -> map[0] = googleMap);
        app.idle();
        return map[0];
    }

    /**
     * Depth-first search for the first MapViewCustom, skipping any view that is not VISIBLE along
     * with all its children; returns null if none is found.
     */
    private static MapViewCustom findMapView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof MapViewCustom) {
            return (MapViewCustom) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapViewCustom found = findMapView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.fenbevio.iskilibrary.tracking;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.custom.view.MapViewCustom;
import com.fenbevio.iskilibrary.oauth.DelphiApi;
import com.fenbevio.iskilibrary.storage.InternalStorageModule;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.fenbevio.iskilibrary.tracking.model.Track;
import com.fenbevio.iskilibrary.tracking.model.TrackingServiceState;
import com.fenbevio.iskilibrary.tracking.view.TrackingActivity;
import com.github.scribejava.core.builder.ServiceBuilder;
import com.github.scribejava.core.model.OAuth1AccessToken;
import com.github.scribejava.core.model.OAuth1RequestToken;
import com.github.scribejava.core.oauth.OAuth10aService;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import contentserver.ContentServer;

import static com.fenbevio.iskilibrary.AppDriver.visibleTexts;
import static org.junit.Assert.assertArrayEquals;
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
    private AppDriver app;
    private Context context;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.hostService(TrackingService.class);
        context = RuntimeEnvironment.getApplication();
        // The user chose metric units.
        SharedPreferencesModule.putString(context, "sharedPreferencesGeneral", "units", "useMetricUnits");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void startTrackingWithTheChosenTypeFollowsTheFixesAndAutosaves() {
        Activity screen = openTrackingScreen("Record a tour");
        View window = screen.getWindow().getDecorView();
        app.tap(window, "Hiking");
        System.out.println("SHEET " + AppDriver.visibleTexts(screen) + ShadowDialog.getLatestDialog());
        app.tap(dialogWindow(), "Skiing");
        System.out.println("CHOSEN " + AppDriver.visibleTexts(screen));
        app.tap(window, "Start");

        TrackingService service = app.runningService(TrackingService.class);
        assertNotNull(service);
        assertEquals("skiing", service.getTrackType());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Tracking is active", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(visibleTexts(screen).containsAll(Arrays.asList("Skiing", "Stop", "Photo", "Duration 00:00:00", "Distance 0 m")));

        app.gpsFix(fix(47.2000, 1000, 2));
        app.passTime(Duration.ofSeconds(5));
        app.gpsFix(fix(47.2010, 1050, 4));
        app.passTime(Duration.ofSeconds(5));
        app.gpsFix(fix(47.2020, 1030, 6));
        app.passTime(Duration.ofSeconds(1));

        // Up one leg and down the next; speeds in km/h, the first fix's not counted.
        long leg = Math.round(distance(47.2000, 47.2010));
        List<String> texts = visibleTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Distance " + Math.round(distance(47.2000, 47.2010) + distance(47.2010, 47.2020)) + " m",
                "Up " + leg + " m, down " + leg + " m", "Altitude 1030 m", "Climbed 50 m, descended 20 m",
                "Speed 21.6 km/h", "Average 18.0 km/h, max 21.6 km/h")));
        assertTrue(texts.stream().anyMatch(text -> text.matches("Started .*\\d.*")));
        Polyline line = map(screen).getPolylines().get(0);
        assertEquals(Arrays.asList(new LatLng(47.2000, 11.3), new LatLng(47.2010, 11.3), new LatLng(47.2020, 11.3)), line.getPoints());
        assertEquals(0xFFE53935, line.getColor());

        // The service keeps its state every 10 s and the track every minute.
        app.passTime(Duration.ofSeconds(10));
        TrackingServiceState state = new Gson().fromJson(InternalStorageModule.openFile(context, null, "trackingService"), TrackingServiceState.class);
        assertEquals(3, state.getLocations().size());
        assertNull(InternalStorageModule.openFile(context, "tracks/" + service.getStartDate(), service.getStartDate()));
        app.passTime(Duration.ofSeconds(40));
        Track track = new Gson().fromJson(InternalStorageModule.openFile(context, "tracks/" + service.getStartDate(), service.getStartDate()), Track.class);
        assertEquals("skiing", track.getType());
        assertEquals(3, track.getTrack().split(" ").length);
        assertEquals(50, track.getAltitude_up(), 0.001);
    }

    @Test
    public void stopWithSavingPostsTheTrackWithTheChosenPhotoAndTheLogin() throws Exception {
        Activity screen = openTrackingScreen("Record a tour");
        View window = screen.getWindow().getDecorView();
        String token = logIn();
        installCamera();
        app.tap(window, "Start");
        TrackingService service = app.runningService(TrackingService.class);
        app.gpsFix(fix(47.2000, 1000, 2));
        app.passTime(Duration.ofSeconds(5));
        app.gpsFix(fix(47.2010, 1050, 4));
        app.passTime(Duration.ofSeconds(1));
        takePhoto(screen, 400, 300, null);
        takePhoto(screen, 300, 400, null);
        app.passTime(Duration.ofSeconds(60));
        String images = "tracks/" + service.getStartDate() + "/images";
        String[] photos = InternalStorageModule.listFiles(context, images);
        assertEquals(2, photos.length);

        app.tap(window, "Stop");
        app.tap(dialogWindow(), "Save");
        app.waitFor(() -> dialogWindow().findViewById(R.id.recyclerView) != null);
        View picker = dialogWindow();
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getChildCount());
        String chosen = new String(Files.readAllBytes(new File(context.getFilesDir(), images + "/" + photos[1]).toPath()), StandardCharsets.ISO_8859_1);
        app.tap(picker, grid.getChildAt(1));
        app.tap(picker, "Done");

        app.waitFor(() -> tracksPosted().size() == 1 && keptTracks().length == 0);
        ContentServer.Received post = tracksPosted().get(0);
        assertTrue(post.headers.get("Authorization").get(0).contains("oauth_token=\"" + token + "\""));
        assertTrue(post.headers.get("Content-type").get(0).startsWith("multipart/form-data; boundary=gc0p4Jq0M2Yt08jU534c0p"));
        String body = new String(post.body, StandardCharsets.ISO_8859_1);
        assertEquals(1, body.split("name=\"track\\[trackimages_attributes\\]\\[\\]\\[image\\]\"", -1).length - 1);
        assertTrue(body.contains(chosen));
        assertTrue(body.contains("name=\"track[type]\"\r\n\r\nhiking\r\n"));
        assertTrue(body.contains("name=\"track[track]\"\r\n\r\n11.3,47.2,0,"));
        assertNull(app.runningService(TrackingService.class));
        assertTrue(visibleTexts(screen).contains("Start"));
    }

    @Test
    public void stopWithoutSavingDropsTheAutosavedTrack() {
        Activity screen = openTrackingScreen("Record a tour");
        View window = screen.getWindow().getDecorView();
        app.tap(window, "Start");
        String startDate = app.runningService(TrackingService.class).getStartDate();
        app.gpsFix(fix(47.2000, 1000, 2));
        app.passTime(Duration.ofSeconds(5));
        app.gpsFix(fix(47.2010, 1050, 4));
        System.out.println("LOCS " + app.runningService(TrackingService.class).getLocations());
        app.passTime(Duration.ofSeconds(60));
        System.out.println("FILES " + Arrays.toString(keptTracks()) + startDate + Arrays.toString(new File(context.getFilesDir(), "tracks/" + startDate).list()));
        assertNotNull(InternalStorageModule.openFile(context, "tracks/" + startDate, startDate));

        app.tap(window, "Stop");
        app.tap(dialogWindow(), "Discard");
        assertFalse(new File(context.getFilesDir(), "tracks/" + startDate).exists());
        assertNull(app.runningService(TrackingService.class));
        assertTrue(visibleTexts(screen).contains("Start"));
        assertTrue(tracksPosted().isEmpty());
    }

    @Test
    public void photoTakenWhileTrackingIsScaledRotatedAndKeptWithTheTrackAtTheFix() throws Exception {
        Activity screen = openTrackingScreen("Record a tour");
        installCamera();
        app.tap(screen.getWindow().getDecorView(), "Start");
        String startDate = app.runningService(TrackingService.class).getStartDate();
        app.gpsFix(fix(47.2000, 1000, 2));
        app.passTime(Duration.ofSeconds(1));

        // A 1600 x 1200 photo taken with the phone upright (EXIF orientation 6).
        takePhoto(screen, 1600, 1200, "6");
        assertTrue(shadowOf(screen).getLastRequestedPermission().requestedPermissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE"));
        File[] stored = new File(context.getFilesDir(), "tracks/" + startDate + "/images").listFiles();
        assertEquals(1, stored.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(stored[0].getPath(), options);
        assertEquals(600, options.outWidth);
        assertEquals(800, options.outHeight);
        assertEquals("47/1,12/1,0/1000", new ExifInterface(stored[0].getPath()).getAttribute(ExifInterface.TAG_GPS_LATITUDE));
    }

    @Test
    public void offlineTracksAreListedShownDeletedAndUploaded() throws Exception {
        // Saving without a login keeps the track offline (the server answers 401).
        Activity recording = openTrackingScreen("Record a tour");
        recordAndSave(recording);
        recordAndSave(recording);
        assertEquals(2, keptTracks().length);
        recording.onBackPressed();
        app.idle();

        Activity menu = app.top();
        app.tap(menu.getWindow().getDecorView(), "Offline tracks");
        Activity list = app.follow();
        app.settle(list);
        assertEquals(2, visibleTexts(list).size() - 1);

        app.tap(list.getWindow().getDecorView(), visibleTexts(list).get(1));
        Activity detail = app.follow();
        app.settle(detail);
        String shown = detail.getIntent().getStringExtra("fileName");
        Track track = new Gson().fromJson(InternalStorageModule.openFile(context, "tracks/" + shown, shown), Track.class);
        long leg = Math.round(distance(47.2000, 47.2010));
        List<String> texts = visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Duration " + String.format("00:00:%02d", track.getDuration()),
                "Distance " + leg + " m", "Up " + leg + " m, down 0 m", "Climbed 50 m, descended 0 m, highest 1050 m",
                "Average 14.4 km/h, max 14.4 km/h")));
        assertTrue(texts.stream().anyMatch(text -> text.matches("Started .*\\d.*")));
        app.tap(detail.getWindow().getDecorView(), "Delete");
        app.settle(list);
        assertEquals(Arrays.asList(keptTracks()).toString(), 1, keptTracks().length);
        assertFalse(new File(context.getFilesDir(), "tracks/" + shown).exists());
        assertEquals(1, visibleTexts(list).size() - 1);

        String token = logIn();
        app.tap(list.getWindow().getDecorView(), visibleTexts(list).get(1));
        detail = app.follow();
        app.settle(detail);
        app.tap(detail.getWindow().getDecorView(), "Upload");
        app.waitFor(() -> keptTracks().length == 0 && app.top() == list);
        app.settle(list);
        assertEquals(Arrays.asList("Offline tracks"), visibleTexts(list));
        ContentServer.Received post = tracksPosted().get(tracksPosted().size() - 1);
        assertTrue(post.headers.get("Authorization").get(0).contains("oauth_token=\"" + token + "\""));
    }

    @Test
    public void theTrackingScreenStartsAndStopsTheService() {
        Activity screen = openTrackingScreen("Simple tracking");
        assertTrue(screen instanceof TrackingActivity);
        View window = screen.getWindow().getDecorView();
        app.tap(window, "Start tracking");
        assertNotNull(app.runningService(TrackingService.class));

        app.gpsFix(fix(47.2000, 1000, 2));
        app.passTime(Duration.ofSeconds(1));
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).stream().anyMatch(text -> text.endsWith("\n47.2/11.3")));

        app.tap(window, "Stop tracking");
        assertNull(app.runningService(TrackingService.class));
        assertTrue(visibleTexts(screen).contains("Start tracking"));
    }

    /**
     * From the first screen, Tracking, then the entry of that title.
     */
    private Activity openTrackingScreen(String title) {
        Activity home = app.startToFirstScreen();
        app.tap(home.getWindow().getDecorView(), "Tracking");
        Activity menu = app.follow();
        app.settle(menu);
        app.tap(menu.getWindow().getDecorView(), title);
        Activity screen = app.follow();
        app.settle(screen);
        return screen;
    }

    /**
     * Records two fixes and saves the track.
     */
    private void recordAndSave(Activity screen) {
        View window = screen.getWindow().getDecorView();
        app.tap(window, "Start");
        app.gpsFix(fix(47.2000, 1000, 2));
        app.passTime(Duration.ofSeconds(5));
        app.gpsFix(fix(47.2010, 1050, 4));
        app.passTime(Duration.ofSeconds(2));
        app.tap(window, "Stop");
        app.tap(dialogWindow(), "Save");
        app.waitFor(() -> app.runningService(TrackingService.class) == null);
    }

    private String[] keptTracks() {
        String[] names = new File(context.getFilesDir(), "tracks").list();
        return names == null ? new String[0] : names;
    }

    static Location fix(double latitude, double altitude, float speed) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(11.3);
        location.setAltitude(altitude);
        location.setSpeed(speed);
        location.setAccuracy(5);
        return location;
    }

    static float distance(double latitude1, double latitude2) {
        float[] results = new float[1];
        Location.distanceBetween(latitude1, 11.3, latitude2, 11.3, results);
        return results[0];
    }

    private View dialogWindow() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private List<ContentServer.Received> tracksPosted() {
        List<ContentServer.Received> posts = new ArrayList<>();
        for (ContentServer.Received received : app.server.received()) {
            if (received.path.equals("/private/tracks")) {
                posts.add(received);
            }
        }
        return posts;
    }

    /**
     * The GoogleMap of the screen's map item.
     */
    private GoogleMap map(Activity screen) {
        GoogleMap[] map = new GoogleMap[1];
        findMapView(screen.getWindow().getDecorView()).getMapAsync(googleMap -> map[0] = googleMap);
        app.idle();
        return map[0];
    }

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

    /**
     * The user signs in: the OAuth steps against the content server, the access token stored as
     * the app's login screen stores it. Returns the token.
     */
    private String logIn() throws Exception {
        OAuth10aService service = new ServiceBuilder(context.getString(R.string.oAuthKey))
                .apiSecret(context.getString(R.string.oAuthSecret))
                .callback("oauth://delphi")
                .build(DelphiApi.instance(context));
        OAuth1RequestToken requestToken = service.getRequestToken();
        HttpURLConnection authorize = (HttpURLConnection) new URL(service.getAuthorizationUrl(requestToken)).openConnection();
        authorize.setInstanceFollowRedirects(false);
        String verifier = Uri.parse(authorize.getHeaderField("Location")).getQueryParameter("oauth_verifier");
        OAuth1AccessToken accessToken = service.getAccessToken(requestToken, verifier);
        SharedPreferencesModule.putString(context, "sharedPreferencesCommunity", "token", accessToken.getToken());
        SharedPreferencesModule.putString(context, "sharedPreferencesCommunity", "tokenSecret", accessToken.getTokenSecret());
        SharedPreferencesModule.putString(context, "sharedPreferencesCommunity", "rawResponse", accessToken.getRawResponse());
        assertTrue(app.server.isIssued(accessToken.getToken()));
        return accessToken.getToken();
    }

    /**
     * A camera app is installed, and the device's shared storage holds its Pictures folder.
     */
    private void installCamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // FileProvider keeps the storage roots it read in a static cache, which outlives a test.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * The user taps Photo; the camera app writes a photo to the file the app asked for and
     * returns RESULT_OK; the app processes it.
     */
    private void takePhoto(Activity screen, int width, int height, String orientation) throws Exception {
        String[] before = new File(context.getFilesDir(), "tracks").list();
        app.tap(screen.getWindow().getDecorView(), "Photo");
        Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(photo.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        int count = imageCount();
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        app.waitFor(() -> imageCount() == count + 1 && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    private int imageCount() {
        int count = 0;
        for (String track : keptTracks()) {
            String[] images = new File(context.getFilesDir(), "tracks/" + track + "/images").list();
            count += images == null ? 0 : images.length;
        }
        return count;
    }
}

package com.fenbevio.iskilibrary.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.oauth.DelphiApi;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.github.scribejava.core.builder.ServiceBuilder;
import com.github.scribejava.core.model.OAuth1AccessToken;
import com.github.scribejava.core.model.OAuth1RequestToken;
import com.github.scribejava.core.oauth.OAuth10aService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the user, the device and the camera app do around the tracking screens of the sample
 * content (Home, Tracking, then a screen). Fixes lie on the meridian 11.3 E.
 */
class TrackingUser {
    private final AppDriver app;
    private final Context context = RuntimeEnvironment.getApplication();

    TrackingUser(AppDriver app) {
        this.app = app;
        // The user chose metric units.
        SharedPreferencesModule.putString(context, "sharedPreferencesGeneral", "units", "useMetricUnits");
    }

    /**
     * From the first screen, Tracking, then the entry of that title.
     */
    Activity openTrackingScreen(String title) {
        return openTrackingScreen(app.startToFirstScreen(), title);
    }

    Activity openTrackingScreen(Activity home, String title) {
        app.tap(home.getWindow().getDecorView(), "Tracking");
        Activity menu = app.follow();
        app.settle(menu);
        app.tap(menu.getWindow().getDecorView(), title);
        Activity screen = app.follow();
        app.settle(screen);
        return screen;
    }

    /**
     * Starts tracking, records two fixes and saves the track.
     */
    void recordAndSave(Activity screen) {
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

    /**
     * The folders of the tracks kept on the device.
     */
    String[] keptTracks() {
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

    static View dialogWindow() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    List<ContentServer.Received> tracksPosted() {
        List<ContentServer.Received> posts = new ArrayList<>();
        for (ContentServer.Received received : app.server.received()) {
            if (received.path.equals("/private/tracks")) {
                posts.add(received);
            }
        }
        return posts;
    }

    /**
     * The user signs in: the OAuth steps against the content server, the access token stored as
     * the app's login screen stores it. Returns the token.
     */
    String logIn() throws Exception {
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
    void installCamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Robolectric puts the public folders elsewhere than the external storage directory.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // FileProvider keeps the storage roots it read in a static cache, which outlives a test.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * The user taps Photo; the camera app writes a photo (a JPEG with the EXIF orientation, if
     * given) to the file the app asked for and returns RESULT_OK; the app processes it.
     */
    void takePhoto(Activity screen, int width, int height, String orientation) throws Exception {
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
        app.waitFor(() -> imageCount() == count + 1 && !ShadowDialog.getLatestDialog().isShowing());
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

/*
 * Drives the photo booth screen through AppDriver on Robolectric, with two cameras registered in
 * setUp: id 0 faces back and id 1 faces front. DeviceCamera shadows the camera, so every picture
 * comes out in one known colour per facing. setUp stores a device id, grants fine location, opens
 * the screen from a camera dispatch and waits until the second thumbnail shows an image, so each
 * test starts with the overlays in place. The first test follows a picture through the camera
 * switch, the overlay choice, the composition, the share chooser and the media store; the second
 * expects the flash icon to be kept for each camera. tearDown stops the driver after each test.
 */
package com.fenbevio.iskilibrary.camera;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.map.SystemMediaSessions;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo booth of screens/maps/photobooth.json (the "camera" dispatch), on a device with a back
 * and a front camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceCamera.class, SystemMediaSessions.PlatformMediaController.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoBoothTest {
    // The colour the test expects at the edge of the composed and of the shared picture, where the
    // chosen overlay's frame lies; assertColour compares it channel by channel.
    private static final int OVERLAY_RED = 0xFFE53935;

    // Made fresh in each setUp and stopped in tearDown, so no test sees another's screen.
    private AppDriver app;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // The ids given to addCameraInfo matter: DeviceCamera reads the facing of its camera's id
        // to pick its colour, and the assertions on getLastOpenedCameraId expect 0 for the back
        // camera and 1 for the front one.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // As after the app's start: its device id made, the location asked for on the first
        // screen.
        SharedPreferencesModule.putString(RuntimeEnvironment.getApplication(), "sharedPreferencesGeneral", "uuid", "device-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen = app.open("{\"type\": \"camera\", \"url\": \"${server}/screens/maps/photobooth.json\"}");
        ViewGroup thumbnails = screen.findViewById(R.id.linearLayoutThumbnails);
        // Both conditions are needed: two thumbnails may exist before the second has its drawable,
        // and the tests tap child 1 expecting its overlay to be loaded.
        app.waitFor(() -> thumbnails.getChildCount() == 2 && image(thumbnails.getChildAt(1)).getDrawable() != null);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void pictureIsTakenWithTheChosenOverlayAndShared() throws Exception {
        // The media store keeps the first picture given to it here.
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        // The URI is built with ContentUris for id 1, so it equals the EXTRA_STREAM the share
        // intent is expected to carry; the bytes the app writes to it land in stored.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(picture, stored);

        // The front camera is opened first; the switch turns to the back one.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frameLayoutSwitchCamera).getVisibility());
        app.tap(screen, screen.findViewById(R.id.frameLayoutButtonSwitchCamera));
        app.idle();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // A single child after the camera was reopened shows the old preview was replaced rather
        // than stacked under the new one.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.frameLayoutCameraPreview)).getChildCount());

        // The framed item shows its overlay, title and subtitle over the preview.
        app.tap(screen, ((ViewGroup) screen.findViewById(R.id.linearLayoutThumbnails)).getChildAt(1));
        ImageView overlay = image(screen.findViewById(R.id.imageViewOverlay));
        app.waitFor(() -> overlay.getDrawable() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageViewOverlay).getVisibility());
        // visibleTexts must be exactly these two, in this order, so any other visible text on the
        // screen fails the test.
        assertEquals(Arrays.asList("Ski day", "Top station, 2300 m"), AppDriver.visibleTexts(screen));

        // The picture is a square of 1024 px with the overlay's red frame around the back camera's photo.
        app.tap(screen, screen.findViewById(R.id.frameLayoutButtonTakePicture));
        // The DeviceCamera shadow answers takePicture at once with its JPEG; idling lets the app
        // compose and show the result before the share frame is checked.
        app.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frameLayoutShare).getVisibility());
        Bitmap composed = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageViewPreview)).getDrawable()).getBitmap();
        assertEquals(1024, composed.getWidth());
        assertEquals(1024, composed.getHeight());
        // The photo comes in DeviceCamera's picture size, yet the result is 1024 by 1024; (4, 512)
        // is 4 px in from the left edge at mid height, inside the frame, while the centre (512,
        // 512) is where the back camera's colour shows through.
        assertColour(OVERLAY_RED, composed.getPixel(4, 512));
        assertColour(DeviceCamera.BACK, composed.getPixel(512, 512));

        app.tap(screen, screen.findViewById(R.id.frameLayoutButtonShare));
        // The one-element array lets the lambda keep the intent it pulls: getNextStartedActivity
        // takes it off the queue, so it could not be fetched again after the wait.
        Intent[] started = new Intent[1];
        app.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent chooser = started[0];
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Greetings from the slopes", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(picture, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Decoding the bytes written to the media store checks that the stored JPEG, not only the
        // bitmap on screen, carries the frame.
        Bitmap shared = BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size());
        assertColour(OVERLAY_RED, shared.getPixel(4, 512));

        // Back leaves the shared picture for the live preview.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.frameLayoutShare).getVisibility());
    }

    @Test
    public void flashIconFollowsTheFlashSetForEachCamera() {
        ImageView flash = screen.findViewById(R.id.imageViewFlash);
        View flashButton = screen.findViewById(R.id.frameLayoutButtonFlash);
        View switchButton = screen.findViewById(R.id.frameLayoutButtonSwitchCamera);

        // The front camera: flash on.
        app.tap(screen, flashButton);
        assertEquals(R.drawable.camera_flash_filled, shadowOf(flash.getDrawable()).getCreatedFromResId());
        // The back camera has no flash set yet; on, then off.
        app.tap(screen, switchButton);
        app.idle();
        // Switching to the back camera resets the icon to the plain one, as that camera has no
        // flash setting of its own yet.
        assertEquals(R.drawable.camera_flash, shadowOf(flash.getDrawable()).getCreatedFromResId());
        app.tap(screen, flashButton);
        assertEquals(R.drawable.camera_flash_filled, shadowOf(flash.getDrawable()).getCreatedFromResId());
        app.tap(screen, flashButton);
        assertEquals(R.drawable.camera_flash, shadowOf(flash.getDrawable()).getCreatedFromResId());
        // Back at the front camera its flash is on.
        app.tap(screen, switchButton);
        app.idle();
        // The second switch goes back to id 1, so the icon checked next belongs to the front
        // camera again.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(R.drawable.camera_flash_filled, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    // Takes the first child of the given view, which must be a ViewGroup; the thumbnail and
    // overlay slots wrap their ImageView, and a change of that layout ends in a ClassCastException
    // here.
    private static ImageView image(View imageViewImage) {
        return (ImageView) ((ViewGroup) imageViewImage).getChildAt(0);
    }

    // Moves each byte of both ARGB values into the low eight bits by shifting 0, 8, 16 and 24, and
    // lets each differ by at most 8, as JPEG compression shifts colours slightly; e.g. expected
    // 0x80402010 against 0x80442010 differs only at shift 16, by 0x44 - 0x40 = 4, and passes. The
    // ints are compared through the double overload with its delta, and a failure shows the pixel
    // in hex.
    private static void assertColour(int expected, int pixel) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(pixel), (expected >>> shift) & 0xFF, (pixel >>> shift) & 0xFF, 8);
        }
    }
}

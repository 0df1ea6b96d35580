/*
 * For three dispatch types, turns dispatch JSON into an Intent through DispatchModule and checks
 * the target activity class and its url extra. It then builds that activity with Robolectric and
 * checks that the fragment in its container is exactly the expected class and has a view. Camera
 * setup comes first, so the camera activity can open its preview.
 */
package com.fenbevio.iskilibrary.dispatch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.camera.view.CameraActivity;
import com.fenbevio.iskilibrary.camera.view.CameraFragment;
import com.fenbevio.iskilibrary.custom.view.CustomActivity;
import com.fenbevio.iskilibrary.custom.view.CustomFragment;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.tracking.view.TrackingActivity;
import com.fenbevio.iskilibrary.tracking.view.TrackingFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DispatchedActivitiesTest {

    @Test
    public void dispatchedActivitiesHostTheirFragments() {
        // A back camera and the camera permission must be in place before the camera activity is
        // built, or no preview would be added.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // The urls are only carried into the intents and compared; these checks don't depend on
        // their content.
        assertHosts("{\"type\": \"custom\", \"url\": \"http://localhost:1/screen.json\"}", CustomActivity.class, CustomFragment.class);
        assertHosts("{\"type\": \"tracking\", \"url\": \"http://localhost:1/tracking.json\"}", TrackingActivity.class, TrackingFragment.class);
        Fragment camera = assertHosts("{\"type\": \"camera\", \"url\": \"http://localhost:1/camera.json\"}", CameraActivity.class, CameraFragment.class);
        // With the permission granted the camera is opened and its preview shown.
        assertEquals(1, ((ViewGroup) camera.getView().findViewById(R.id.frameLayoutCameraPreview)).getChildCount());
    }

    private static Fragment assertHosts(String dispatchJson, Class<? extends Activity> activityClass, Class<? extends Fragment> fragmentClass) {
        Dispatch dispatch = new Gson().fromJson(dispatchJson, Dispatch.class);
        // The dispatch's url must come through unchanged as the intent's "url" extra, checked
        // below.
        Intent intent = DispatchModule.getInstance(RuntimeEnvironment.getApplication()).getIntent(dispatch, null);
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        assertEquals(dispatch.getUrl(), intent.getStringExtra("url"));

        // setup() takes the activity through create, start, resume and making it visible.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(activityClass, intent).setup().get();
        // Runs work still posted to the main looper, so the fragment is in place before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertNotNull(activityClass.getSimpleName(), fragment);
        // assertSame on the class means a subclass of the expected fragment fails too.
        assertSame(fragmentClass, fragment.getClass());
        assertNotNull(fragment.getView());
        return fragment;
    }
}

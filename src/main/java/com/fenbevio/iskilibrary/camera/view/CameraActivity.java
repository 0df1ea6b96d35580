/*
 * Places one CameraFragment in the container layout, giving it the activity's extras as its
 * arguments, and gives that fragment the first chance to handle each back press.
 */
package com.fenbevio.iskilibrary.camera.view;

import android.os.Bundle;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseActivity;

/**
 * Hosts a single CameraFragment and lets it use a back press to leave its share view first.
 */
public class CameraActivity extends BaseActivity {

    private static final String TAG = "cameraFragment";

    private CameraFragment cameraFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_container);

        // After a recreation the fragment manager has already restored the fragment under TAG, so
        // looking it up first keeps a second one from being added.
        cameraFragment = (CameraFragment) fragmentManager.findFragmentByTag(TAG);
        if (cameraFragment == null) {
            cameraFragment = new CameraFragment();
            cameraFragment.setArguments(extras);
            fragmentManager.beginTransaction().add(R.id.fragmentContainer, cameraFragment, TAG).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // A true result means the fragment handled the press and the activity stays open.
        if (cameraFragment == null || !cameraFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}

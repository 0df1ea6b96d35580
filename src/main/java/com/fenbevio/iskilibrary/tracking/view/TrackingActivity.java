package com.fenbevio.iskilibrary.tracking.view;

import android.os.Bundle;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseActivity;

/**
 * Hosts a single TrackingFragment, found again by tag after recreation so that it is not added
 * twice.
 */
public class TrackingActivity extends BaseActivity {

    private static final String TAG = "trackingFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_container);

        TrackingFragment fragment = (TrackingFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new TrackingFragment();
            fragment.setArguments(extras);
            fragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment, TAG).commit();
        }
    }
}

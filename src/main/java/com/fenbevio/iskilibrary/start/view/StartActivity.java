/*
 * Entry screen that starts crash reporting, clears the image cache and hosts a single
 * StartFragment found by tag. Results for request codes 4 (licence agreement) and 5 (pop-up
 * screen) go to that fragment, which drives the rest of the start flow.
 */
package com.fenbevio.iskilibrary.start.view;

import android.content.Intent;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseActivity;
import com.fenbevio.iskilibrary.helper.PicassoModule;

import io.fabric.sdk.android.Fabric;

public class StartActivity extends BaseActivity {
    private final static String TAG = "startFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_fragment_container);

        PicassoModule.getInstance(context).clearCache(); //Clear the image cache on every start

        // After recreation the fragment manager restores the fragment under TAG, so a new one is
        // added only when none exists; the activity extras become its arguments.
        StartFragment fragment = (StartFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new StartFragment();
            fragment.setArguments(extras);

            fragmentManager
                    .beginTransaction()
                    .add(R.id.fragmentContainer, fragment, TAG)
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request codes that StartFragment uses are forwarded; any other code stops here.
        if (requestCode != 4 && requestCode != 5) {
            return;
        }

        StartFragment fragment = (StartFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

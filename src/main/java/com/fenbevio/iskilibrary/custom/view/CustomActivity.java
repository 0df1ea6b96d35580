/*
 * Hosts one CustomFragment under a fixed tag in the container layout and passes it the activity's
 * extras as arguments. Results for request code 2 are forwarded to that fragment.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.content.Intent;
import android.os.Bundle;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseActivity;

public class CustomActivity extends BaseActivity {

    private static final String TAG = "customFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_container);

        // After recreation the fragment manager restores the earlier fragment, so looking it up by
        // tag first stops a second copy from being added.
        CustomFragment fragment = (CustomFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new CustomFragment();
            fragment.setArguments(extras);
            fragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment, TAG).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int i, Intent intent) {
        super.onActivityResult(requestCode, i, intent);
        // Any other request code is handled only by the superclass call.
        switch (requestCode) {
            case 2:
                CustomFragment fragment = (CustomFragment) fragmentManager.findFragmentByTag(TAG);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, i, intent);
                }
                break;
        }
    }

}

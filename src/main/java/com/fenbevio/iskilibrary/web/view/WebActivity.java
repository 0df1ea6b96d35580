/*
 * Hosts a single WebFragment in a container layout and passes the activity's extras to it as
 * arguments. The back button first steps back through the page history and only then leaves the
 * activity.
 */
package com.fenbevio.iskilibrary.web.view;

import android.os.Bundle;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseActivity;

public class WebActivity extends BaseActivity {
    private static final String TAG = "webFragment";

    private WebFragment webFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set content view
        setContentView(R.layout.activity_fragment_container);

        // find or create fragment
        webFragment = (WebFragment) fragmentManager.findFragmentByTag(TAG);
        // Looking the fragment up by tag reuses the one the FragmentManager restored after
        // recreation, instead of adding a duplicate.
        if (webFragment == null) {
            webFragment = new WebFragment();
            webFragment.setArguments(extras);

            fragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, webFragment, TAG)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the activity only when there is no fragment or the WebView has no history to go
        // back to.
        if (webFragment == null || !webFragment.webViewGoBack()) {
            super.onBackPressed();
        }
    }
}

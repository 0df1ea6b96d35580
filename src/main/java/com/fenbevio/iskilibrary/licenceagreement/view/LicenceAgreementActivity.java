package com.fenbevio.iskilibrary.licenceagreement.view;

import android.os.Bundle;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseActivity;

/**
 * Hosts a single LicenceAgreementFragment, which reads the agreement from the "data" extra. The
 * fragment sets the result and finishes this activity; StartFragment receives it under request
 * code 4.
 */
public class LicenceAgreementActivity extends BaseActivity {

    private static final String TAG = "licenceAgreementFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_container);

        // On recreation the fragment manager restores the fragment, so a new one is made only when
        // none is found.
        LicenceAgreementFragment fragment = (LicenceAgreementFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LicenceAgreementFragment();
            fragment.setArguments(extras);
            fragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment, TAG).commit();
        }
    }
}

package com.fenbevio.iskilibrary.licenceagreement.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.databinding.FragmentLicenceAgreementBinding;
import com.fenbevio.iskilibrary.start.model.LicenceAgreement;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LicenceAgreementActivityTest {

    @Test
    public void agreeingStoresTheVersionAndReturnsOk() {
        Context context = RuntimeEnvironment.getApplication();
        LicenceAgreement licenceAgreement = new Gson().fromJson("{\"version\": 2.5,"
                + " \"textTitle\": {\"text\": \"Terms of use\"}, \"textMain\": {\"text\": \"Be kind.\"},"
                + " \"buttonAgree\": {\"text\": \"Agree\", \"color\": \"#ffffff\"}}", LicenceAgreement.class);
        // As StartFragment starts it
        Intent intent = new Intent(context, LicenceAgreementActivity.class);
        intent.putExtra("data", new Gson().toJson(licenceAgreement));

        LicenceAgreementActivity activity = Robolectric.buildActivity(LicenceAgreementActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        View root = fragment.getView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "Terms of use", View.FIND_VIEWS_WITH_TEXT);
        // A button given as plain text (older payloads) shows that text as its label.
        root.findViewsWithText(found, "Agree", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, found.size());

        FragmentLicenceAgreementBinding binding = DataBindingUtil.getBinding(root);
        binding.buttonAgree.getRoot().performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(2.5, SharedPreferencesModule.getDouble(context, "sharedPreferencesGeneral", "licenceAgreementVersion"), 0.0);
    }
}

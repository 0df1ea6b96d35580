/*
 * Launches LicenceAgreementActivity with a LicenceAgreement serialized into the "data" extra,
 * checks the texts it shows, taps the agree button, then checks the activity's result code, that
 * it is finishing, and the version kept in preferences.
 */
package com.fenbevio.iskilibrary.licenceagreement.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.start.model.LicenceAgreement;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LicenceAgreementActivityTest {

    @Test
    public void agreeingStoresTheVersionAndReturnsOk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The model is parsed and then serialized again, so the extra holds the model's own JSON
        // form.
        LicenceAgreement licenceAgreement = new Gson().fromJson("{\"version\": 2.5,"
                + " \"textTitle\": {\"text\": \"Terms of use\"}, \"textMain\": {\"text\": \"Be kind.\"},"
                + " \"buttonAgree\": {\"text\": \"Agree\", \"color\": \"#ffffff\"}}", LicenceAgreement.class);
        // As StartFragment starts it
        Intent intent = new Intent(context, LicenceAgreementActivity.class);
        intent.putExtra("data", new Gson().toJson(licenceAgreement));

        // AppDriver is made inside the test and stopped in finally, even when an assertion fails.
        AppDriver app = new AppDriver();
        try {
            Activity activity = app.launch(intent);
            app.idle();
            // A button given as plain text (older payloads) shows that text as its label.
            assertEquals(Arrays.asList("Terms of use", "Be kind.", "Agree"), AppDriver.visibleTexts(activity));

            app.tap(activity, "Agree");

            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(activity.isFinishing());
            // The agreed version, 2.5, is stored as a double under "licenceAgreementVersion" in
            // "sharedPreferencesGeneral".
            assertEquals(2.5, SharedPreferencesModule.getDouble(context, "sharedPreferencesGeneral", "licenceAgreementVersion"), 0.0);
        } finally {
            app.stop();
        }
    }
}

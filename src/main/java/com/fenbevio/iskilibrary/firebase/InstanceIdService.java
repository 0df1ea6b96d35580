/*
 * Stores each refreshed Firebase instance token in the general shared preferences and, when the
 * firebaseMessaging resource flag is on, reports it with a GET request to the registration URL
 * kept in the app settings preferences. The stored copy is removed only once that request reports
 * success, so a token that failed to send, or was not sent because no URL is set, stays in
 * preferences.
 */
package com.fenbevio.iskilibrary.firebase;

import android.graphics.Bitmap;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.network.HttpModuleListener;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;

import java.util.HashMap;

public class InstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        SharedPreferencesModule.putString(getApplicationContext(), "sharedPreferencesGeneral", "token", token);

        if (getResources().getBoolean(R.bool.firebaseMessaging) == true) {
            sendToken(token);
        }
    }

    /**
     * Send token to the registration URL from the app settings.
     *
     * @param token firebase token
     */
    private void sendToken(String token) {
        String urlString = SharedPreferencesModule.getString(getApplicationContext(), "sharedPreferencesAppSettings", "registerDeviceTokenUrl");

        if (urlString == null) {
            return;
        }

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("registration_id", token);
        // The token travels as the registration_id parameter, appended to the URL through the
        // string that HelperModule builds from the map and the URL itself.
        urlString = urlString + HelperModule.getParametersString(parameters, urlString);

        HttpModuleListener listener = new HttpModuleListener() {
            @Override
            public void onHttpResponse(String response, boolean isSuccess) {
                // Only the string callback carries the result of this request; the bitmap, byte
                // and authorization callbacks do nothing.
                if (isSuccess) {
                    SharedPreferencesModule.removeKey(getApplicationContext(), "sharedPreferencesGeneral", "token");
                }
            }

            @Override
            public void onHttpResponse(Bitmap response, boolean isSuccess) {

            }

            @Override
            public void onHttpResponse(byte[] response, boolean isSuccess) {

            }

            @Override
            public void onAuthorizationFailed() {

            }

        };

        HttpModule.getInstance(getApplicationContext()).performHttpGet(urlString, listener, false);
    }

}

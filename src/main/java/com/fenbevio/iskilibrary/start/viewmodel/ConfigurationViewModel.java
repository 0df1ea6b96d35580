package com.fenbevio.iskilibrary.start.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenbevio.iskilibrary.base.BaseViewModel;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.network.HttpModuleListener;
import com.fenbevio.iskilibrary.start.model.AppSettings;
import com.fenbevio.iskilibrary.start.model.ConfigurationModel;
import com.fenbevio.iskilibrary.start.model.PopUpScreen;
import com.fenbevio.iskilibrary.start.view.StartFragment;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;

import java.util.UUID;

/**
 * Loads the configuration on construction, stores its app settings in the shared preferences
 * where the app reads them, and then tells the start screen through onNewData. The start screen
 * shows its loading view until it calls showContent; a failed load shows the error view.
 */
public class ConfigurationViewModel extends BaseViewModel implements HttpModuleListener {
    private Context context;
    private StartFragment startFragment;
    private ConfigurationModel configurationModel;

    public ConfigurationViewModel(Context context, String configurationUrl, StartFragment startFragment) {
        this.context = context;
        this.startFragment = startFragment;

        // The installation id is sent with every request (BF-uuid), so it is made before the
        // first one.
        if (SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", "uuid") == null) {
            SharedPreferencesModule.putString(context, "sharedPreferencesGeneral", "uuid", UUID.randomUUID().toString());
        }

        HttpModule.getInstance(context).performHttpGet(configurationUrl, this, false);
    }

    /**
     * Null until onNewData has been called.
     */
    public ConfigurationModel getConfigurationModel() {
        return configurationModel;
    }

    @Override
    public void onHttpResponse(final String response, boolean success) {
        if (!success) {
            showError();
            return;
        }

        // Parsing and storing run on a worker thread, because the shared preferences are written
        // synchronously.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    configurationModel = new Gson().fromJson(response, ConfigurationModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return false;
                }
                if (configurationModel == null) {
                    return false;
                }

                AppSettings appSettings = configurationModel.getAppSettings();
                if (appSettings != null) {
                    saveAppSettings(appSettings);
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    startFragment.onNewData();
                } else {
                    showError();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stores the settings under the keys their readers use. A missing url removes its key, so the
     * feature behind it is switched off.
     */
    private void saveAppSettings(AppSettings appSettings) {
        String name = "sharedPreferencesAppSettings";
        SharedPreferencesModule.putString(context, name, "statisticsUrl", appSettings.getStatisticsUrl());
        SharedPreferencesModule.putString(context, name, "loginCheckUrl", appSettings.getLoginCheckUrl());
        SharedPreferencesModule.putString(context, name, "submitTracksUrl", appSettings.getSubmitTracksUrl());
        SharedPreferencesModule.putString(context, name, "checkpointsUrl", appSettings.getCheckpointsUrl());
        SharedPreferencesModule.putString(context, name, "registerDeviceTokenUrl", appSettings.getRegisterDeviceTokenUrl());
        SharedPreferencesModule.putString(context, name, "appStartPingUrl", appSettings.getAppStartPingUrl());
        SharedPreferencesModule.putString(context, name, "deepLinkUrl", appSettings.getDeepLinkUrl());
        SharedPreferencesModule.putString(context, name, "requestTokenUrl", appSettings.getRequestTokenUrl());
        SharedPreferencesModule.putString(context, name, "authenticateUrl", appSettings.getAuthenticateUrl());
        SharedPreferencesModule.putString(context, name, "accessTokenUrl", appSettings.getAccessTokenUrl());
        SharedPreferencesModule.putInt(context, name, "checkpointsRefreshTime", appSettings.getCheckpointsRefreshTime());
        SharedPreferencesModule.putInt(context, name, "deepLinkRefreshTime", appSettings.getDeepLinkRefreshTime());
        SharedPreferencesModule.putInt(context, name, "requestTimeoutInterval", appSettings.getRequestTimeoutInterval());
        SharedPreferencesModule.putInt(context, name, "requestOAuthTimeoutInterval", appSettings.getRequestOAuthTimeoutInterval());

        savePopUpScreen(appSettings.getPopUpScreen());
    }

    /**
     * Stores the pop-up screen for HelperModule.getPopUpScreenIntent. A new or changed pop-up
     * screen is shown once more; without one, none is shown.
     */
    private void savePopUpScreen(PopUpScreen popUpScreen) {
        String name = "sharedPreferencesGeneral";
        if (popUpScreen == null) {
            SharedPreferencesModule.removeKey(context, name, "popUpScreenTimestamp");
            SharedPreferencesModule.removeKey(context, name, "popUpScreenDispatch");
            return;
        }

        String dispatchJson = new Gson().toJson(popUpScreen.getDispatch());
        boolean changed = popUpScreen.getTimestamp() != SharedPreferencesModule.getLong(context, name, "popUpScreenTimestamp")
                || !dispatchJson.equals(SharedPreferencesModule.getString(context, name, "popUpScreenDispatch"));
        if (changed) {
            SharedPreferencesModule.putLong(context, name, "popUpScreenTimestamp", popUpScreen.getTimestamp());
            SharedPreferencesModule.putString(context, name, "popUpScreenDispatch", dispatchJson);
            SharedPreferencesModule.putBoolean(context, name, "popUpScreenAlreadyShown", false);
        }
    }

    @Override
    public void onHttpResponse(Bitmap response, boolean success) {
    }

    @Override
    public void onHttpResponse(byte[] response, boolean success) {
    }

    /**
     * The configuration is not sent with login data, so a refusal means it could not be loaded.
     */
    @Override
    public void onAuthorizationFailed() {
        showError();
    }
}

/*
 * Base activity for the library's screens: onCreate caches the application object, application
 * context, fragment manager, resources and the launching intent's "url" and "sendLoginData" extras
 * for subclasses to read. When onStart finds that the shared application object reports a return
 * from background, it clears that flag. It then runs a pooled background task that records and
 * sends statistic sessions, then refreshes stored checkpoints, refreshes the stored deep link,
 * registers a pending device token and pings a server. It may also open a pop-up screen.
 * Checkpoints, whether just downloaded or read back from internal storage, become enter-triggered
 * geofences.
 */
package com.fenbevio.iskilibrary.base;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.geofencing.GeofenceTransitionsIntentService;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.licenceagreement.view.LicenceAgreementActivity;
import com.fenbevio.iskilibrary.model.Checkpoint;
import com.fenbevio.iskilibrary.model.Checkpoints;
import com.fenbevio.iskilibrary.model.ItemCheckpoint;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.network.HttpModuleListener;
import com.fenbevio.iskilibrary.start.view.StartActivity;
import com.fenbevio.iskilibrary.statistic.StatisticModule;
import com.fenbevio.iskilibrary.storage.InternalStorageModule;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    protected Resources resources;
    protected Context context;
    protected FragmentManager fragmentManager;
    /**
     * Null when the activity was launched without extras; then url stays null and sendLoginData
     * stays false.
     */
    protected Bundle extras;
    protected String url;
    protected boolean sendLoginData;

    private BaseApplication baseApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the app's Application class to be BaseApplication or a subclass of it,
        // otherwise onCreate throws ClassCastException.
        baseApplication = (BaseApplication) getApplication();
        // The application context, not the activity, is what callbacks and the pop-up launch use,
        // which is why the pop-up intent needs FLAG_ACTIVITY_NEW_TASK.
        context = getApplicationContext();
        fragmentManager = getSupportFragmentManager();
        resources = getResources();
        extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("url");
            sendLoginData = extras.getBoolean("sendLoginData");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // BaseApplication sets this flag to true at startup and when its last started activity
        // stops. Clearing it at once means only the first activity started after that runs this
        // block, not every later onStart.
        if (baseApplication.getComesFromBackground()) {
            baseApplication.setComesFromBackground(false);

            // Start a statistic session, then load checkpoints, deep link, send token and ping server
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    // Every step below runs in order on one pooled thread. Each loader returns
                    // early when its setting is missing, so a missing URL for one step does not
                    // stop the later steps.
                    StatisticModule.createSession(context);
                    StatisticModule.sendSessions(context, false);
                    loadCheckpoints();
                    loadDeepLink();
                    sendToken();
                    pingServer();
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // Show pop-up screen
            if (this instanceof StartActivity == false && this instanceof LicenceAgreementActivity == false) {
                // The pop-up intent is built off the main thread. onPostExecute runs back on the
                // main thread to start it.
                new AsyncTask<Void, Void, Intent>() {
                    @Override
                    protected Intent doInBackground(Void... params) {
                        return HelperModule.getPopUpScreenIntent(context);
                    }

                    @Override
                    protected void onPostExecute(Intent intent) {
                        // The pop-up is marked as shown only when an intent exists and the network
                        // is available at the moment it is started, so a skipped pop-up is not
                        // marked.
                        if (intent != null && HelperModule.isNetworkAvailable(context)) {
                            HelperModule.markPopUpScreenAsAlreadyShown(context);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Requires the activity's theme to supply a support action bar, since getSupportActionBar is
     * dereferenced without a null check.
     */
    protected void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Downloads checkpoints at most once per refresh interval, and hands the result, or the
     * failure, to initializePermanentCheckpoints.
     */
    private void loadCheckpoints() {
        // Get checkpoints url
        String checkPointsUrl = SharedPreferencesModule.getString(context, "sharedPreferencesAppSettings", "checkpointsUrl");
        if (checkPointsUrl == null) {
            return;
        }

        // Get refresh time
        int refreshTime = SharedPreferencesModule.getInt(context, "sharedPreferencesAppSettings", "checkpointsRefreshTime");
        // A stored value of 0 is treated as unset and replaced by the integer resource default.
        // The interval is in seconds.
        if (refreshTime == 0) {
            refreshTime = getResources().getInteger(R.integer.checkpointsRefreshInterval);
        }

        // Get last refresh time timestamp
        long lastRefreshTimeTimestamp = SharedPreferencesModule.getLong(context, "sharedPreferencesAppSettings", "checkpointsRefreshTimeTimestamp");

        // Calculate if enough seconds passed since previous checkpoints loading
        if (System.currentTimeMillis() - lastRefreshTimeTimestamp < refreshTime * 1000) {
            return;
        }

        // Execute request
        HttpModule.getInstance(context).performHttpGet(checkPointsUrl, new HttpModuleListener() {
            @Override
            public void onHttpResponse(String response, boolean success) {
                // On failure the timestamp is left unchanged, so the next return from background
                // tries again immediately.
                if (success) {
                    // Save new checkpoints refresh time timestamp
                    SharedPreferencesModule.putLong(context, "sharedPreferencesAppSettings", "checkpointsRefreshTimeTimestamp", System.currentTimeMillis());

                    // Save checkpoints to file
                    InternalStorageModule.saveFile(context, null, "checkpoints", response);

                }

                // Geofence setup runs on its own pooled task even after a failed download.
                // success=false then makes it rebuild the geofences from the last saved
                // "checkpoints" file instead of the response.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Initialize checkpoints
                        initializePermanentCheckpoints(response, success);

                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onHttpResponse(Bitmap response, boolean success) {
            }

            @Override
            public void onHttpResponse(byte[] response, boolean success) {
            }

            @Override
            public void onAuthorizationFailed() {
            }
        }, false);
    }

    /**
     * Same throttling scheme as loadCheckpoints, with its own interval and timestamp keys. Here
     * the result is only written to the "deepLink" file.
     */
    private void loadDeepLink() {
        // Get deep link url
        String deepLinkUrl = SharedPreferencesModule.getString(context, "sharedPreferencesAppSettings", "deepLinkUrl");
        if (deepLinkUrl == null) {
            return;
        }

        // Get refresh time
        int refreshTime = SharedPreferencesModule.getInt(context, "sharedPreferencesAppSettings", "deepLinkRefreshTime");
        if (refreshTime == 0) {
            refreshTime = getResources().getInteger(R.integer.deepLinkRefreshInterval);
        }

        // Get last refresh time timestamp
        long lastRefreshTimeTimestamp = SharedPreferencesModule.getLong(context, "sharedPreferencesAppSettings", "deepLinkRefreshTimeTimestamp");

        // Calculate if enough seconds passed since previous deep link loading
        if (System.currentTimeMillis() - lastRefreshTimeTimestamp < refreshTime * 1000) {
            return;
        }

        // Execute request
        HttpModule.getInstance(context).performHttpGet(deepLinkUrl, new HttpModuleListener() {
            @Override
            public void onHttpResponse(String response, boolean success) {
                // Only a successful response moves the timestamp forward, so failures are retried
                // at the next return from background.
                if (success) {
                    // Save new deep link refresh time timestamp
                    SharedPreferencesModule.putLong(context, "sharedPreferencesAppSettings", "deepLinkRefreshTimeTimestamp", System.currentTimeMillis());

                    // Save deep link to file
                    InternalStorageModule.saveFile(context, null, "deepLink", response);
                }
            }

            @Override
            public void onHttpResponse(Bitmap response, boolean success) {
            }

            @Override
            public void onHttpResponse(byte[] response, boolean success) {
            }

            @Override
            public void onAuthorizationFailed() {
            }
        }, false);
    }

    // Sending device token to server
    private void sendToken() {
        // The boolean resource switches token registration off entirely.
        if (!getResources().getBoolean(R.bool.firebaseMessaging)) {
            return;
        }

        // The token is read from the general preferences, not the app settings preferences that
        // hold the URLs.
        String token = SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", "token");
        if (token == null) {
            return;
        }

        String registerDeviceTokenUrl = SharedPreferencesModule.getString(getApplicationContext(), "sharedPreferencesAppSettings", "registerDeviceTokenUrl");
        if (registerDeviceTokenUrl == null) {
            return;
        }

        HashMap<String, String> urlParameters = new HashMap<>();
        urlParameters.put("registration_id", token);
        // HelperModule builds the query text from the map and the base URL, and that text is
        // appended to the URL unchanged.
        String parametersString = HelperModule.getParametersString(urlParameters, registerDeviceTokenUrl);
        registerDeviceTokenUrl = registerDeviceTokenUrl + parametersString;

        HttpModule.getInstance(context).performHttpGet(registerDeviceTokenUrl, new HttpModuleListener() {
            @Override
            public void onHttpResponse(String response, boolean success) {
                // The token is removed only after a successful request, so it is sent again at
                // each return from background until the registration succeeds.
                if (success) {
                    // Remove token from shared preferences
                    SharedPreferencesModule.removeKey(getApplicationContext(), "sharedPreferencesGeneral", "token");
                }
            }

            @Override
            public void onHttpResponse(Bitmap response, boolean success) {
            }

            @Override
            public void onHttpResponse(byte[] response, boolean success) {
            }

            @Override
            public void onAuthorizationFailed() {
            }
        }, false);
    }

    /**
     * Fire-and-forget request: every listener callback is empty, so the response and any failure
     * are ignored.
     */
    private void pingServer() {
        // Get ping url
        String pingUrl = SharedPreferencesModule.getString(getApplicationContext(), "sharedPreferencesAppSettings", "appStartPingUrl");
        if (pingUrl == null) {
            return;
        }

        // Execute request
        HttpModule.getInstance(context).performHttpGet(pingUrl, new HttpModuleListener() {
            @Override
            public void onHttpResponse(String response, boolean success) {

            }

            @Override
            public void onHttpResponse(Bitmap response, boolean success) {
            }

            @Override
            public void onHttpResponse(byte[] response, boolean success) {
            }

            @Override
            public void onAuthorizationFailed() {
            }
        }, false);
    }

    /**
     * fromNetwork is the download's success flag: when true, response is parsed directly; when
     * false, response is ignored and the saved "checkpoints" file is used instead.
     */
    private void initializePermanentCheckpoints(String response, boolean fromNetwork) {
        GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);
        Intent geofencePendingIntentIntent = new Intent(context, GeofenceTransitionsIntentService.class);
        // The same service intent, request code 3 and FLAG_UPDATE_CURRENT give the same
        // PendingIntent on each call, which lets the removal below clear geofences added by an
        // earlier call.
        PendingIntent geofencePendingIntent = PendingIntent.getService(context, 3, geofencePendingIntentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Remove existing geofences
        geofencingClient.removeGeofences(geofencePendingIntent);


        // Load checkpoints
        if (!fromNetwork) {
            response = InternalStorageModule.openFile(getApplicationContext(), null, "checkpoints");

            if (response == null) {
                return;
            }
        }

        // Convert from JSON to model
        Checkpoints checkpoints;
        try {
            // Checkpoints is used as a map keyed by section name. Gson returns null for empty
            // input, which the following check handles.
            checkpoints = new Gson().fromJson(response, Checkpoints.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }

        if (checkpoints == null) {
            return;
        }

        // Verify if checkpoints item is present
        if (!checkpoints.containsKey("permanentCheckpoints")) {
            return;
        }

        // Get items
        Checkpoint checkpoint = checkpoints.get("permanentCheckpoints");
        List<ItemCheckpoint> items = checkpoint.getItems();

        // Verify items
        if (items == null || items.size() == 0) {
            return;
        }

        // Populate geofencing list
        List<Geofence> geofencesList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ItemCheckpoint itemCheckpoint = items.get(i);

            Geofence.Builder geofenceBuilder = new Geofence.Builder();
            // Each geofence's request id is the checkpoint id as text, which is what transition
            // events will report back.
            geofenceBuilder.setRequestId(String.valueOf(itemCheckpoint.getId()));
            // The circle is centred on the item's location with its radius in metres, as the
            // geofencing API expects.
            geofenceBuilder.setCircularRegion(itemCheckpoint.getLocation().getLatitude(), itemCheckpoint.getLocation().getLongitude(), itemCheckpoint.getRadius());
            geofenceBuilder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER);
            geofenceBuilder.setExpirationDuration(Geofence.NEVER_EXPIRE);
            Geofence geofence = geofenceBuilder.build();

            geofencesList.add(geofence);
        }

        // Add new geofences
        GeofencingRequest.Builder geofencingRequestBuilder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_ENTER makes a geofence fire immediately if the device is already inside
        // it when it is added.
        geofencingRequestBuilder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        geofencingRequestBuilder.addGeofences(geofencesList);
        GeofencingRequest geofencingRequest = geofencingRequestBuilder.build();

        // Adding geofences requires fine location permission.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            geofencingClient.addGeofences(geofencingRequest, geofencePendingIntent);
        } else {
            // Without the permission nothing is added, and the refresh timestamp is reset to 0.
            // That lets the next return from background bypass the throttle and try again, perhaps
            // after the permission is granted.
            SharedPreferencesModule.putLong(context, "sharedPreferencesAppSettings", "checkpointsRefreshTimeTimestamp", 0L);
        }
    }
}

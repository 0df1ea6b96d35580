/*
 * Base screen fragment that reads its launch parameters, sends logged-out users to a login web
 * screen, and drives a fused-location client through a permission-gated flow. onCreate builds the
 * client, onStart connects it, and onConnected picks one of three paths from the subclass flags:
 * continuous updates, a location-settings check, or a one-shot last-location read. The one-shot
 * path caches coordinates and a background geolocation string in shared preferences, then discards
 * the client and calls onPrepared. Updates stop in onPause and restart in onResume while
 * connected, and onStop disconnects. Other permission requests are relayed to a PermissionListener
 * by request code.
 */
package com.fenbevio.iskilibrary.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.licenceagreement.view.LicenceAgreementFragment;
import com.fenbevio.iskilibrary.memoryleak.WeakLocationListener;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.permission.PermissionListener;
import com.fenbevio.iskilibrary.start.view.StartFragment;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.fenbevio.iskilibrary.web.view.WebActivity;

public class BaseFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, BaseFragmentListener, BaseViewModelListener {

    /**
     * Codes below serve two channels: permission requests (checkPermissions,
     * onRequestPermissionsResult) and activity results (onActivityResult,
     * startResolutionForResult). Values repeat, for example 0 for both login and last location,
     * and 3 for both camera and image capture, so a code is only meaningful within the callback
     * that receives it, and REQUEST_CODE_CAMERA passed to checkPermissions follows the
     * image-capture branch.
     */
    public static final int REQUEST_CODE_LICENCE_AGREEMENT = 4;
    public static final int REQUEST_CODE_POP_UP_SCREEN = 5;
    protected static final int REQUEST_CODE_LOGIN = 0;
    protected static final int REQUEST_CODE_OFFLINE_LIST = 1;
    protected static final int REQUEST_CODE_SHARE = 2;
    protected static final int REQUEST_CODE_IMAGE_CAPTURE = 3;
    protected static final int REQUEST_CODE_LOCATION_UPDATES_TRACKING = 4;
    protected static final int REQUEST_CODE_CAMERA_TRACKING_1 = 5;
    protected static final int REQUEST_CODE_CAMERA_TRACKING_2 = 6;
    protected static final int REQUEST_CODE_GALLERY_WEB = 7;
    public static final int REQUEST_CODE_LOCATION_SETTINGS_CHECK = 2;
    protected static final int REQUEST_CODE_CAMERA = 3;
    private static final int REQUEST_CODE_LAST_LOCATION = 0;
    private static final int REQUEST_CODE_LOCATION_UPDATES = 1;
    /**
     * When true, a denied image-capture permission is not requested again while Android reports
     * that a rationale should be shown.
     */
    protected boolean cameraPermissionRefused;
    /**
     * When true, onConnected, onResume and onPause manage continuous location updates instead of
     * the one-shot last-location read.
     */
    protected boolean locationUpdatesRequired;
    /**
     * Read by onConnected only when locationUpdatesRequired is false; it then runs
     * checkLocationSettings instead of reading the last location.
     */
    protected boolean locationSettingsCheckRequired;

    /**
     * Set when the user denies the update permission, so checkPermissions stops re-asking while a
     * rationale is due; nothing in this class resets it.
     */
    private boolean locationPermissionRefused;
    /**
     * Null on start and licence screens, after the early login redirect, or after
     * resetGoogleApiClient, so the lifecycle callbacks check it before connecting or
     * disconnecting.
     */
    protected GoogleApiClient googleApiClient;
    /**
     * Created once and reused so the same instance passed to requestLocationUpdates can be removed
     * in stopLocationUpdates.
     */
    private WeakLocationListener weakLocationListener;
    protected Location lastLocation;
    /**
     * Stored when a permission dialog is shown, so onRequestPermissionsResult can report the
     * outcome for the codes it relays.
     */
    private PermissionListener permissionListener;

    /**
     * Application context, so it outlives the hosting activity; used for the client builder,
     * preferences and the login intent.
     */
    protected Context context;
    protected Resources resources;
    protected Intent intent;
    protected Bundle extras;
    protected String url;
    protected String method;
    protected String fileName;
    protected String statisticType;
    protected boolean isTabContent;
    protected boolean sendLoginData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so these fields and the location client are
        // kept rather than rebuilt.
        setRetainInstance(true);

        context = getActivity().getApplicationContext();
        resources = getResources();
        intent = getActivity().getIntent();
        // Fragment arguments take precedence; the activity's intent extras are used only when no
        // arguments were set.
        extras = getArguments();
        if (extras == null) {
            extras = intent.getExtras();
        }
        if (extras != null) {
            if (extras.getBoolean("showLoginScreen")) {
                if (!HelperModule.isUserLoggedIn(context)) {
                    onAuthorizationFailed();
                    // Returning here skips the remaining extras and the location client;
                    // onActivityResult later relaunches or closes the activity.
                    return;
                }
            }
            url = extras.getString("url");
            method = extras.getString("method", "get");
            fileName = extras.getString("fileName");
            statisticType = extras.getString("statisticType");
            isTabContent = extras.getBoolean("isTabContent");
            sendLoginData = extras.getBoolean("sendLoginData");
        }
        // Start and licence screens get no location client, so none of the connection callbacks
        // fire for them.
        if (!(this instanceof StartFragment) && !(this instanceof LicenceAgreementFragment)) {
            buildGoogleApiClient(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is null for excluded screens or after a one-shot location read, so nothing
        // reconnects then.
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts updates stopped in onPause; if the client is not yet connected, onConnected
        // starts them once the connection completes.
        if (locationUpdatesRequired) {
            if ((googleApiClient != null) && (googleApiClient.isConnected())) {
                checkPermissions(REQUEST_CODE_LOCATION_UPDATES);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (locationUpdatesRequired) {
            if ((googleApiClient != null) && (googleApiClient.isConnected())) {
                stopLocationUpdates();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if ((googleApiClient != null) && (googleApiClient.isConnected())) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Requires the host activity to be an AppCompatActivity with a support action bar.
     */
    protected void setActionBarTitle(String title) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    @Override
    public void onNewData() {
    }

    /**
     * Called once the location step ends, whether permission was granted, refused or the
     * connection failed; empty here.
     */
    @Override
    public void onPrepared() {
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Updates take priority over the settings check; with neither flag set, the last known
        // location is read once.
        if (locationUpdatesRequired || locationSettingsCheckRequired) {
            if (locationUpdatesRequired) {
                checkPermissions(REQUEST_CODE_LOCATION_UPDATES);
            } else if (locationSettingsCheckRequired) {
                checkLocationSettings();
            }
        } else {
            checkPermissions(REQUEST_CODE_LAST_LOCATION);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects the same client; the disconnect done in onStop is separate and does not pass
        // through here.
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logs the error code; the client is then discarded and onPrepared lets the screen
        // continue without location.
        new Exception("Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode()).printStackTrace();

        resetGoogleApiClient();
        onPrepared();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as from a cancelled dialog, counts as denied in every branch.
        if (requestCode == REQUEST_CODE_LAST_LOCATION) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                setLastLocation(true);
            } else {
                setLastLocation(false);
            }

            // Last-location mode is one-shot: dropping the client means onStart does not reconnect
            // and the read is not repeated.
            resetGoogleApiClient();
            onPrepared();
        } else if (requestCode == REQUEST_CODE_LOCATION_UPDATES) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startLocationUpdates();
            } else {
                locationPermissionRefused = true;
            }
        } else if ((requestCode == REQUEST_CODE_SHARE) || (requestCode == REQUEST_CODE_IMAGE_CAPTURE) || (requestCode == REQUEST_CODE_LOCATION_UPDATES_TRACKING) || (requestCode == REQUEST_CODE_CAMERA_TRACKING_1) || (requestCode == REQUEST_CODE_CAMERA_TRACKING_2)) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                permissionListener.onPermissionRequested(requestCode, true);
            } else {
                permissionListener.onPermissionRequested(requestCode, false);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onDispatchFromServerUpdated(boolean fromServer, Dispatch dispatch, boolean isShareIntentRequired) {
    }

    @Override
    public void onShareIntentUpdated(Intent shareIntent, boolean fromServer, Dispatch dispatch) {
    }

    @Override
    public void onAuthorizationFailed() {
        // This local shadows the field, which keeps the original launch intent for
        // onActivityResult.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("usedAsLoginScreen", true);
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After login, RESULT_OK relaunches the original intent so this screen starts again with
        // its extras; the current activity is finished either way, and isAdded guards against a
        // detached fragment. Other codes are ignored here.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                startActivity(intent);
            }

            if (isAdded()) {
                getActivity().finish();
            }
        }
    }

    private void setLastLocation(boolean permissionGranted) {
        if (permissionGranted) {
            if (googleApiClient != null) {
                // Can be null when no fix is available; then nothing is stored or cleared.
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                if (lastLocation != null) {
                    Double latitude = SharedPreferencesModule.getDouble(context, "sharedPreferencesGeneral", "latitude");
                    Double longitude = SharedPreferencesModule.getDouble(context, "sharedPreferencesGeneral", "longitude");

                    // Exact double comparison against cached values, and a missing cached value
                    // counts as a change. Example: cached 41.0/29.0 with a fix at 41.0/29.0 skips
                    // the write and the lookup, while 41.0/29.1 rewrites both coordinates and
                    // starts a lookup.
                    boolean hasLocationDataChanged = !((latitude != null) && (lastLocation.getLatitude() == latitude) && (longitude != null) && (lastLocation.getLongitude() == longitude));
                    if (hasLocationDataChanged) {
                        SharedPreferencesModule.putDouble(context, "sharedPreferencesGeneral", "latitude", lastLocation.getLatitude());
                        SharedPreferencesModule.putDouble(context, "sharedPreferencesGeneral", "longitude", lastLocation.getLongitude());

                        // The geolocation lookup runs off the main thread on the shared pool; a
                        // null result leaves any previously stored string in place.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                String geolocation = HelperModule.getGeolocation(context, lastLocation.getLatitude(), lastLocation.getLongitude());
                                if (geolocation != null) {
                                    SharedPreferencesModule.putString(context, "sharedPreferencesGeneral", "geolocation", geolocation);
                                }
                                return null;
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        } else {
            // A refused permission clears all three cached values so no stale coordinates remain.
            SharedPreferencesModule.removeKey(context, "sharedPreferencesGeneral", "latitude");
            SharedPreferencesModule.removeKey(context, "sharedPreferencesGeneral", "longitude");
            SharedPreferencesModule.removeKey(context, "sharedPreferencesGeneral", "geolocation");
        }
    }

    protected void buildGoogleApiClient(boolean connect) {
        // Registers this fragment for connection and failure callbacks; onCreate passes false
        // because onStart connects.
        googleApiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();

        if (connect) {
            googleApiClient.connect();
        }
    }

    private void resetGoogleApiClient() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                googleApiClient.disconnect();
            }
            googleApiClient = null;
        }
    }

    /**
     * The listener is null here, and codes 0 and 1 never call it.
     */
    private void checkPermissions(int requestCode) {
        checkPermissions(requestCode, Manifest.permission.ACCESS_FINE_LOCATION, null);
    }

    protected void checkPermissions(int requestCode, String permission, PermissionListener listener) {
        // Returns with no callback when detached, so onPrepared is not reached in that case.
        if (!isAdded()) {
            return;
        }

        int permissionCheck = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), permission);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CODE_LAST_LOCATION) {
                setLastLocation(true);
                resetGoogleApiClient();
                onPrepared();
            } else if (requestCode == REQUEST_CODE_LOCATION_UPDATES) {
                startLocationUpdates();
            } else if ((requestCode == REQUEST_CODE_SHARE) || (requestCode == REQUEST_CODE_IMAGE_CAPTURE) || (requestCode == REQUEST_CODE_LOCATION_UPDATES_TRACKING) || (requestCode == REQUEST_CODE_CAMERA_TRACKING_1) || (requestCode == REQUEST_CODE_CAMERA_TRACKING_2)) {
                // Uses the listener argument directly; permissionListener is only stored when a
                // dialog is shown.
                listener.onPermissionRequested(requestCode, true);
            }
        } else {
            // True after an earlier denial without "don't ask again"; a first request or a
            // permanent denial falls through to the plain request below.
            if (shouldShowRequestPermissionRationale(permission)) {
                if (requestCode == REQUEST_CODE_LAST_LOCATION) {
                    // In last-location mode an earlier denial is accepted without asking again:
                    // the cache is cleared and the screen proceeds.
                    setLastLocation(false);
                    resetGoogleApiClient();
                    onPrepared();
                } else if (requestCode == REQUEST_CODE_LOCATION_UPDATES) {
                    if (!locationPermissionRefused) {
                        requestPermissions(new String[]{permission}, requestCode);
                    }
                } else if (requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
                    if (!cameraPermissionRefused) {
                        permissionListener = listener;
                        requestPermissions(new String[]{permission}, requestCode);
                    }
                } else if ((requestCode == REQUEST_CODE_SHARE) || (requestCode == REQUEST_CODE_LOCATION_UPDATES_TRACKING) || (requestCode == REQUEST_CODE_CAMERA_TRACKING_1) || (requestCode == REQUEST_CODE_CAMERA_TRACKING_2)) {
                    permissionListener = listener;
                    requestPermissions(new String[]{permission}, requestCode);
                }
            } else {
                // Stores the listener and shows the dialog for any code; the answer arrives in
                // onRequestPermissionsResult.
                permissionListener = listener;
                requestPermissions(new String[]{permission}, requestCode);
            }
        }
    }

    private void startLocationUpdates() {
        // High-accuracy fixes at most every 2000 ms, delivered only after at least 1 m of
        // movement.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(2000L);
        locationRequest.setFastestInterval(2000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(1.0F);

        if (weakLocationListener == null) {
            weakLocationListener = new WeakLocationListener(this);
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, weakLocationListener);
    }

    private void stopLocationUpdates() {
        // Nothing is registered if updates never started.
        if (weakLocationListener == null) {
            return;
        }

        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, weakLocationListener);
    }

    private void checkLocationSettings() {
        // Same interval and priority as startLocationUpdates, so the check matches what updates
        // will request.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(2000L);
        locationRequest.setFastestInterval(2000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                Status status = locationSettingsResult.getStatus();
                // RESOLUTION_REQUIRED opens the system dialog, whose result returns with
                // REQUEST_CODE_LOCATION_SETTINGS_CHECK; any other status is passed on directly as
                // RESULT_OK with null data.
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        status.startResolutionForResult(getActivity(), REQUEST_CODE_LOCATION_SETTINGS_CHECK);
                    } catch (IntentSender.SendIntentException sendIntentException) {
                        sendIntentException.printStackTrace();
                    }
                } else {
                    onActivityResult(REQUEST_CODE_LOCATION_SETTINGS_CHECK, Activity.RESULT_OK, null);
                }
            }
        });
    }

}

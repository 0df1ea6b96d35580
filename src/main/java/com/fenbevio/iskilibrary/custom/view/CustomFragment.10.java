/*
 * Hosts a map screen that can record a track through a bound tracking service, attach camera
 * photos to it, and upload or save the result. Tracking starts in onActivityResult with request
 * code 2, which starts and binds the service and swaps the start button for stop and camera
 * buttons; stopTracking reverses this. At the end, trackingImagesSelected attaches the chosen
 * photos, and uploadTrackAndStopTracking posts a multipart body to the URL held in shared
 * preferences. If building the body, the request or authorization fails, the track is saved as
 * JSON under "tracks/" instead. Location updates, sensor readings and permission results arrive
 * through the listener interfaces and drive the user marker, the inclinometer and the camera flow.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.custom.model.Map;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.custom.viewmodel.MapOnTouchListener;
import com.fenbevio.iskilibrary.databinding.FragmentCustomBinding;
import com.fenbevio.iskilibrary.dispatch.DialogOnClickListener;
import com.fenbevio.iskilibrary.dispatch.DispatchModule;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.helper.DateModule;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.network.HttpModuleListener;
import com.fenbevio.iskilibrary.permission.PermissionListener;
import com.fenbevio.iskilibrary.storage.InternalStorageModule;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.fenbevio.iskilibrary.tracking.TrackingService;
import com.fenbevio.iskilibrary.tracking.model.Track;
import com.fenbevio.iskilibrary.tracking.model.TrackingImage;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CustomFragment extends BaseFragment implements OnClickListener, DialogOnClickListener,
        OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener,
        CustomViewModelListener, MapOnTouchListener, SensorEventListener, PermissionListener {
    /**
     * Static copies of the visible fragment's right navigation item, written in setUserVisibleHint
     * so code reading these globals sees the icon of the fragment the user is looking at.
     */
    public static Bitmap bitmapNavigationItemRightGlobal;
    public static int resourceIdNavigationItemRightGlobal;
    private FragmentCustomBinding fragmentCustomBinding;
    private ActionBar actionBar;
    private MediaBrowserCompat mediaBrowserCompat;
    private android.location.Location location;
    private Map map;
    private MapView mapFragment;
    /**
     * Stays -1 until a resource id is assigned; it is copied to the global field as is, including
     * -1.
     */
    private int resourceIdNavigationItemRight = -1;
    private Bitmap bitmapNavigationItemRight;
    private GoogleMap googleMap;
    private boolean locationReceived;
    private List<TrackingImage> trackingImages;
    /**
     * Work buffers for SensorManager.getRotationMatrix and getOrientation; they must be allocated
     * before sensor events arrive, with orientation holding at least three values.
     */
    private float[] rotationMatrix;
    /**
     * Null until the first reading of each sensor type, which is why onSensorChanged waits for
     * both before computing orientation.
     */
    private float[] valuesAccelerometer;
    private float[] valuesMagneticField;
    private float[] orientation;
    private boolean isVisibleToUser;
    private FrameLayout buttonStartTracking;
    private FrameLayout buttonStopTracking;
    /**
     * True while the tracking service has been started and not stopped; bound separately tracks
     * whether serviceConnection is bound, since unbinding an unbound connection would throw.
     */
    private boolean isServiceRunning;
    private boolean bound;
    private TrackingService trackingService;
    private Handler handler;
    private FrameLayout buttonCamera;
    private boolean trackingPhotos;
    private Uri trackingImageUri;
    private boolean detectUserLocationPlaceholderLabels;
    private Dispatch dispatch;
    private boolean startActivityForResult;
    private Track track;
    private boolean actionBarInitialized;
    private MapView mapView;
    private String activeTrackType;
    private ProgressDialogFragment progressDialogFragment;
    /**
     * Set when dismissing or showing the progress dialog threw IllegalStateException, recording
     * that the request could not be carried out at the time.
     */
    private boolean hideProgressDialog;
    private boolean showProgressDialog;

    /**
     * Sends the finished track and ends tracking. The server's success deletes the autosaved copy,
     * while any failure keeps the data by saving it locally, and both paths stop the service.
     */
    private void uploadTrackAndStopTracking(final Track track) {
        //Post parameters
        HashMap<String, String> parameters = new HashMap<>();
        // Numbers are sent as their String.valueOf text, so a distance of 1234.5 goes out as
        // "1234.5" under the form key track[distance].
        parameters.put("track[distance]", String.valueOf(track.getDistance()));
        parameters.put("track[distance_up]", String.valueOf(track.getDistance_up()));
        parameters.put("track[distance_down]", String.valueOf(track.getDistance_down()));
        parameters.put("track[altitude_up]", String.valueOf(track.getAltitude_up()));
        parameters.put("track[altitude_down]", String.valueOf(track.getAltitude_down()));
        parameters.put("track[speed_avg]", String.valueOf(track.getSpeed_avg()));
        parameters.put("track[speed_max]", String.valueOf(track.getSpeed_max()));
        parameters.put("track[duration]", String.valueOf(track.getDuration()));
        parameters.put("track[startdate]", track.getStartdate());
        parameters.put("track[track]", track.getTrack());
        parameters.put("track[highest_point]", String.valueOf(track.getHighest_point()));
        String trackType = track.getType();
        // The type is optional; without it the request simply carries no track[type] part.
        if (trackType != null) {
            parameters.put("track[type]", trackType);
        }

        byte[] multipartBody = HelperModule.getMultipartBody(parameters, track.getImages());
        // A null body means the multipart data could not be built; the track is stored on the
        // device rather than lost.
        if (multipartBody == null) {
            saveTrackAndStopTracking(track);
            return;
        }
        String url = SharedPreferencesModule.getString(context, "sharedPreferencesAppSettings", "submitTracksUrl");
        HttpModule.getInstance(context).performHttpPost(url, multipartBody, false, new HttpModuleListener() {
            @Override
            public void onHttpResponse(String response, boolean success) {
                if(success) {
                    // Success path: the autosave file is removed before the dialog closes, so the
                    // stored copy disappears only once the server has the track.
                    deleteAutosaveTrackAndStopTracking();
                    hideProgressDialog();
                } else {
                    saveTrackAndStopTracking(track);
                }
            }

            @Override
            public void onHttpResponse(byte[] data, boolean success) {

            }

            @Override
            public void onHttpResponse(Bitmap data, boolean success) {

            }

            @Override
            public void onAuthorizationFailed() {
                // An authorization failure is treated like a failed upload, so the track is still
                // persisted locally and tracking stops.
                saveTrackAndStopTracking(track);
            }
        }, true);
    }

    /**
     * Uploads a track without touching the tracking service; on success it deletes the stored file
     * named by fileName, reports a reload to the caller and closes the activity.
     */
    private void uploadTrack(final Track track) {
        //Post parameters
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("track[distance]", String.valueOf(track.getDistance()));
        parameters.put("track[distance_up]", String.valueOf(track.getDistance_up()));
        parameters.put("track[distance_down]", String.valueOf(track.getDistance_down()));
        parameters.put("track[altitude_up]", String.valueOf(track.getAltitude_up()));
        parameters.put("track[altitude_down]", String.valueOf(track.getAltitude_down()));
        parameters.put("track[speed_avg]", String.valueOf(track.getSpeed_avg()));
        parameters.put("track[speed_max]", String.valueOf(track.getSpeed_max()));
        parameters.put("track[duration]", String.valueOf(track.getDuration()));
        parameters.put("track[startdate]", track.getStartdate());
        parameters.put("track[track]", track.getTrack());
        parameters.put("track[highest_point]", String.valueOf(track.getHighest_point()));
        String trackType = track.getType();
        if (trackType != null) {
            parameters.put("track[type]", trackType);
        }

        byte[] multipartBody = HelperModule.getMultipartBody(parameters, track.getImages());
        if (multipartBody == null) {
            hideProgressDialog();
            // An indefinite snackbar stays until the user taps dismiss; the empty click handler is
            // enough because tapping a Snackbar action dismisses it.
            Snackbar snackbar = Snackbar.make(fragmentCustomBinding.frameLayoutRoot, resources.getString(R.string.anErrorOccurred), Snackbar.LENGTH_INDEFINITE);
            TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
            // Allows up to five lines so a long error message is not cut off at the default line
            // limit.
            textView.setMaxLines(5);
            snackbar.setAction(resources.getString(R.string.dismiss), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            snackbar.show();
            return;
        }
        String url = SharedPreferencesModule.getString(context, "sharedPreferencesAppSettings", "submitTracksUrl");
        HttpModule.getInstance(context).performHttpPost(url, multipartBody, false, new HttpModuleListener() {
            @Override
            public void onHttpResponse(String response, boolean success) {
                if(success) {
                    // Deleting "tracks/" plus fileName removes the saved copy only after the
                    // server accepted it, so a failed upload leaves it for another attempt.
                    InternalStorageModule.delete(context, "tracks/" + fileName);
                    hideProgressDialog();
                    setResult();
                    // The response may arrive after the fragment has been detached, when
                    // getActivity would return null; finishing is skipped then.
                    if (isAdded()) {
                        getActivity().finish();
                    }
                } else {
                    hideProgressDialog();
                    Snackbar snackbar = Snackbar.make(fragmentCustomBinding.frameLayoutRoot, resources.getString(R.string.anErrorOccurred), Snackbar.LENGTH_INDEFINITE);
                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                    textView.setMaxLines(5);
                    snackbar.setAction(resources.getString(R.string.dismiss), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    snackbar.show();
                }
            }

            @Override
            public void onHttpResponse(byte[] data, boolean success) {

            }

            @Override
            public void onHttpResponse(Bitmap data, boolean success) {

            }

            @Override
            public void onAuthorizationFailed() {
                hideProgressDialog();
                CustomFragment.this.onAuthorizationFailed();
            }
        }, true);
    }

    /**
     * Stores the track as JSON under "tracks/<startdate>" with the start date as file name.
     * Tracking stops only when saving succeeded, so on failure the service keeps recording and
     * only an error is shown.
     */
    private void saveTrackAndStopTracking(Track track) {
        String fileName = InternalStorageModule.saveFile(context, "tracks/" + track.getStartdate(), track.getStartdate(), new Gson().toJson(track));
        if (fileName != null) {
            stopTracking();
            hideProgressDialog();
        } else {
            hideProgressDialog();
            Snackbar snackbar = Snackbar.make(fragmentCustomBinding.frameLayoutRoot, resources.getString(R.string.anErrorOccurred), Snackbar.LENGTH_INDEFINITE);
            TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
            textView.setMaxLines(5);
            snackbar.setAction(resources.getString(R.string.dismiss), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            snackbar.show();
        }
    }

    /**
     * Unbinds before stopping the service and resets the start/stop/camera buttons. Removing the
     * updateView callback keeps the handler from refreshing the view after the service is gone.
     */
    private void stopTracking() {
        if (bound) {
            // Guarded by bound so that unbindService is only called for a connection that is
            // actually bound; bound is cleared right after.
            context.unbindService(serviceConnection);
            bound = false;
        }
        context.stopService(intent);
        isServiceRunning = false;
        googleApiClient = null;
        locationSettingsCheckRequired = false;
        handler.removeCallbacks(updateView);
        buttonStopTracking.setVisibility(View.GONE);
        buttonCamera.setVisibility(View.GONE);
        buttonStartTracking.setVisibility(View.VISIBLE);
    }

    private void deleteAutosaveTrackAndStopTracking() {
        // The start time is read before stopTracking unbinds the service, because trackingService
        // must still be usable to get it.
        long startTime = trackingService.getStartTime();
        // Rebuilds the autosave tag from the start time with a millisecond timestamp pattern
        // ending in the zone offset; it has to match the name the autosave was stored under for
        // the delete to find it.
        String tag = DateModule.getDate(new Date(startTime), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        stopTracking();
        InternalStorageModule.delete(context, "tracks/" + tag);
    }

    /**
     * The dialog is not cancelable, so the user cannot dismiss it while the upload or image
     * processing runs; target request code 2 ties it to this fragment.
     */
    private void showProgressDialog() {
        progressDialogFragment = new ProgressDialogFragment();
        progressDialogFragment.setTargetFragment(CustomFragment.this, 2);
        progressDialogFragment.setCancelable(false);
        try {
            progressDialogFragment.show(getActivity().getSupportFragmentManager(), "");
        } catch (IllegalStateException e) {
            showProgressDialog = true;
            e.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {
            // dismiss can throw IllegalStateException when the state is already saved; the failed
            // dismissal is then recorded in hideProgressDialog.
            progressDialogFragment.dismiss();
        } catch (IllegalStateException e) {
            hideProgressDialog = true;
            e.printStackTrace();
        }
    }

    /**
     * The "reload" extra lets the calling screen know its data changed; removeResult returns
     * RESULT_OK without it.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("reload", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    private void removeResult() {
        getActivity().setResult(Activity.RESULT_OK);
    }

    public List<TrackingImage> getTrackingImages() {
        return trackingImages;
    }

    /**
     * The progress dialog is shown in onPreExecute on the main thread before the background thread
     * attaches the selected images and starts the upload.
     */
    public void trackingImagesSelected() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                showProgressDialog();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Only the images HelperModule reports as selected are attached, so unselected
                // photos are not sent with the track.
                track.setImages(HelperModule.getSelectedTrackingImages(trackingImages));
                uploadTrackAndStopTracking(track);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setHasOptionsMenu is called only when the state actually changes, so the menu is not
        // rebuilt on repeated hints with the same value.
        if (this.hasOptionsMenu() != isVisibleToUser) {
            this.setHasOptionsMenu(isVisibleToUser);
        }

        if (isVisibleToUser) {
            resourceIdNavigationItemRightGlobal = resourceIdNavigationItemRight;
            bitmapNavigationItemRightGlobal = bitmapNavigationItemRight;

            // Before the action bar is set up there is nothing to update; the globals are still
            // written so the values are in place later.
            if (actionBarInitialized) {
                addNavigationItemRight();
                actionBar.invalidateOptionsMenu();
            }
        }

        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onLocationChanged(final Location location) {
        // While placeholder labels are being detected, a location only updates those labels and
        // the marker is left alone.
        if (detectUserLocationPlaceholderLabels) {
            updateUserLocationPlaceholderLabels(location);
        } else {
            locationReceived = true;
            // A configured fake location replaces the real coordinates in place, so everything
            // downstream, including the marker, uses the fake position.
            if (map.getFakeLocation() != null) {
                location.setLatitude(map.getFakeLocation().getLatitude());
                location.setLongitude(map.getFakeLocation().getLongitude());
            }

            new AsyncTask<android.location.Location, Void, LatLng>() {

                @Override
                protected LatLng doInBackground(android.location.Location... params) {
                    // matchUserLocation runs off the main thread; its LatLng result, which can
                    // differ from the raw fix, goes to the marker in onPostExecute on the main
                    // thread.
                    return matchUserLocation(params[0]);
                }

                @Override
                protected void onPostExecute(LatLng location) {
                    updateUserLocationMarker(location);
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, location);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each sensor updates only its own filtered array; the other keeps its last value until
        // its next event.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            valuesAccelerometer = HelperModule.lowPass(event.values.clone(), valuesAccelerometer, 1f);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            valuesMagneticField = HelperModule.lowPass(event.values.clone(), valuesMagneticField, 1f);
        }

        if (valuesAccelerometer != null && valuesMagneticField != null) {
            SensorManager.getRotationMatrix(rotationMatrix, null, valuesAccelerometer, valuesMagneticField);
            SensorManager.getOrientation(rotationMatrix, orientation);
            // orientation holds azimuth, pitch and roll in radians; a roll of 0.5 rad is about
            // 28.6 degrees, which is positive and sets canvasRotation to true.
            boolean canvasRotation = (Math.toDegrees(orientation[2]) > 0);
            // The pitch in degrees is shown as the inclination, so tilting the device forward by
            // 0.3 rad shows about 17.2 degrees.
            fragmentCustomBinding.inclinometerView.setInclination((float) Math.toDegrees(orientation[1]), canvasRotation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is handed to the superclass; the other codes are handled here.
        if (requestCode == 0) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // The active track type is put into the service intent before startService, so the
                // service receives it from its first start.
                intent.putExtra("trackType", activeTrackType);
                context.startService(intent);
                isServiceRunning = true;
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                buttonStartTracking.setVisibility(View.GONE);
                buttonStopTracking.setVisibility(View.VISIBLE);
                // The camera button appears only when tracking photos are enabled.
                if (trackingPhotos) {
                    buttonCamera.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                // The media scanner broadcast makes the new photo file visible to other apps such
                // as the gallery.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(trackingImageUri);
                context.sendBroadcast(mediaScanIntent);
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        showProgressDialog();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // The photo is stored under the folder of the current track's start date
                        // with the current time in milliseconds as its name, tagged with the last
                        // known location; location must be non-null here.
                        HelperModule.processTrackingImage(context, trackingImageUri.getPath(), "tracks/" + trackingService.getStartDate() + "/images", String.valueOf(System.currentTimeMillis()), location.getLatitude(), location.getLongitude());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        hideProgressDialog();
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (requestCode == 1) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    boolean reload = bundle.getBoolean("reload");
                    if (reload) {
                        // A child screen that reports reload=true causes the content to be fetched
                        // again from url with a get request.
                        reload(url, null, "get");
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionRequested(int type, boolean granted) {
        // Permission result types: 2 resumes the pending dispatch, 3 opens the camera, 4 sets up
        // location services, 5 asks for storage permission next as type 6, and 6 launches image
        // capture.
        if (type == 2) {
            if (granted) {
                dispatch.setPermissionGranted(true);
                DispatchModule.getInstance(context).getIntent(dispatch, this);
            }
        } else if (type == 3) {
            if (granted) {
                openCamera();
            } else {
                // A refused camera permission is remembered in cameraPermissionRefused.
                cameraPermissionRefused = true;
            }
        } else if (type == 4) {
            if (granted) {
                // Requires a location settings check before building the API client, and
                // stopTracking clears it again.
                locationSettingsCheckRequired = true;
                buildGoogleApiClient(true);
            }
        } else if (type == 5) {
            if (granted) {
                checkPermissions(6, Manifest.permission.WRITE_EXTERNAL_STORAGE, this);
            }
        } else if (type == 6){
            if (granted) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returning null means no app can take pictures, and then nothing
                // is launched.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    File photoFile = HelperModule.getTrackingImageFile();
                    if (photoFile == null) {
                        return;
                    }
                    // The file URI is kept for the media scan and image processing in
                    // onActivityResult, while the camera app receives a FileProvider content URI,
                    // since file URIs cannot be passed to other apps on newer Android versions.
                    trackingImageUri = Uri.fromFile(photoFile);
                    Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(intent, 3);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map is cleared before its view is destroyed, and both views are nulled so they are
        // not destroyed twice.
        if (googleMap != null) {
            googleMap.clear();
            if (mapView != null) {
                mapView.onDestroy();
                mapView = null;
            }
        }
        if (mapFragment != null) {
            mapFragment.onDestroy();
            mapFragment = null;
        }
        if (mediaBrowserCompat != null) {
            // disconnect is called only while connected, so a browser that never connected is left
            // untouched.
            if (mediaBrowserCompat.isConnected()) {
                mediaBrowserCompat.disconnect();
            }
        }
    }
}

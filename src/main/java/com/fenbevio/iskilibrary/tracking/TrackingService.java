/*
 * Runs a foreground service that records a GPS track: once the Play services client connects, it
 * requests high-accuracy fused location updates, filters them by accuracy and folds each accepted
 * fix into running distance, altitude and speed totals plus parallel lists of coordinates and
 * timestamps. Each fix is also tested against the radius of every remaining checkpoint item, and a
 * hit posts a notification once and removes the item. Two self-reposting Handler tasks
 * periodically write the track as Track JSON and snapshot the whole field set as
 * TrackingServiceState JSON. When the system restarts the service with a null intent, that
 * snapshot is read back so recording continues where it stopped. Bound clients reach the live
 * values through TrackingBinder and the getters.
 */
package com.fenbevio.iskilibrary.tracking;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseApplication;
import com.fenbevio.iskilibrary.custom.view.CustomActivity;
import com.fenbevio.iskilibrary.dispatch.DispatchModule;
import com.fenbevio.iskilibrary.helper.DateModule;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.helper.LocationModule;
import com.fenbevio.iskilibrary.model.AlternativeCheckpoint;
import com.fenbevio.iskilibrary.model.Checkpoint;
import com.fenbevio.iskilibrary.model.Checkpoints;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.ItemCheckpoint;
import com.fenbevio.iskilibrary.start.view.StartActivity;
import com.fenbevio.iskilibrary.storage.InternalStorageModule;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.fenbevio.iskilibrary.tracking.model.Track;
import com.fenbevio.iskilibrary.tracking.model.TrackingItem;
import com.fenbevio.iskilibrary.tracking.model.TrackingServiceState;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TrackingService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private GoogleApiClient googleApiClient;
    private Location location;
    private Location locationPrevious;
    /**
     * Running sums changed only in processLocation; distanceUp and distanceDown receive the whole
     * step distance when altitude rose or fell, and saveTrack divides all three by 1000.
     */
    private float distanceTotal;
    private float distanceUp;
    private float distanceDown;
    private double altitudeCurrent;
    private double altitudeUp;
    private double altitudeDown;
    private double altitudeMax;
    private float speedCurrent;
    private float speedAverage;
    private float speedMax;
    /**
     * Only fixes that carry a speed are summed and counted, so speedAverage is their mean in km/h;
     * samples of 18 and 36 give 27.
     */
    private float speedSum;
    private float speedCount;
    private long startTime;
    /**
     * locations and times are parallel: processLocation appends to both for every accepted fix,
     * and saveTrack pairs them by index.
     */
    private List<LatLng> locations;
    private List<String> times;
    private TrackingItem trackingItem;
    private String url;
    private String trackType;
    private String startDate;
    private String checkpointsId;
    /**
     * Checkpoint items not reached yet; each hit is removed, which is also how the visited checks
     * tell what was visited. Null while no checkpointsId is set or the checkpoints file lacks that
     * id.
     */
    private List<ItemCheckpoint> items;
    private String alertSoundDefault;

    /**
     * Created in initializeService; it runs the autosave, state-save and location-retry tasks, all
     * of which onDestroy removes.
     */
    private Handler handler;
    private Runnable saveTrack;
    private Runnable requestLocationUpdates;
    private Runnable saveTrackingServiceState;
    private BaseApplication baseApplication;

    private IBinder trackingBinder = new TrackingBinder();
    /**
     * Guards onStartCommand so the service is set up once even when it is started repeatedly.
     */
    private boolean onStartCommand;

    /**
     * Only created when the developer option for tracking logs is on; null otherwise, which also
     * decides whether log text goes into the saved state.
     */
    private StringBuilder trackingLogs;

    @Override
    public void onCreate() {
        super.onCreate();

        googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // Connecting is asynchronous; location updates are requested only in onConnected.
        googleApiClient.connect();

        // startTime and startDate are replaced by the saved ones if onStartCommand later restores
        // state.
        startTime = System.currentTimeMillis();
        // startDate also names the track folder and file in saveTrack and is shared through the
        // application.
        startDate = DateModule.getDate(new Date(startTime), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        locations = new ArrayList<>();
        times = new ArrayList<>();
        trackingItem = new TrackingItem();

        if (SharedPreferencesModule.getBoolean(getApplicationContext(), "sharedPreferencesDeveloperOptions", "trackingLogs")) {
            trackingLogs = new StringBuilder();
            trackingLogs.append(DateModule.getDateTime(startTime, 1));
            trackingLogs.append("\n");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!onStartCommand) {
            onStartCommand = true;

            // A null intent comes from the system recreating the service after it was killed, so
            // the fields come from the last saved TrackingServiceState instead of the extras.
            if (intent != null) {
                url = intent.getExtras().getString("url");
                trackType = intent.getExtras().getString("trackType");
                checkpointsId = intent.getExtras().getString("checkpointsId");

                // Writes the fresh state at once so a restart before the first periodic save still
                // finds url, trackType and checkpointsId.
                saveTrackingServiceState();
            }
            else {
                restoreTrackingService();
            }

            // Must follow the field setup because the notification intent uses url and the
            // checkpoint lookup uses checkpointsId.
            initializeService();
        }

        // The default result asks the system to recreate the service after it is killed,
        // delivering the null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns the same binder each time; through TrackingBinder a client in this process gets
        // the service object itself.
        return trackingBinder;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The interval resource is in seconds, so 5 becomes 5000 ms; setting the fastest interval
        // to the same value keeps updates requested by others from arriving faster.
        int millis = getResources().getInteger(R.integer.trackingLocationRequestInterval) * 1000;

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(millis);
        locationRequest.setFastestInterval(millis);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Updates are also held back until the device has moved at least 1 meter.
        locationRequest.setSmallestDisplacement(1);

        requestLocationUpdates(locationRequest);
    }

    @Override
    public void onConnectionSuspended(int i) {
        if (googleApiClient != null) {
            // Reconnecting leads to onConnected again, which requests the updates anew.
            googleApiClient.connect();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logged; no location updates arrive and no retry is scheduled.
        new Exception("Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode()).printStackTrace();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes without accuracy are dropped, and so are those whose accuracy radius exceeds
        // trackingMaxDeviation; with a limit of 20, accuracy 15 is kept and 25 is dropped. Only
        // kept fixes change what getLocation returns.
        if (location.hasAccuracy() && !(location.getAccuracy() > getResources().getInteger(R.integer.trackingMaxDeviation))) {
            this.location = location;

            processLocation(location);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }

        // Stops the periodic saves and any pending permission retry so none of them runs after the
        // service is gone.
        handler.removeCallbacks(saveTrack);
        handler.removeCallbacks(saveTrackingServiceState);
        handler.removeCallbacks(requestLocationUpdates);

        // Clears the start date shared through the application.
        this.baseApplication.setStartDate(null);
    }

    public Location getLocation() {
        return location;
    }

    public Location getLocationPrevious() {
        return locationPrevious;
    }

    public float getDistanceTotal() {
        return distanceTotal;
    }

    public float getDistanceUp() {
        return distanceUp;
    }

    public float getDistanceDown() {
        return distanceDown;
    }

    public double getAltitudeCurrent() {
        return altitudeCurrent;
    }

    public double getAltitudeUp() {
        return altitudeUp;
    }

    public double getAltitudeDown() {
        return altitudeDown;
    }

    public double getAltitudeMax() {
        return altitudeMax;
    }

    public float getSpeedCurrent() {
        return speedCurrent;
    }

    public float getSpeedAverage() {
        return speedAverage;
    }

    public float getSpeedMax() {
        return speedMax;
    }

    public float getSpeedSum() {
        return speedSum;
    }

    public float getSpeedCount() {
        return speedCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<LatLng> getLocations() {
        return locations;
    }

    public List<String> getTimes() {
        return times;
    }

    public TrackingItem getTrackingItem() {
        return trackingItem;
    }

    public String getUrl() {
        return url;
    }

    public String getTrackType() {
        return trackType;
    }

    public String getStartDate() {
        return startDate;
    }

    public StringBuilder getTrackingLogs() {
        return trackingLogs;
    }

    private void initializeService() {
        NotificationCompat.Builder builder;

        // Before Android O a builder needs no channel; from O on, the tracking channel is created
        // first, and creating an existing channel again does not add a second one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext());
        }
        else {
            NotificationChannel notificationChannel = new NotificationChannel("tracking", getResources().getString(R.string.tracking), NotificationManager.IMPORTANCE_HIGH);
            (getSystemService(NotificationManager.class)).createNotificationChannel(notificationChannel);

            builder = new NotificationCompat.Builder(getApplicationContext(), "tracking");
        }

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(getResources().getString(R.string.appName));
        builder.setContentText(getResources().getString(R.string.trackingIsActive));

        // Tapping the notification reopens CustomActivity with the tracked url in a fresh task.
        Intent intent = new Intent(getApplicationContext(), CustomActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Keeps the service in the foreground under notification id 1 for as long as it tracks.
        startForeground(1, builder.build());

        this.baseApplication = (BaseApplication) getApplication();

        if (this.startDate != null) {
            this.baseApplication.setStartDate(this.startDate);
        }

        // Each Runnable reposts itself after running, so both tasks repeat at their interval until
        // onDestroy removes them.
        handler = new Handler();
        saveTrack = new Runnable() {
            @Override
            public void run() {
                saveTrack();

                handler.postDelayed(this, 1000 * getResources().getInteger(R.integer.trackingAutosaveInterval));
            }
        };
        // The first autosave waits one full interval, e.g. 30 s for a resource value of 30.
        handler.postDelayed(saveTrack, 1000 * getResources().getInteger(R.integer.trackingAutosaveInterval));
        saveTrackingServiceState = new Runnable() {
            @Override
            public void run() {
                saveTrackingServiceState();

                handler.postDelayed(this, 1000 * getResources().getInteger(R.integer.trackingServiceStateSavingInterval));
            }
        };
        handler.postDelayed(saveTrackingServiceState, 1000 * getResources().getInteger(R.integer.trackingServiceStateSavingInterval));

        // Items restored from saved state are kept, so checkpoints reached before a restart are
        // not loaded again.
        if (this.checkpointsId != null && this.items == null) {
            String json = InternalStorageModule.openFile(getApplicationContext(), null, "checkpoints");
            if (json != null) {
                try {
                    Checkpoints checkpoints = new Gson().fromJson(json, Checkpoints.class);
                    if (checkpoints != null) {
                        // An unknown id leaves items null, which turns the checkpoint checks in
                        // processLocation off.
                        if (checkpoints.containsKey(this.checkpointsId)) {
                            Checkpoint checkpoint = checkpoints.get(this.checkpointsId);

                            this.items = checkpoint.getItems();
                            this.alertSoundDefault = checkpoint.getAlertSound();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A malformed checkpoints file is only logged and leaves items null.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A SecurityException, thrown when location permission is missing, schedules this same call
     * again after the retry interval with the same request.
     */
    private void requestLocationUpdates(final LocationRequest locationRequest) {
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
        catch (SecurityException e) {
            // The retry Runnable is created once and reused for every later retry; onDestroy
            // removes it.
            if (requestLocationUpdates == null) {
                requestLocationUpdates = new Runnable() {
                    @Override
                    public void run() {
                        requestLocationUpdates(locationRequest);
                    }
                };
            }
            handler.postDelayed(requestLocationUpdates, 1000 * getResources().getInteger(R.integer.trackingLocationRequestRetryInterval));

            e.printStackTrace();
        }
    }

    private void processLocation(Location location) {
        // The first fix has no predecessor, so it only starts the lists; each later fix adds the
        // step distance from the previous one.
        if (locationPrevious != null) {
            float distance = LocationModule.calculateDistance(locationPrevious, location);
            distanceTotal += distance;

            if (location.hasAltitude()) {
                altitudeCurrent = location.getAltitude();

                // Climb and descent need altitude on both fixes, and equal altitudes add to
                // neither. Going from 100 to 104 over a step of 50 adds 50 to distanceUp and 4 to
                // altitudeUp.
                if (locationPrevious.hasAltitude()) {
                    if (altitudeCurrent > locationPrevious.getAltitude()) {
                        distanceUp += distance;
                        altitudeUp += altitudeCurrent - locationPrevious.getAltitude();
                    }
                    else if (altitudeCurrent < locationPrevious.getAltitude()) {
                        distanceDown += distance;
                        altitudeDown += locationPrevious.getAltitude() - altitudeCurrent;
                    }
                }

                // altitudeMax starts at 0, so it only rises once an altitude above 0 arrives.
                altitudeMax = Math.max(altitudeMax, altitudeCurrent);
            }

            if (location.hasSpeed()) {
                // Speed arrives in m/s; multiplying by 3.6 gives km/h, so 5 m/s becomes 18.
                speedCurrent = location.getSpeed() * 3.6f;
                speedCount++;
                speedSum += speedCurrent;

                // Running mean recomputed on each fix that has a speed; fixes without one leave
                // all speed values unchanged.
                speedAverage = speedSum / speedCount;

                if (speedCurrent > speedMax) {
                    speedMax = speedCurrent;
                }
            }
        }

        this.locations.add(new LatLng(location.getLatitude(), location.getLongitude()));

        // Epoch milliseconds written as seconds with a decimal point before the last three digits.
        String millis = Long.toString(location.getTime());
        this.times.add(new StringBuilder(millis).insert(millis.length() - 3, ".").toString());

        // trackingItem mirrors the totals so a bound client can read them as one object.
        trackingItem.setDistanceTotal(distanceTotal);
        trackingItem.setDistanceUp(distanceUp);
        trackingItem.setDistanceDown(distanceDown);
        trackingItem.setAltitudeCurrent(altitudeCurrent);
        trackingItem.setAltitudeUp(altitudeUp);
        trackingItem.setAltitudeDown(altitudeDown);
        trackingItem.setSpeedCurrent(speedCurrent);
        trackingItem.setSpeedAverage(speedAverage);
        trackingItem.setSpeedMax(speedMax);

        // Set before the checkpoint test, so the distances below are measured from the current
        // fix.
        locationPrevious = location;

        if (items != null) {
            Iterator<ItemCheckpoint> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                ItemCheckpoint item = iterator.next();
                // A distance equal to the radius still counts as reached.
                if (LocationModule.calculateDistance(locationPrevious, item.getLocation()) <= item.getRadius()) {
                    String text = item.getTitle();
                    Dispatch dispatch = item.getDispatch();
                    List<AlternativeCheckpoint> alternativeCheckpoints = item.getAlternatives();
                    // The first alternative whose condition holds replaces the title and dispatch:
                    // its all-ids list is tried first, then its one-of list, and later
                    // alternatives are skipped after a match.
                    if (alternativeCheckpoints != null) {
                        for (int i = 0; i < alternativeCheckpoints.size(); i++) {
                            AlternativeCheckpoint alternativeCheckpoint = alternativeCheckpoints.get(i);
                            if (checkIfAllOfThesesIdsArePreviouslyVisited(alternativeCheckpoint.getIdsWhereAllMustBeVisited())) {
                                text = alternativeCheckpoint.getTitle();
                                dispatch = alternativeCheckpoint.getDispatch();
                                break;
                            }
                            else if (checkIfOneOfTheseIdsIsPreviouslyVisited(alternativeCheckpoint.getIdsWhereOneMustBeVisited())) {
                                text = alternativeCheckpoint.getTitle();
                                dispatch = alternativeCheckpoint.getDispatch();
                                break;
                            }
                        }
                    }

                    NotificationCompat.Builder builder;

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        builder = new NotificationCompat.Builder(getApplicationContext());
                    }
                    else {
                        NotificationChannel notificationChannel = new NotificationChannel("checkpoints", getResources().getString(R.string.checkpoints), NotificationManager.IMPORTANCE_DEFAULT);
                        (getSystemService(NotificationManager.class)).createNotificationChannel(notificationChannel);

                        builder = new NotificationCompat.Builder(getApplicationContext(), "checkpoints");
                    }

                    builder.setSmallIcon(R.mipmap.ic_launcher);
                    builder.setContentTitle(getResources().getString(R.string.appName));
                    builder.setContentText(text);

                    // The item's own sound beats the checkpoint default; with neither sound, or
                    // when the path yields no Uri, all default signals are used, otherwise the
                    // custom sound plays with default lights and vibration.
                    if (this.alertSoundDefault == null && item.getAlertSound() == null) {
                        builder.setDefaults(Notification.DEFAULT_ALL);
                    }
                    else {
                        String path = item.getAlertSound();
                        if (path == null) {
                            path = this.alertSoundDefault;
                        }

                        Uri uri = HelperModule.getFileUri(path, getApplicationContext());
                        if (uri != null) {
                            builder.setSound(uri);
                            builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
                        }
                        else {
                            builder.setDefaults(Notification.DEFAULT_ALL);
                        }
                    }

                    // The dispatch decides where a tap leads; when it yields no intent,
                    // StartActivity opens instead.
                    Intent intent = DispatchModule.getInstance(getApplicationContext()).getIntent(dispatch, null);
                    if (intent == null) {
                        intent = new Intent(getApplicationContext(), StartActivity.class);
                    }

                    // Adds the target's declared parent activities beneath it, so Back from the
                    // opened screen moves up through them.
                    TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(getApplicationContext());
                    taskStackBuilder.addParentStack(intent.getComponent());
                    taskStackBuilder.addNextIntent(intent);

                    // The item id serves as both request code and notification id, so each
                    // checkpoint gets its own notification and PendingIntent, and a repeated id
                    // replaces the earlier one.
                    builder.setContentIntent(taskStackBuilder.getPendingIntent(item.getId(), PendingIntent.FLAG_UPDATE_CURRENT));

                    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(item.getId(), builder.build());

                    // Removing the item makes it fire once and marks it as visited for the
                    // alternative checks of later items.
                    iterator.remove();
                }
            }
        }
    }

    private void saveTrack() {
        // Fewer than two points make no line, so nothing is written before the second accepted
        // fix.
        if (this.locations.size() < 2) {
            return;
        }

        // Elapsed whole seconds since startTime; 125400 ms gives 125.
        long time = (System.currentTimeMillis() - this.startTime) / 1000;

        // Sets the shared start date again if it was cleared.
        if (baseApplication.getStartDate() == null) {
            this.baseApplication.setStartDate(this.startDate);
        }

        // Builds space-separated longitude,latitude,0,time tuples, e.g. 13.4,52.5,0,1500000000.123
        // 13.5,52.6,0,1500000005.456, with each time taken from times at the same index.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.locations.size(); i++) {
            LatLng latLng = this.locations.get(i);

            sb.append(latLng.longitude).append(",").append(latLng.latitude).append(",0,").append(this.times.get(i));
            if (i < this.locations.size() - 1) {
                sb.append(" ");
            }
        }

        // Distances are divided by 1000; altitudes and speeds are stored as kept.
        Track track = new Track(distanceTotal / 1000, distanceUp / 1000, distanceDown / 1000, altitudeUp, altitudeDown,
                altitudeMax, speedAverage, speedMax, time, startDate, sb.toString(), trackType);
        String json = new Gson().toJson(track);

        // Each autosave writes the complete track to the same path built from startDate.
        InternalStorageModule.saveFile(getApplicationContext(), "tracks/" + this.startDate, this.startDate, json);
    }

    private void saveTrackingServiceState() {
        TrackingServiceState trackingServiceState;
        if (trackingLogs != null) {
            // Snapshot of every field restoreTrackingService reads back; both Android locations
            // are converted to the model type first, and log text is included only when logging is
            // on.
            trackingServiceState = new TrackingServiceState(convertFromAndroidLocation(this.location), convertFromAndroidLocation(this.locationPrevious), distanceTotal, distanceUp, distanceDown,
                    altitudeCurrent, altitudeUp, altitudeDown, altitudeMax, speedCurrent, speedAverage, speedMax, speedSum, speedCount, startTime, locations, times, trackingItem,
                    url, trackType, startDate, checkpointsId, items, alertSoundDefault, trackingLogs.toString());
        }
        else {
            trackingServiceState = new TrackingServiceState(convertFromAndroidLocation(this.location), convertFromAndroidLocation(this.locationPrevious), distanceTotal, distanceUp, distanceDown,
                    altitudeCurrent, altitudeUp, altitudeDown, altitudeMax, speedCurrent, speedAverage, speedMax, speedSum, speedCount, startTime, locations, times, trackingItem,
                    url, trackType, startDate, checkpointsId, items, alertSoundDefault, null);
        }

        String json = new Gson().toJson(trackingServiceState);

        // The fixed name is the one restoreTrackingService opens.
        InternalStorageModule.saveFile(getApplicationContext(), null, "trackingService", json);
    }

    private void restoreTrackingService() {
        // With no saved file the fields keep their onCreate values, and url, trackType and
        // checkpointsId stay null.
        String json = InternalStorageModule.openFile(getApplicationContext(), null, "trackingService");
        if (json != null) {
            TrackingServiceState trackingServiceState = new Gson().fromJson(json, TrackingServiceState.class);

            this.location = convertToAndroidLocation(trackingServiceState.getLocation());
            this.locationPrevious = convertToAndroidLocation(trackingServiceState.getLocationPrevious());
            this.distanceTotal = trackingServiceState.getDistanceTotal();
            this.distanceUp = trackingServiceState.getDistanceUp();
            this.distanceDown = trackingServiceState.getDistanceDown();
            this.altitudeCurrent = trackingServiceState.getAltitudeCurrent();
            this.altitudeUp = trackingServiceState.getAltitudeUp();
            this.altitudeDown = trackingServiceState.getAltitudeDown();
            this.altitudeMax = trackingServiceState.getAltitudeMax();
            this.speedCurrent = trackingServiceState.getSpeedCurrent();
            this.speedAverage = trackingServiceState.getSpeedAverage();
            this.speedMax = trackingServiceState.getSpeedMax();
            this.speedSum = trackingServiceState.getSpeedSum();
            this.speedCount = trackingServiceState.getSpeedCount();
            this.startTime = trackingServiceState.getStartTime();
            // These lists replace the ones made in onCreate, so points recorded before the restart
            // stay in the track.
            this.locations = trackingServiceState.getLocations();
            this.times = trackingServiceState.getTimes();
            this.trackingItem = trackingServiceState.getTrackingItem();
            this.url = trackingServiceState.getUrl();
            this.trackType = trackingServiceState.getTrackType();
            this.startDate = trackingServiceState.getStartDate();
            this.checkpointsId = trackingServiceState.getCheckpointsId();
            this.items = trackingServiceState.getItems();
            this.alertSoundDefault = trackingServiceState.getAlertSoundDefault();

            // A restart is marked in the log with the current time and saved at once.
            if (trackingServiceState.getTrackingLogs() != null) {
                this.trackingLogs = new StringBuilder(trackingServiceState.getTrackingLogs());
                this.trackingLogs.append(DateModule.getDateTime(System.currentTimeMillis(), 1));
                this.trackingLogs.append("\n");

                saveTrackingServiceState();
            }
        }
    }

    private com.fenbevio.iskilibrary.tracking.model.Location convertFromAndroidLocation(Location location) {
        if (location == null) {
            return null;
        }

        // Keeps only latitude, longitude, altitude, accuracy, speed and time; a Location without
        // altitude or speed gives 0 for them.
        return new com.fenbevio.iskilibrary.tracking.model.Location(location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getAccuracy(),
                location.getSpeed(), location.getTime());
    }

    private Location convertToAndroidLocation(com.fenbevio.iskilibrary.tracking.model.Location location) {
        if (location == null) {
            return null;
        }

        Location result = new Location("");
        // The setters mark altitude, accuracy and speed as present, so a restored location reports
        // them even where a stored 0 stood for a missing value.
        result.setLatitude(location.getLatitude());
        result.setLongitude(location.getLongitude());
        result.setAltitude(location.getAltitude());
        result.setAccuracy(location.getAccuracy());
        result.setSpeed(location.getSpeed());
        result.setTime(location.getTime());

        return result;
    }

    // Visited checkpoints are removed from items, so an id still present there is not visited yet.
    private boolean checkIfAllOfThesesIdsArePreviouslyVisited(List<Integer> ids) {
        // Null means there is no all-of condition, so it never matches; an empty list matches at
        // once because no remaining item can hold one of its ids.
        if (ids == null) {
            return false;
        }

        // Returns false on the first remaining item whose id is listed; ids 2 and 4 with items 4
        // and 7 left give false.
        for (int i = 0; i < this.items.size(); i++) {
            ItemCheckpoint checkpoint = this.items.get(i);
            for (int j = 0; j < ids.size(); j++) {
                if (ids.get(j) == checkpoint.getId()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Counts the remaining items whose id is listed; any difference from the list size means at
     * least one listed id has left items. Ids 3 and 5 with items 3 and 7 left give count 1 against
     * 2, so true.
     */
    private boolean checkIfOneOfTheseIdsIsPreviouslyVisited(List<Integer> ids) {
        // Null never matches, and an empty list gives 0 against 0, so false.
        if (ids == null) {
            return false;
        }

        int count = 0;
        for (int i = 0; i < this.items.size(); i++) {
            ItemCheckpoint checkpoint = this.items.get(i);
            for (int j = 0; j < ids.size(); j++) {
                if (ids.get(j) == checkpoint.getId()) {
                    count++;
                    break;
                }
            }
        }

        return count != ids.size();
    }

    /**
     * getTrackingService hands bound code the running service so it can call the getters directly.
     */
    public class TrackingBinder extends Binder {
        public TrackingService getTrackingService() {
            return TrackingService.this;
        }
    }
}

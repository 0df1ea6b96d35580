/*
 * Reacts to geofence transitions by notifying the user about the matching permanent checkpoint and
 * then removing that geofence, so each checkpoint fires once. It reads the checkpoints JSON from
 * internal storage and takes the request id of the first triggering geofence as an item id. It
 * then searches the permanentCheckpoints entry for that id. The notification's sound, channel and
 * tap target come from the item, with the checkpoint-level alert sound and the start screen as
 * fallbacks. As an IntentService it handles each intent on a worker thread, one at a time.
 */
package com.fenbevio.iskilibrary.geofencing;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.dispatch.DispatchModule;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Checkpoint;
import com.fenbevio.iskilibrary.model.Checkpoints;
import com.fenbevio.iskilibrary.model.ItemCheckpoint;
import com.fenbevio.iskilibrary.start.view.StartActivity;
import com.fenbevio.iskilibrary.storage.InternalStorageModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Create notifications for geofence and remove it from geofence list
 */
public class GeofenceTransitionsIntentService extends IntentService {

    public GeofenceTransitionsIntentService() {
        // The name labels the worker thread that IntentService creates.
        super("GeofenceTransitionsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String json;
        Gson gson;
        Checkpoints checkpoints;
        Checkpoint permanentCheckpoint;
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // Events with an error, or without triggering geofences, produce no notification.
        if (geofencingEvent.hasError() == true) {
            return;
        }

        List<Geofence> geofences = geofencingEvent.getTriggeringGeofences();

        if (geofences == null) {
            return;
        }

        // If this yields null, Gson returns null for the null string and the method ends at the
        // check below.
        json = InternalStorageModule.openFile(getApplicationContext(), null, "checkpoints");

        try {
            gson = new Gson();
            checkpoints = gson.fromJson(json, Checkpoints.class);

            if (checkpoints == null) {
                return;
            }

            if (checkpoints.containsKey("permanentCheckpoints")) {
                // Only the first triggering geofence is handled, and its request id must be a
                // decimal item id; for example "42" selects the item whose getId is 42.
                int itemId = Integer.parseInt(geofences.get(0).getRequestId());
                permanentCheckpoint = checkpoints.get("permanentCheckpoints");
                List<ItemCheckpoint> items = permanentCheckpoint.getItems();

                for (int i = 0; i < items.size(); i++) {
                    ItemCheckpoint item = items.get(i);

                    if (item.getId() == itemId) {
                        NotificationCompat.Builder notification;

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            notification = new NotificationCompat.Builder(getApplicationContext());
                        } else {
                            NotificationChannel channel = new NotificationChannel("checkpoints", getResources().getString(R.string.checkpoints), NotificationManager.IMPORTANCE_DEFAULT);
                            NotificationManager notificationManager = getSystemService(NotificationManager.class);
                            notificationManager.createNotificationChannel(channel);
                            notification = new NotificationCompat.Builder(getApplicationContext(), channel.getId());
                        }

                        notification.setSmallIcon(R.mipmap.ic_launcher);
                        notification.setContentTitle(getResources().getString(R.string.appName));
                        notification.setContentText(item.getTitle());

                        // The item's own alert sound wins over the checkpoint-level one. With
                        // neither sound, or when the file cannot be resolved to a URI, the default
                        // sound, lights and vibration are used. With a URI, DEFAULT_SOUND is left
                        // out of the defaults so it does not override the custom sound.
                        if (permanentCheckpoint.getAlertSound() == null && item.getAlertSound() == null) {
                            notification.setDefaults(Notification.DEFAULT_ALL);
                        } else {
                            String alertSound = item.getAlertSound();

                            if (alertSound == null) {
                                alertSound = permanentCheckpoint.getAlertSound();
                            }

                            Uri uri = HelperModule.getFileUri(alertSound, getApplicationContext());

                            if (uri != null) {
                                notification.setSound(uri);
                                notification.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
                            } else {
                                notification.setDefaults(Notification.DEFAULT_ALL);
                            }
                        }

                        //check if there is dispatch link
                        Intent alertIntent = DispatchModule.getInstance(getApplicationContext()).getIntent(item.getDispatch(), null);

                        if (alertIntent == null) {
                            alertIntent = new Intent(getApplicationContext(), StartActivity.class);
                        }

                        // The task stack adds the parent activities declared for the target
                        // component, so Back from the opened screen leads to its parent instead of
                        // leaving the app.
                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                        stackBuilder.addParentStack(alertIntent.getComponent());
                        stackBuilder.addNextIntent(alertIntent);
                        // The item id serves as both request code and notification id, which keeps
                        // a separate notification and pending intent per checkpoint. With id 42, a
                        // second transition for item 42 would replace the first.
                        PendingIntent pendingIntent = stackBuilder.getPendingIntent(item.getId(), PendingIntent.FLAG_UPDATE_CURRENT);
                        notification.setContentIntent(pendingIntent);

                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(item.getId(), notification.build());

                        //remove geofence
                        List<String> ids = new ArrayList<>();
                        ids.add(String.valueOf(itemId));
                        // Removing the geofence by the same id string stops this checkpoint from
                        // triggering again, and break ends the search after the first match.
                        LocationServices.getGeofencingClient(getApplicationContext()).removeGeofences(ids);
                        break;
                    }

                }

            }

        } catch (JsonSyntaxException ex) {
            // Only malformed JSON is caught here; the service then ends without a notification.
            ex.printStackTrace();
        }

    }

}

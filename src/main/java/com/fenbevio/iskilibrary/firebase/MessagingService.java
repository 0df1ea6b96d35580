/*
 * Turns each incoming Firebase data message into a system notification and logs its key-value
 * pairs. The notification text comes from the message key. Tapping it opens the screen that the
 * dispatch module resolves from an optional JSON dispatch key, or the start screen otherwise. The
 * notification id and the pending intent request code are both fixed at 0, so each new message
 * replaces the previous notification and its tap target.
 */
package com.fenbevio.iskilibrary.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.dispatch.DispatchModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.start.view.StartActivity;

import java.util.Map;

/**
 * Firebase message listener
 */

public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read; a notification payload in the same message is not used
        // here.
        Map<String, String> message = remoteMessage.getData();

        if (message == null) {
            return;
        }

        createNotification(message);

        //Just for debug, print notification info
        for (Map.Entry<String, String> entry : message.entrySet()) {
            Log.d("log", "### " + entry.getKey() + ":" + entry.getValue());
        }

    }

    /**
     * Create push notification
     */
    private void createNotification(Map<String, String> message) {
        NotificationCompat.Builder notification;

        // Before Android O there are no channels. From O on, the firebase channel is registered on
        // every call, which for an existing id only refreshes its name, and the builder is bound
        // to it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(getApplicationContext());
        } else {
            NotificationChannel channel = new NotificationChannel("firebase", getResources().getString(R.string.pushNotifications), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
            notification = new NotificationCompat.Builder(getApplicationContext(), channel.getId());
        }

        notification.setDefaults(Notification.DEFAULT_ALL);
        notification.setSmallIcon(R.mipmap.ic_launcher);
        notification.setContentTitle(getResources().getString(R.string.appName));
        notification.setContentText(message.get("message"));
        // BigTextStyle shows the full message when the notification is expanded, instead of one
        // truncated line.
        notification.setStyle(new NotificationCompat.BigTextStyle().bigText(message.get("message")));
        Intent intent;

        if (message.containsKey("dispatch")) {
            Gson gson = new Gson();
            Dispatch dispatch = gson.fromJson(message.get("dispatch"), Dispatch.class);
            // When the dispatch module gives no intent, the start screen is opened instead.
            intent = DispatchModule.getInstance(getApplicationContext()).getIntent(dispatch, null);
            if (intent == null) {
                intent = new Intent(getApplicationContext(), StartActivity.class);
            }
        } else {
            intent = new Intent(getApplicationContext(), StartActivity.class);
        }

        // CLEAR_TASK together with NEW_TASK makes the tapped notification start a fresh task with
        // the chosen activity at its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_UPDATE_CURRENT keeps one pending intent for request code 0 and swaps in the newest
        // intent's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notification.build());
    }

}

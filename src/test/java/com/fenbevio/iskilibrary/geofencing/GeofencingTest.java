package com.fenbevio.iskilibrary.geofencing;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.storage.InternalStorageModule;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The permanent checkpoints of the sample content become geofences with the foreground work;
 * entering one notifies once. The system's part for GeofenceTransitionsIntentService is played
 * here: it is built and handed the intent of the PendingIntent.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofencingTest {
    private AppDriver app;
    private Context context;
    private LocationManager locationManager;
    private NotificationManager notificationManager;
    private int handled;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        context = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void enteringAPermanentCheckpointNotifiesOnce() {
        // The first screen asks for the location, which the user grants.
        app.startToFirstScreen();
        app.leaveAndReturn();
        app.waitFor(() -> !shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        app.gpsFix(at(47.2600));
        app.gpsFix(at(47.2692));
        assertEquals(1, handleGeofenceIntents());
        Notification notification = shadowOf(notificationManager).getNotification(1);
        assertEquals("Summit station", notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(app.url("/screens/news.json"), stack[stack.length - 1].getStringExtra("url"));

        // The geofence went: leaving and entering again notifies no more.
        app.gpsFix(at(47.2600));
        app.gpsFix(at(47.2692));
        assertEquals(0, handleGeofenceIntents());
    }

    @Test
    public void noGeofencesWithoutTheLocationPermissionAndNoNotificationOnAnError() {
        app.grantPermissions = false;
        app.startToFirstScreen();
        app.leaveAndReturn();
        app.waitFor(() -> InternalStorageModule.openFile(context, null, "checkpoints") != null
                && SharedPreferencesModule.getLong(context, "sharedPreferencesAppSettings", "checkpointsRefreshTimeTimestamp") == 0);
        app.passTime(Duration.ofSeconds(1));
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        // With the permission the next foreground start adds them; GPS turned off then drops them
        // with an error, which notifies nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        app.leaveAndReturn();
        app.waitFor(() -> !shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.idle();
        assertEquals(1, handleGeofenceIntents());
        assertNull(shadowOf(notificationManager).getNotification(1));
    }

    private static Location at(double latitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(11.4041);
        location.setAccuracy(5);
        return location;
    }

    /**
     * Does the system's part for the intents that reached GeofenceTransitionsIntentService since
     * the last call; returns how many.
     */
    private int handleGeofenceIntents() {
        List<Intent> intents = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (intent.getComponent().getClassName().equals(GeofenceTransitionsIntentService.class.getName())) {
                intents.add(intent);
            }
        }
        List<Intent> fresh = intents.subList(handled, intents.size());
        for (Intent intent : fresh) {
            GeofenceTransitionsIntentService service = Robolectric.buildService(GeofenceTransitionsIntentService.class, intent).create().get();
            service.onHandleIntent(intent);
        }
        handled = intents.size();
        return fresh.size();
    }
}

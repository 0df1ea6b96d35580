/*
 * Stand-in for com.google.android.gms.location.GeofencingClient (Google Play services location).
 * The geofences of all clients are kept together, as Play services keeps them for the device.
 * While there are any, each fix of the platform's GPS provider is checked against them; entering
 * one sends its PendingIntent with the triggering geofences, which GeofencingEvent.fromIntent
 * reads. When the GPS provider is turned off, every PendingIntent gets an error and all geofences
 * are dropped.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {

    private static final int GEOFENCE_NOT_AVAILABLE = 1000;

    private static final List<Registration> registrations = new ArrayList<>();
    private static Context applicationContext;
    private static boolean monitoring;

    private static final android.location.LocationListener monitor = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            checkLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            reportNotAvailable();
        }
    };

    GeofencingClient(Context context) {
        synchronized (registrations) {
            // The geofences live as long as the process; a new Application, as in each
            // Robolectric test, starts without any.
            if (context.getApplicationContext() != applicationContext) {
                applicationContext = context.getApplicationContext();
                registrations.clear();
                monitoring = false;
            }
        }
    }

    /**
     * A geofence with the request id of one already added replaces it. Throws SecurityException
     * without location permission.
     */
    public void addGeofences(GeofencingRequest geofencingRequest, PendingIntent pendingIntent) {
        synchronized (registrations) {
            List<String> requestIds = new ArrayList<>();
            for (Geofence geofence : geofencingRequest.geofences) {
                requestIds.add(geofence.getRequestId());
            }
            remove(null, requestIds);
            for (Geofence geofence : geofencingRequest.geofences) {
                registrations.add(new Registration(geofence, pendingIntent, geofencingRequest.initialTrigger));
            }
            updateMonitoring();
        }
    }

    /**
     * Removes every geofence that was added with this PendingIntent.
     */
    public void removeGeofences(PendingIntent pendingIntent) {
        synchronized (registrations) {
            remove(pendingIntent, null);
            updateMonitoring();
        }
    }

    public void removeGeofences(List<String> geofenceRequestIds) {
        synchronized (registrations) {
            remove(null, geofenceRequestIds);
            updateMonitoring();
        }
    }

    private static void remove(PendingIntent pendingIntent, List<String> requestIds) {
        for (Iterator<Registration> iterator = registrations.iterator(); iterator.hasNext(); ) {
            Registration registration = iterator.next();
            if (registration.pendingIntent.equals(pendingIntent) || (requestIds != null && requestIds.contains(registration.geofence.getRequestId()))) {
                iterator.remove();
            }
        }
    }

    /**
     * Listens to the GPS provider on the main looper while there are geofences.
     */
    private static void updateMonitoring() {
        LocationManager locationManager = (LocationManager) applicationContext.getSystemService(Context.LOCATION_SERVICE);
        if (!registrations.isEmpty() && !monitoring) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, monitor, Looper.getMainLooper());
            monitoring = true;
        } else if (registrations.isEmpty() && monitoring) {
            locationManager.removeUpdates(monitor);
            monitoring = false;
        }
    }

    private static void checkLocation(Location location) {
        Map<PendingIntent, ArrayList<Geofence>> entered = new LinkedHashMap<>();
        synchronized (registrations) {
            long now = SystemClock.elapsedRealtime();
            float[] distance = new float[1];
            for (Iterator<Registration> iterator = registrations.iterator(); iterator.hasNext(); ) {
                Registration registration = iterator.next();
                Geofence geofence = registration.geofence;
                if (now >= registration.expirationTime) {
                    iterator.remove();
                    continue;
                }

                Location.distanceBetween(location.getLatitude(), location.getLongitude(), geofence.latitude, geofence.longitude, distance);
                boolean inside = distance[0] <= geofence.radius;
                // Before the first fix it is unknown whether the device was outside; the initial
                // trigger decides whether being inside already counts as entering.
                boolean enters;
                if (registration.inside == null) {
                    enters = inside && (registration.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0;
                } else {
                    enters = inside && !registration.inside;
                }
                registration.inside = inside;

                if (enters && (geofence.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    if (!entered.containsKey(registration.pendingIntent)) {
                        entered.put(registration.pendingIntent, new ArrayList<Geofence>());
                    }
                    entered.get(registration.pendingIntent).add(geofence);
                }
            }
            updateMonitoring();
        }

        for (Map.Entry<PendingIntent, ArrayList<Geofence>> entry : entered.entrySet()) {
            Intent intent = new Intent();
            intent.putExtra(GeofencingEvent.EXTRA_TRIGGERING_GEOFENCES, entry.getValue());
            send(entry.getKey(), intent);
        }
    }

    private static void reportNotAvailable() {
        List<PendingIntent> pendingIntents = new ArrayList<>();
        synchronized (registrations) {
            for (Registration registration : registrations) {
                if (!pendingIntents.contains(registration.pendingIntent)) {
                    pendingIntents.add(registration.pendingIntent);
                }
            }
            registrations.clear();
            updateMonitoring();
        }

        for (PendingIntent pendingIntent : pendingIntents) {
            Intent intent = new Intent();
            intent.putExtra(GeofencingEvent.EXTRA_ERROR_CODE, GEOFENCE_NOT_AVAILABLE);
            send(pendingIntent, intent);
        }
    }

    /**
     * The extras of fillIn are added to the PendingIntent's Intent. A cancelled PendingIntent loses
     * its geofences.
     */
    private static void send(PendingIntent pendingIntent, Intent fillIn) {
        try {
            pendingIntent.send(applicationContext, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            synchronized (registrations) {
                remove(pendingIntent, null);
                updateMonitoring();
            }
        }
    }

    private static final class Registration {

        final Geofence geofence;
        final PendingIntent pendingIntent;
        final int initialTrigger;
        final long expirationTime;
        /**
         * Whether the last fix was inside; null before the first fix.
         */
        Boolean inside;

        Registration(Geofence geofence, PendingIntent pendingIntent, int initialTrigger) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.initialTrigger = initialTrigger;
            expirationTime = geofence.expirationDuration < 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + geofence.expirationDuration;
        }
    }
}

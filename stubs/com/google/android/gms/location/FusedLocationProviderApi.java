/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderApi (Google Play services
 * location). Positions come from the platform's LocationManager and its GPS provider, so a test can
 * feed fixes through Robolectric's ShadowLocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderApi {

    /**
     * The platform listener registered for each listener of the caller, so that it can be removed.
     */
    private final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<>();

    public Location getLastLocation(GoogleApiClient googleApiClient) {
        return getLocationManager(googleApiClient).getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /**
     * Registers on the GPS provider for the calling thread's looper. A new request for the same
     * listener replaces the earlier one. Throws SecurityException without location permission.
     */
    public void requestLocationUpdates(GoogleApiClient googleApiClient, LocationRequest locationRequest, final LocationListener listener) {
        removeLocationUpdates(googleApiClient, listener);

        android.location.LocationListener forwarder = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        long minTime = locationRequest.fastestInterval >= 0 ? locationRequest.fastestInterval : locationRequest.interval;
        getLocationManager(googleApiClient).requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, locationRequest.smallestDisplacement, forwarder);
        forwarders.put(listener, forwarder);
    }

    public void removeLocationUpdates(GoogleApiClient googleApiClient, LocationListener listener) {
        android.location.LocationListener forwarder = forwarders.remove(listener);
        if (forwarder != null) {
            getLocationManager(googleApiClient).removeUpdates(forwarder);
        }
    }

    private static LocationManager getLocationManager(GoogleApiClient googleApiClient) {
        return (LocationManager) googleApiClient.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}

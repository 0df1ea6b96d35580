/*
 * Stand-in for com.google.android.gms.location.LocationRequest (Google Play services location).
 * FusedLocationProviderApi turns it into a request to the platform's GPS provider.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval = 3600000L;
    /**
     * Below 0 while not set; the interval is then the fastest rate too.
     */
    long fastestInterval = -1L;
    float smallestDisplacement;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    /**
     * Updates always come from the GPS provider, so the priority changes nothing.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }
}

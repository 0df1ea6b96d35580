/*
 * Stand-in for com.google.android.gms.location.Geofence (Google Play services location): a circle
 * around a point, named by its request id. Serializable, so that GeofencingClient can hand the
 * triggering geofences to the app's PendingIntent.
 */
package com.google.android.gms.location;

import java.io.Serializable;

/**
 * Keeps a circular geofence's settings, copied from its Builder, in fields GeofencingClient reads
 * to test fixes.
 */
public final class Geofence implements Serializable {

    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final long NEVER_EXPIRE = -1L;

    private static final long serialVersionUID = 1L;

    private final String requestId;
    final double latitude;
    final double longitude;
    final float radius;
    final int transitionTypes;
    final long expirationDuration;

    private Geofence(Builder builder) {
        requestId = builder.requestId;
        latitude = builder.latitude;
        longitude = builder.longitude;
        radius = builder.radius;
        transitionTypes = builder.transitionTypes;
        expirationDuration = builder.expirationDuration;
    }

    public String getRequestId() {
        return requestId;
    }

    public static final class Builder {

        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private int transitionTypes;
        private long expirationDuration;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        /**
         * Milliseconds from adding until the geofence is dropped, or NEVER_EXPIRE.
         */
        public Builder setExpirationDuration(long expirationDuration) {
            this.expirationDuration = expirationDuration;
            return this;
        }

        /**
         * No checks here, unlike Play services, which throws IllegalArgumentException for unset
         * required fields.
         */
        public Geofence build() {
            return new Geofence(this);
        }
    }
}

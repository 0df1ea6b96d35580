/*
 * Stand-in for com.google.android.gms.location.LocationSettingsRequest (Google Play services
 * location). SettingsApi checks the GPS provider for every request, so the requests are not kept.
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest locationRequest) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}

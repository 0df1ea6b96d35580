/*
 * Stand-in for com.google.android.gms.location.GeofencingEvent (Google Play services location):
 * reads what GeofencingClient put into the Intent of the app's PendingIntent.
 */
package com.google.android.gms.location;

import android.content.Intent;

import java.util.List;

public final class GeofencingEvent {

    static final String EXTRA_ERROR_CODE = "com.google.android.gms.location.ERROR_CODE";
    static final String EXTRA_TRIGGERING_GEOFENCES = "com.google.android.gms.location.TRIGGERING_GEOFENCES";

    private final int errorCode;
    private final List<Geofence> triggeringGeofences;

    private GeofencingEvent(int errorCode, List<Geofence> triggeringGeofences) {
        this.errorCode = errorCode;
        this.triggeringGeofences = triggeringGeofences;
    }

    @SuppressWarnings("unchecked")
    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent.getIntExtra(EXTRA_ERROR_CODE, -1), (List<Geofence>) intent.getSerializableExtra(EXTRA_TRIGGERING_GEOFENCES));
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    /**
     * Null when the Intent carries no transition, e.g. with an error.
     */
    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}

/*
 * An immutable value holder for one location fix: the constructor sets all six fields, and each
 * getter only returns its field, so a built instance never changes.
 */
package com.fenbevio.iskilibrary.tracking.model;

/**
 * The values of an android.location.Location that a saved tracking state keeps.
 */
public class Location {
    private double latitude;
    private double longitude;
    private double altitude;
    private float accuracy;
    private float speed;
    private long time;

    /**
     * Values are stored exactly as given, with no range or null checks, because none of the
     * parameters can be null.
     */
    public Location(double latitude, double longitude, double altitude, float accuracy, float speed, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.speed = speed;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }
}

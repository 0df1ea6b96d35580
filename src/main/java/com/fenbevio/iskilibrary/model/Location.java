package com.fenbevio.iskilibrary.model;

/**
 * A geographic position; on a ski map, x and y give the pixel position on the map image instead.
 */
public class Location {
    private double latitude;
    private double longitude;
    private int x;
    private int y;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}

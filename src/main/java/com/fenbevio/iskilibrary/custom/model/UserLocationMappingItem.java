package com.fenbevio.iskilibrary.custom.model;

/**
 * A latitude/longitude box and the ski map pixel (x, y) shown for any position inside it.
 */
public class UserLocationMappingItem {

    private double minLatitude;
    private double maxLatitude;
    private double minLongitude;
    private double maxLongitude;
    private int x;
    private int y;

    public double getMinLatitude() {
        return minLatitude;
    }

    public double getMaxLatitude() {
        return maxLatitude;
    }

    public double getMinLongitude() {
        return minLongitude;
    }

    public double getMaxLongitude() {
        return maxLongitude;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}

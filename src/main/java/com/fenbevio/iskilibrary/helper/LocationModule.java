package com.fenbevio.iskilibrary.helper;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;

/**
 * Distance and bounds calculations on coordinates.
 */
public class LocationModule {

    /**
     * @return the distance between the two locations in meters
     */
    public static float calculateDistance(Location location1, Location location2) {
        return location1.distanceTo(location2);
    }

    /**
     * Returns the square around center that reaches radius meters to each side. Its corners lie
     * radius * sqrt(2) meters away, to the south-west and the north-east.
     */
    public static LatLngBounds calculateBounds(LatLng center, int radius) {
        double distanceToCorner = radius * Math.sqrt(2.0);
        LatLng southwest = SphericalUtil.computeOffset(center, distanceToCorner, 225.0);
        LatLng northeast = SphericalUtil.computeOffset(center, distanceToCorner, 45.0);

        return new LatLngBounds(southwest, northeast);
    }
}

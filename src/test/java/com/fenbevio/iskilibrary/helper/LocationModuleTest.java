/*
 * Checks LocationModule's geometry: the distance between two locations in meters, and the bounds
 * that reach a radius out from a center.
 */
package com.fenbevio.iskilibrary.helper;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocationModuleTest {

    @Test
    public void distanceIsInMetersOnTheEllipsoid() {
        // A Location given no coordinates sits at latitude 0, longitude 0.
        Location equator = new Location("");
        Location north = new Location("");
        north.setLatitude(1.0);
        // One degree of latitude at the equator is 110574 m on WGS84.
        assertEquals(110574.0f, LocationModule.calculateDistance(equator, north), 1.0f);
    }

    @Test
    public void boundsReachTheRadiusToEachSide() {
        LatLng center = new LatLng(47.0, 11.0);
        // Each of the four sides is measured along the center's meridian or parallel with
        // SphericalUtil's distance, and must lie 1000 m away to within 1 m.
        LatLngBounds bounds = LocationModule.calculateBounds(center, 1000);
        assertEquals(1000.0, SphericalUtil.computeDistanceBetween(center, new LatLng(bounds.southwest.latitude, center.longitude)), 1.0);
        assertEquals(1000.0, SphericalUtil.computeDistanceBetween(center, new LatLng(bounds.northeast.latitude, center.longitude)), 1.0);
        assertEquals(1000.0, SphericalUtil.computeDistanceBetween(center, new LatLng(center.latitude, bounds.southwest.longitude)), 1.0);
        assertEquals(1000.0, SphericalUtil.computeDistanceBetween(center, new LatLng(center.latitude, bounds.northeast.longitude)), 1.0);
    }
}

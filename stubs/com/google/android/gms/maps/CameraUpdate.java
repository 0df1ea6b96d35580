/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps Android API): a camera move
 * made by CameraUpdateFactory. It records what it changes; GoogleMap applies it to its camera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    /**
     * Map tiles are 256 dp wide; at zoom z the world is 256 * 2^z dp wide.
     */
    static final double TILE_SIZE_DP = 256d;

    /** The whole new position, or null. */
    final CameraPosition cameraPosition;
    /** The new target, or null to keep it. */
    final LatLng target;
    /** The new zoom, or NaN to keep it. */
    final float zoom;
    /** Added to the zoom. */
    final float zoomBy;
    /** The box to fit into the view less padding on each side, or null. */
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(CameraPosition cameraPosition, LatLng target, float zoom, float zoomBy, LatLngBounds bounds, int padding) {
        this.cameraPosition = cameraPosition;
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The position after this update, before the zoom is clamped to the map's range. Fitting
     * bounds centres them and takes the largest zoom at which they fit, which needs the view's
     * size in pixels; it throws IllegalStateException while the view has no size.
     */
    CameraPosition apply(CameraPosition current, int width, int height, float density) {
        if (cameraPosition != null) {
            return cameraPosition;
        }
        if (bounds != null) {
            if (width == 0 || height == 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occurred for the map view.");
            }
            if (width - 2 * padding <= 0 || height - 2 * padding <= 0) {
                throw new IllegalStateException("View size is too small after padding is applied.");
            }
            double longitudeSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (longitudeSpan < 0) {
                longitudeSpan += 360d;
            }
            double widthFraction = longitudeSpan / 360d;
            double heightFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
            double worldSize = TILE_SIZE_DP * density;
            double zoomX = log2((width - 2 * padding) / (worldSize * widthFraction));
            double zoomY = log2((height - 2 * padding) / (worldSize * heightFraction));
            LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2, bounds.southwest.longitude + longitudeSpan / 2);
            return new CameraPosition(center, (float) Math.min(zoomX, zoomY), 0f, 0f);
        }
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = (Float.isNaN(zoom) ? current.zoom : zoom) + zoomBy;
        return new CameraPosition(newTarget, newZoom, current.tilt, current.bearing);
    }

    /**
     * Web Mercator y of a latitude, from -PI to PI over the height of the world.
     */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    static double latitude(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY)) - Math.PI / 2);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    @Override
    public String toString() {
        if (cameraPosition != null) {
            return "CameraUpdate{" + cameraPosition + "}";
        }
        if (bounds != null) {
            return "CameraUpdate{bounds=" + bounds.southwest + " " + bounds.northeast + ", padding=" + padding + "}";
        }
        return "CameraUpdate{target=" + target + ", zoom=" + zoom + ", zoomBy=" + zoomBy + "}";
    }
}

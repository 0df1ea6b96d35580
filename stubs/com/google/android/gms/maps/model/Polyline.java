/*
 * Stand-in for com.google.android.gms.maps.model.Polyline (Google Maps Android API): a line that
 * GoogleMap.addPolyline made and keeps in its list of polylines until it is removed.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Polyline> polylines;
    private List<LatLng> points;
    private final int color;
    private final float width;

    /**
     * Made by GoogleMap, which passes its list of polylines.
     */
    public Polyline(PolylineOptions options, List<Polyline> polylines) {
        this.polylines = polylines;
        points = new ArrayList<>(options.points);
        color = options.color;
        width = options.width;
    }

    /**
     * A copy of the points.
     */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        polylines.remove(this);
    }
}

/*
 * Stand-in for com.google.android.gms.maps.model.Polygon (Google Maps Android API): a polygon that
 * GoogleMap.addPolygon made and keeps in its list of polygons until it is removed.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

    private final List<Polygon> polygons;
    private final List<LatLng> points;
    private boolean visible = true;

    /**
     * Made by GoogleMap, which passes its list of polygons.
     */
    public Polygon(PolygonOptions options, List<Polygon> polygons) {
        this.polygons = polygons;
        points = new ArrayList<>(options.points);
    }

    /**
     * A copy of the points.
     */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        polygons.remove(this);
    }
}

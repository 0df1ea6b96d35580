/*
 * Stand-in for com.google.android.gms.maps.model.Circle (Google Maps Android API): a circle that
 * GoogleMap.addCircle made and keeps in its list of circles until it is removed.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {

    private final List<Circle> circles;
    private final LatLng center;
    private final double radius;
    private boolean visible = true;

    /**
     * Made by GoogleMap, which passes its list of circles.
     */
    public Circle(CircleOptions options, List<Circle> circles) {
        this.circles = circles;
        center = options.center;
        radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        circles.remove(this);
    }
}

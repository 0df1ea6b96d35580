/*
 * Holds the running tracking figures: total, uphill and downhill distance, current altitude,
 * accumulated altitude up and down, and current, average and maximum speed. Each field has a plain
 * getter and setter with no checks, so callers must keep the figures consistent with each other,
 * for example speedMax not below speedAverage. Java starts the fields at zero, so a new instance
 * reports 0 for every figure until a setter is called.
 */
package com.fenbevio.iskilibrary.tracking.model;

public class TrackingItem {

    private float distanceTotal;
    private float distanceUp;
    private float distanceDown;
    private double altitudeCurrent;
    private double altitudeUp;
    private double altitudeDown;
    private float speedCurrent;
    private float speedAverage;
    private float speedMax;

    public float getDistanceTotal() {
        return distanceTotal;
    }

    public void setDistanceTotal(float distanceTotal) {
        this.distanceTotal = distanceTotal;
    }

    public float getDistanceUp() {
        return distanceUp;
    }

    public void setDistanceUp(float distanceUp) {
        this.distanceUp = distanceUp;
    }

    public float getDistanceDown() {
        return distanceDown;
    }

    public void setDistanceDown(float distanceDown) {
        this.distanceDown = distanceDown;
    }

    public double getAltitudeCurrent() {
        return altitudeCurrent;
    }

    public void setAltitudeCurrent(double altitudeCurrent) {
        this.altitudeCurrent = altitudeCurrent;
    }

    public double getAltitudeUp() {
        return altitudeUp;
    }

    public void setAltitudeUp(double altitudeUp) {
        this.altitudeUp = altitudeUp;
    }

    public double getAltitudeDown() {
        return altitudeDown;
    }

    public void setAltitudeDown(double altitudeDown) {
        this.altitudeDown = altitudeDown;
    }

    public float getSpeedCurrent() {
        return speedCurrent;
    }

    public void setSpeedCurrent(float speedCurrent) {
        this.speedCurrent = speedCurrent;
    }

    public float getSpeedAverage() {
        return speedAverage;
    }

    public void setSpeedAverage(float speedAverage) {
        this.speedAverage = speedAverage;
    }

    public float getSpeedMax() {
        return speedMax;
    }

    public void setSpeedMax(float speedMax) {
        this.speedMax = speedMax;
    }
}

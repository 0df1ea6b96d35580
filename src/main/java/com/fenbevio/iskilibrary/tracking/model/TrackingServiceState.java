/*
 * Carries the tracking service's working state in one object: the current and previous location,
 * the accumulated distance, altitude and speed figures, the start time, the recorded points and
 * time strings, a TrackingItem, checkpoint items, and strings for url, track type, start date,
 * checkpoint id, default alert sound and logs. The constructor sets every value and the class has
 * only getters, so a changed state needs a new instance. The lists and the TrackingItem are kept
 * by reference, so later changes through the caller's references also show up here.
 */
package com.fenbevio.iskilibrary.tracking.model;

import com.google.android.gms.maps.model.LatLng;
import com.fenbevio.iskilibrary.model.ItemCheckpoint;

import java.util.List;

public class TrackingServiceState {
    /**
     * android.location.Location is not imported, so Location resolves to a type in this package,
     * not the Android class.
     */
    private Location location;
    private Location locationPrevious;
    private float distanceTotal;
    private float distanceUp;
    private float distanceDown;
    private double altitudeCurrent;
    private double altitudeUp;
    private double altitudeDown;
    private double altitudeMax;
    private float speedCurrent;
    private float speedAverage;
    private float speedMax;
    /**
     * speedSum and speedCount are stored next to speedAverage. Nothing here derives one from the
     * others, so whoever builds the state must pass them consistent.
     */
    private float speedSum;
    private float speedCount;
    private long startTime;
    /**
     * locations and times are separate lists. Nothing here makes them the same length or pairs
     * index i of one with index i of the other.
     */
    private List<LatLng> locations;
    private List<String> times;
    /**
     * trackingItem repeats several of the flat figures above. Nothing here keeps the two copies in
     * step.
     */
    private TrackingItem trackingItem;
    private String url;
    private String trackType;
    private String startDate;
    private String checkpointsId;
    private List<ItemCheckpoint> items;
    private String alertSoundDefault;
    private String trackingLogs;

    /**
     * Takes 25 positional parameters, with runs of the same type such as distanceTotal, distanceUp
     * and distanceDown. Arguments must follow this exact order, because a swap within a run
     * compiles silently.
     */
    public TrackingServiceState(Location location,
                                Location locationPrevious,
                                float distanceTotal,
                                float distanceUp,
                                float distanceDown,
                                double altitudeCurrent,
                                double altitudeUp,
                                double altitudeDown,
                                double altitudeMax,
                                float speedCurrent,
                                float speedAverage,
                                float speedMax,
                                float speedSum,
                                float speedCount,
                                long startTime,
                                List<LatLng> locations,
                                List<String> times,
                                TrackingItem trackingItem,
                                String url,
                                String trackType,
                                String startDate,
                                String checkpointsId,
                                List<ItemCheckpoint> items,
                                String alertSoundDefault,
                                String trackingLogs) {

        this.location = location;
        this.locationPrevious = locationPrevious;
        this.distanceTotal = distanceTotal;
        this.distanceUp = distanceUp;
        this.distanceDown = distanceDown;
        this.altitudeCurrent = altitudeCurrent;
        this.altitudeUp = altitudeUp;
        this.altitudeDown = altitudeDown;
        this.altitudeMax = altitudeMax;
        this.speedCurrent = speedCurrent;
        this.speedAverage = speedAverage;
        this.speedMax = speedMax;
        this.speedSum = speedSum;
        this.speedCount = speedCount;
        this.startTime = startTime;
        this.locations = locations;
        this.times = times;
        this.trackingItem = trackingItem;
        this.url = url;
        this.trackType = trackType;
        this.startDate = startDate;
        this.checkpointsId = checkpointsId;
        this.items = items;
        this.alertSoundDefault = alertSoundDefault;
        this.trackingLogs = trackingLogs;
    }

    public Location getLocation() {
        return location;
    }

    public Location getLocationPrevious() {
        return locationPrevious;
    }

    public float getDistanceTotal() {
        return distanceTotal;
    }

    public float getDistanceUp() {
        return distanceUp;
    }

    public float getDistanceDown() {
        return distanceDown;
    }

    public double getAltitudeCurrent() {
        return altitudeCurrent;
    }

    public double getAltitudeUp() {
        return altitudeUp;
    }

    public double getAltitudeDown() {
        return altitudeDown;
    }

    public double getAltitudeMax() {
        return altitudeMax;
    }

    public float getSpeedCurrent() {
        return speedCurrent;
    }

    public float getSpeedAverage() {
        return speedAverage;
    }

    public float getSpeedMax() {
        return speedMax;
    }

    public float getSpeedSum() {
        return speedSum;
    }

    public float getSpeedCount() {
        return speedCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<LatLng> getLocations() {
        return locations;
    }

    public List<String> getTimes() {
        return times;
    }

    public TrackingItem getTrackingItem() {
        return trackingItem;
    }

    public String getUrl() {
        return url;
    }

    public String getTrackType() {
        return trackType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getCheckpointsId() {
        return checkpointsId;
    }

    public List<ItemCheckpoint> getItems() {
        return items;
    }

    public String getAlertSoundDefault() {
        return alertSoundDefault;
    }

    public String getTrackingLogs() {
        return trackingLogs;
    }
}

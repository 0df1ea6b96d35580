/*
 * Describes a geographic checkpoint parsed by Gson: a location, trigger radius, title, dispatch
 * target, id, alternatives and an alert sound. The JSON location model is converted on first use
 * into an Android Location, which is cached and returned on each later call.
 */
package com.fenbevio.iskilibrary.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemCheckpoint {

    @SerializedName("location")
    private Location locationOriginal;
    private int radius;
    private String title;
    private Dispatch dispatch;
    private int id;
    private List<AlternativeCheckpoint> alternatives;
    private String alertSound;

    private transient android.location.Location location;

    public android.location.Location getLocation() {
        if (locationOriginal == null)
            return null;

        if (location == null) {
            location = new android.location.Location("");
            location.setLatitude(locationOriginal.getLatitude());
            location.setLongitude(locationOriginal.getLongitude());
        }

        return location;
    }

    /**
     * A missing or zero radius defaults to 100 and is written back; negative values are returned
     * unchanged.
     */
    public int getRadius() {
        if (radius == 0)
            radius = 100;

        return radius;
    }

    public String getTitle() {
        return title;
    }

    public Dispatch getDispatch() {
        return dispatch;
    }

    public int getId() {
        return id;
    }

    public List<AlternativeCheckpoint> getAlternatives() {
        return alternatives;
    }

    public String getAlertSound() {
        return alertSound;
    }
}

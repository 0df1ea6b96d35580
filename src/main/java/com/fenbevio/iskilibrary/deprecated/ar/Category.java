package com.fenbevio.iskilibrary.deprecated.ar;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A category of the AR data with its POIs. A type of "point" shows the POIs on the camera, any
 * other type shows the navigation list.
 */
public class Category {

    private ArrayList<POI> listPOIs;
    private String type;
    private String name;
    private Drawable icon;
    private int ignoreVerticalData;
    private int maxPois;

    /**
     * @param ignoreVerticalData distance in meters below which the POIs' vertical direction is
     *                           ignored
     * @param maxPois            number of nearest POIs shown
     */
    public Category(ArrayList<POI> listPOIs, String type, String name, Drawable icon, int ignoreVerticalData, int maxPois) {
        this.listPOIs = listPOIs;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.ignoreVerticalData = ignoreVerticalData;
        this.maxPois = maxPois;
    }

    public ArrayList<POI> getListPOIs() {
        return listPOIs;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIgnoreVerticalData() {
        return ignoreVerticalData;
    }

    public int getMaxPois() {
        return maxPois;
    }
}

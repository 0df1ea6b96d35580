/*
 * Base model for one list or screen item read from JSON, which subclasses extend with their own
 * images and labels. It converts point sizes and color strings lazily, as the shape classes do,
 * and turns any dispatch that lacks a type into null. When the JSON gives no item type, it derives
 * one from the subclass name. It also supplies sort values for ordering by distance or by keys
 * from JSON. replaceImDistance does nothing here; subclasses override it to put a distance into
 * one of their labels.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Location;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

import java.util.HashMap;

public class Item {
    /**
     * The JSON key may be viewType, itemType or type; Gson accepts any of them for this field.
     */
    @SerializedName(value = "viewType", alternate = {"itemType", "type"})
    private String itemType;
    @SerializedName("width")
    private int widthOriginal;
    private transient int width;
    @SerializedName("height")
    private int heightOriginal;
    private transient int height;
    @SerializedName("backgroundColor")
    private String backgroundColorOriginal;
    private transient int backgroundColor;
    private Dispatch dispatch;
    private NavigationDispatch navigationDispatch;
    private float aspectRatio;
    private Location location;
    private double distance;
    private String[] keywords;
    private HashMap<String, Object> sortKeys;

    public Dispatch getDispatch() {
        // A dispatch whose type is null is dropped for good, so callers only ever see dispatches
        // that carry a type and need test only for null.
        if (dispatch != null && dispatch.getType() == null) {
            dispatch = null;
        }
        return dispatch;
    }

    public void setDispatch(Dispatch dispatch) {
        this.dispatch = dispatch;
    }

    public NavigationDispatch getNavigationDispatch() {
        if (navigationDispatch != null && navigationDispatch.getType() == null) {
            navigationDispatch = null;
        }
        return navigationDispatch;
    }

    public void setNavigationDispatch(NavigationDispatch navigationDispatch) {
        this.navigationDispatch = navigationDispatch;
    }

    public String getItemType() {
        if (itemType == null) {
            String className = this.getClass().getSimpleName();
            // Drops the first four characters of the subclass name and lowercases the first
            // letter, so ItemImage gives Image and then image, and ItemResortList gives
            // resortList; the result is stored for later calls.
            className = className.substring(4);
            String firstLetter = className.substring(0, 1);
            itemType = className.replaceFirst(firstLetter, firstLetter.toLowerCase());
        }
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public Location getLocation() {
        return location;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String[] getKeywords() {
        return keywords;
    }

    public Object getSortValue(String key) {
        // The key distance is matched ignoring case, and a distance of 0 counts as unset and
        // returns null. Any other key is looked up in sortKeys, where a missing map or key also
        // gives null.
        if (key.compareToIgnoreCase("distance") == 0) {
            if (distance == 0) {
                return null;
            }
            return distance;
        }
        if (sortKeys == null) {
            return null;
        }
        return sortKeys.get(key);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void replaceImDistance(String distance) {

    }

    public int getHeight() {
        if (heightOriginal == 0) {
            return 0;
        }
        if (height == 0) {
            height = HelperModule.getPxFromPt(heightOriginal);
        }
        return height;
    }

    public int getWidth() {
        if (widthOriginal == 0) {
            return 0;
        }
        if (width == 0) {
            width = HelperModule.getPxFromPt(widthOriginal);
        }
        return width;
    }

    /**
     * Sets the cached pixel width directly, but getWidth returns it only while widthOriginal is
     * nonzero, because a zero source width short-circuits to 0 first.
     */
    public void setWidth(int newWidth) {
        width = newWidth;
    }

    public int getBackgroundColor() {
        if (backgroundColorOriginal == null) {
            return 0;
        }
        if (backgroundColor == 0) {
            backgroundColor = HelperModule.getColor(backgroundColorOriginal);
        }
        return backgroundColor;
    }
}

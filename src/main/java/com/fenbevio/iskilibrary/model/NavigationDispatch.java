/*
 * Carries the settings of one navigation action as read from JSON by Gson: target url, request
 * method and parameters, map and picture settings, labels, and list or item identifiers. Most
 * getters return the parsed value as is; getMapType, getMethod and getMaxNumberOfPictures fill in
 * a default on first use and store it in the object. setType and setParameters let callers change
 * the action after parsing.
 */
package com.fenbevio.iskilibrary.model;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.custom.model.ActionSheetItem;

import java.util.HashMap;
import java.util.List;

public class NavigationDispatch {
    private String url;
    private float zoomPercentage;
    private int maxNumberOfPictures;
    @SerializedName("mapType")
    private String mapTypeOriginal;
    /**
     * Derived from mapTypeOriginal by getMapType; transient, so Gson neither reads nor writes it,
     * and 0 means not yet derived.
     */
    private transient int mapType;
    private List<ActionSheetItem> items;
    private String itemId;
    private String listId;
    private String method; // default is get if not set
    private Image imageIsSelected;
    private DataFavorite dataIsFavorite;
    private DataFavorite dataNotFavorite;
    private String title;
    private String subtitle;
    private Label labelTitle;
    private Label labelMessage;
    private String trackType;
    private String type;
    private String category;
    private String checkpointsId;
    private String order;
    private String sortKey;
    private String statisticType;

    private Location location;
    private HashMap<String, String> parameters;

    public String getOrder() {
        return order;
    }

    public String gerSortKey(){
        return sortKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatisticType() {
        return statisticType;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Without a mapType the map is hybrid. "satellite" is matched as a case-sensitive prefix, so
     * "satelliteX" gives satellite but "Satellite" gives hybrid, while "standard" must match whole
     * in any case. The map type constants used here are non-zero, so the result is cached.
     */
    public int getMapType() {
        if (mapTypeOriginal == null) {
            return GoogleMap.MAP_TYPE_HYBRID;
        } else {
            if (mapType == 0) {
                if (mapTypeOriginal.startsWith("satellite")) {
                    mapType = GoogleMap.MAP_TYPE_SATELLITE;
                } else if (mapTypeOriginal.compareToIgnoreCase("standard") == 0) {
                    mapType = GoogleMap.MAP_TYPE_NORMAL;
                } else {
                    mapType = GoogleMap.MAP_TYPE_HYBRID;
                }
            }
            return mapType;
        }
    }

    public Label getLabelTitle() {
        return labelTitle;
    }

    public Label getLabelMessage() {
        return labelMessage;
    }

    public List<ActionSheetItem> getItems() {
        return items;
    }

    public HashMap<String, String> getParameters() {
        return parameters;
    }

    /**
     * The default is written back into the field, so later reads return "get" as well.
     */
    public String getMethod() {
        if (method == null) {
            method = "get";
        }
        return method;
    }

    public void setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
    }

    public String getItemId() {
        return itemId;
    }

    public String getListId() {
        return listId;
    }

    public Image getImageIsSelected() {
        return imageIsSelected;
    }

    public DataFavorite getDataIsFavorite() {
        return dataIsFavorite;
    }

    public DataFavorite getDataNotFavorite() {
        return dataNotFavorite;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTrackType() {
        return trackType;
    }

    public String getCheckpointsId() {
        return checkpointsId;
    }

    public String getCategory() {
        return category;
    }

    public Location getLocation() {
        return location;
    }

    public float getZoomPercentage() {
        return zoomPercentage;
    }

    public int getMaxNumberOfPictures() {
        // An absent or zero value becomes 10 and is stored, so an explicit 0 in the JSON also ends
        // up as 10.
        if (maxNumberOfPictures == 0) {
            maxNumberOfPictures = 10;
        }
        return maxNumberOfPictures;
    }
}

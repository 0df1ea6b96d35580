/*
 * Describes a map block: markers, lines, an optional tracking line, badges, a user-location marker
 * image, a fixed location, display settings, and named categories that each map to further Map
 * lists. Height and map type arrive as raw JSON values. Each is converted on first read into a
 * transient int field that caches the result.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Button;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Location;

import java.util.HashMap;

/**
 *
 * Map model class
 */

public class Map {

    private java.util.List<MapItem> items;

    private String itemType;

    private String name;

    private boolean hideUserLocation;

    private float aspectRatio;

    @SerializedName("height")
    private int heightOriginal;
    /**
     * Holds the pixel value from getPxFromPt; 0 means not converted yet.
     */
    private transient int height; //we need pixels, not points

    @SerializedName("mapType")
    private String mapTypeOriginal;
    private transient int mapType;

    private java.util.List<Line> lines;

    private boolean showTrackingLine;
    private Line trackingLine;

    private java.util.List<Button> badges;

    private Image imageUserLocationMarker;

    private Location fakeLocation;

    /**
     * Each key names a category that holds its own list of Map objects, so the structure can nest.
     */
    private HashMap<String,java.util.List<Map>> categories;

    public java.util.List<MapItem> getItems(){
        return items;
    }

    public void setItems(java.util.List<MapItem> items){
        this.items = items;
    }

    public String getItemType(){
        return itemType;
    }

    public boolean getHideUserLocation(){
        return hideUserLocation;
    }

    public float getAspectRatio(){
        return aspectRatio;
    }

    public int getHeight(){

        if(heightOriginal == 0){
            return 0;
        }

        // setHeight can preset this cached pixel value. It is used only while heightOriginal is
        // non-zero, because a zero original returns 0 first.
        if(height == 0){
            height = HelperModule.getPxFromPt(heightOriginal);
        }

        return height;
    }

    public void setHeight(int height){
        this.height = height;
    }


    public int getMapType(){

        // With no mapType string the result is MAP_TYPE_HYBRID.
        if(mapTypeOriginal == null){
            return GoogleMap.MAP_TYPE_HYBRID;
        }

        // All three GoogleMap constants used are non-zero, so after the first call this check is
        // false and the cached value is returned.
        if(mapType == 0){

            // The prefix check is case-sensitive, but the "standard" check is not. So "satelliteX"
            // gives SATELLITE, "Standard" gives NORMAL, and "Satellite" falls through to HYBRID.
            if(mapTypeOriginal.startsWith("satellite")){
                mapType = GoogleMap.MAP_TYPE_SATELLITE;
            }
            else if(mapTypeOriginal.compareToIgnoreCase("standard") == 0){
                mapType = GoogleMap.MAP_TYPE_NORMAL;
            }
            else{
                mapType = GoogleMap.MAP_TYPE_HYBRID;
            }

        }

        return mapType;
    }

    public java.util.List<Line> getLines(){
        return lines;
    }

    public boolean getShowTrackingLine(){
        return showTrackingLine;
    }

    public Line getTrackingLine(){
        return trackingLine;
    }

    public java.util.List<Button> getBadges(){
        return badges;
    }

    public Image getImageUserLocationMarker(){
        return imageUserLocationMarker;
    }

    public Location getFakeLocation(){
        return fakeLocation;
    }

    public String getName(){
        return name;
    }

    public HashMap<String,java.util.List<Map>> getCategories(){
        return categories;
    }

}

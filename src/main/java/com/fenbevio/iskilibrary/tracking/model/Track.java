/*
 * Holds the summary values of one track: three distances, altitude up and down, highest point,
 * average and maximum speed, duration, start date, a track string and a type, all set once by the
 * constructor and read through getters. Only the image list can change later, through setImages.
 * The constructor takes its values by position, and several neighbouring parameters share a type,
 * so swapped arguments still compile.
 */
package com.fenbevio.iskilibrary.tracking.model;

import java.util.List;

public class Track {
    private float distance;
    private float distance_up;
    private float distance_down;
    private double altitude_up;
    private double altitude_down;
    private double highest_point;
    private float speed_avg;
    private float speed_max;
    private long duration;
    private String startdate;
    private String track;
    private String type;
    /**
     * The constructor leaves this unset, so getImages returns null until setImages is called. The
     * list is kept by reference, so later changes the caller makes to it show here.
     */
    private List<String> images;

    public Track(float distance, float distance_up, float distance_down, double altitude_up,
                 double altitude_down, double highest_point, float speed_avg, float speed_max,
                 long duration, String startdate, String track, String type){
        this.distance = distance;
        this.distance_up =distance_up;
        this.distance_down = distance_down;
        this.altitude_up = altitude_up;
        this.altitude_down = altitude_down;
        this.highest_point = highest_point;
        this.speed_avg = speed_avg;
        this.speed_max = speed_max;
        this.duration = duration;
        this.startdate = startdate;
        this.track = track;
        this.type = type;
    }

    public float getDistance(){
        return distance;
    }

    public float getDistance_up(){
        return distance_up;
    }

    public float getDistance_down(){
        return distance_down;
    }

    public double getAltitude_up(){
        return altitude_up;
    }

    public double getAltitude_down(){
        return altitude_down;
    }

    public double getHighest_point(){
        return highest_point;
    }

    public float getSpeed_avg(){
        return speed_avg;
    }
    public float getSpeed_max(){
        return speed_max;
    }

    public long getDuration(){
        return duration;
    }

    public String getStartdate(){
        return startdate;
    }

    public String getTrack(){
        return track;
    }

    public String getType(){
        return type;
    }

    public void setImages(List<String> images){
        this.images = images;
    }

    public List<String> getImages(){return images;}


}

/*
 * Describes one drawn line: its color, its width, a list of coordinate lists of doubles, optional
 * start and end circles and an arrow. Color and width arrive as raw JSON values. Each is converted
 * to an int on first read and cached in a transient field.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;

/**
 *
 * Line model class
 */

public class Line {

    @SerializedName("color")
    private String colorOriginal;
    private transient int color;

    @SerializedName("width")
    private int widthOriginal;
    private transient int width;

    private java.util.List<java.util.List<Double>> coordinates;

    private Circle startCircle;
    private Circle endCircle;
    private Arrow lineArrow;


    public int getColor(){
        if(colorOriginal == null){
            return 0;
        }

        // A color that converts to 0 is converted again on each call, because 0 also marks "not
        // cached".
        if(color == 0){
            color = HelperModule.getColor(colorOriginal);
        }

        return color;
    }

    /**
     * A width of 0 in the data returns 0 without conversion. Otherwise the point value goes
     * through HelperModule.getPxFromPt once and the pixel result is cached.
     */
    public int getWidth(){
        if(widthOriginal == 0){
            return 0;
        }

        if(width == 0){
            width = HelperModule.getPxFromPt(widthOriginal);
        }

        return width;
    }

    public java.util.List<java.util.List<Double>> getCoordinates(){
        return coordinates;
    }

    public Circle getStartCircle(){
        return startCircle;
    }
    public Circle getEndCircle(){
        return endCircle;
    }
    public Arrow getLineArrow(){
        return lineArrow;
    }

}

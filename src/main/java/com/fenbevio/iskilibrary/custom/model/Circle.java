/*
 * Describes a circle's stroke, fill and size as given in JSON, with points and color strings, and
 * converts each to pixels or a color int lazily. Each converted value is cached in a transient
 * field. Missing colors and zero sizes read as 0 without calling HelperModule.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;

public class Circle {
    @SerializedName("strokeWidth")
    private int strokeWidthOriginal;
    private transient int strokeWidth;
    @SerializedName("strokeColor")
    private String strokeColorOriginal;
    /**
     * Stays 0 until getStrokeColor first converts strokeColorOriginal.
     */
    private transient int strokeColor;
    @SerializedName("fillColor")
    private String fillColorOriginal;
    private transient int fillColor;
    @SerializedName("size")
    private int sizeOriginal;
    private transient int size;

    public int getStrokeColor() {
        if (strokeColorOriginal == null) {
            return 0;
        }
        if (strokeColor == 0) {
            strokeColor = HelperModule.getColor(strokeColorOriginal);
        }
        return strokeColor;
    }

    public int getFillColor() {
        if (fillColorOriginal == null) {
            return 0;
        }
        if (fillColor == 0) {
            fillColor = HelperModule.getColor(fillColorOriginal);
        }
        return fillColor;
    }

    public int getStrokeWidth() {
        if (strokeWidthOriginal == 0) {
            return 0;
        }
        if (strokeWidth == 0) {
            strokeWidth = HelperModule.getPxFromPt(strokeWidthOriginal);
        }
        return strokeWidth;
    }

    public int getSize() {
        if (sizeOriginal == 0) {
            return 0;
        }
        // Size is given in points in the JSON; it converts once, and later calls hit the cache
        // unless the conversion itself yielded 0.
        if (size == 0) {
            size = HelperModule.getPxFromPt(sizeOriginal);
        }
        return size;
    }
}

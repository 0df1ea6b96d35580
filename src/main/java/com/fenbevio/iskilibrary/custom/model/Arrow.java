/*
 * Describes an arrow's look as given in JSON, with sizes in points and colors as strings, and
 * turns them into pixel sizes and color ints on first access. Each serialized field has a
 * transient twin that caches the converted value. Getters return 0 when the source is missing or
 * zero. Otherwise they convert once through HelperModule and reuse the cache after that.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;

public class Arrow {
    @SerializedName("height")
    private int heightOriginal;
    /**
     * Transient, so Gson neither reads nor writes it; 0 means not converted yet.
     */
    private transient int height;
    @SerializedName("width")
    private int widthOriginal;
    private transient int width;
    @SerializedName("strokeWidth")
    private int strokeWidthOriginal;
    private transient int strokeWidth;
    @SerializedName("strokeColor")
    private String strokeColorOriginal;
    private transient int strokeColor;
    @SerializedName("fillColor")
    private String fillColorOriginal;
    private transient int fillColor;
    /**
     * Read as-is from JSON with no unit conversion, unlike the sizes.
     */
    private int frequency;

    public int getStrokeColor() {
        if (strokeColorOriginal == null) {
            return 0;
        }
        // If the conversion yields 0, nothing sticks in the cache, so the conversion simply runs
        // again on the next call.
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
        // For example, a strokeWidth of 2 becomes getPxFromPt(2) on the first call, and later
        // calls return that stored pixel value without converting again.
        if (strokeWidth == 0) {
            strokeWidth = HelperModule.getPxFromPt(strokeWidthOriginal);
        }
        return strokeWidth;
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

    public int getHeight() {
        if (heightOriginal == 0) {
            return 0;
        }
        if (height == 0) {
            height = HelperModule.getPxFromPt(heightOriginal);
        }
        return height;
    }

    public int getFrequency() {
        return frequency;
    }
}

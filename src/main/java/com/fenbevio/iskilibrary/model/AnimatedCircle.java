/*
 * Holds the styling and progress values of an animated circle read from JSON by Gson, turning raw
 * color strings and a point line width into display values on first use. The transient fields
 * cache those results, with zero meaning not yet computed, so a field whose conversion gives zero
 * is converted again on each call.
 */
package com.fenbevio.iskilibrary.model;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;

public class AnimatedCircle {
    @SerializedName("lineWidth")
    private int lineWidthOriginal;
    @SerializedName("fillColor")
    private String fillColorOriginal;
    @SerializedName("lineColor")
    private String lineColorOriginal;
    @SerializedName("lineColorBackground")
    private String lineColorBackgroundOriginal;

    private transient int fillColor;
    private transient int lineColor;
    private transient int lineColorBackground;
    private transient int lineWidth;

    private float percentageFilled;
    private float animationSpeed;
    private boolean isClockwise;

    public float getAnimationSpeed() {
        return animationSpeed;
    }

    /**
     * Returns 0 when no color string was given, otherwise converts once through
     * HelperModule.getColor and caches; the other color getters and getLineWidth follow the same
     * pattern.
     */
    public int getFillColor() {
        if (fillColorOriginal == null)
            return 0;

        if (fillColor == 0)
            fillColor = HelperModule.getColor(fillColorOriginal);

        return fillColor;
    }

    public int getLineColor() {
        if (lineColorOriginal == null)
            return 0;

        if (lineColor == 0)
            lineColor = HelperModule.getColor(lineColorOriginal);

        return lineColor;
    }

    public int getLineColorBackground() {
        if (lineColorBackgroundOriginal == null)
            return 0;

        if (lineColorBackground == 0)
            lineColorBackground = HelperModule.getColor(lineColorBackgroundOriginal);

        return lineColorBackground;
    }

    public int getLineWidth() {
        if (lineWidthOriginal == 0)
            return 0;

        if (lineWidth == 0)
            lineWidth = HelperModule.getPxFromPt(lineWidthOriginal);

        return lineWidth;
    }

    /**
     * The sign carries the direction: with isClockwise false, a stored 0.25 is returned as -0.25.
     */
    public float getPercentageFilled() {
        if (!isClockwise)
            return -1 * percentageFilled;

        return percentageFilled;
    }
}

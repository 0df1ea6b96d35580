/*
 * Holds a label's display settings as read from JSON by Gson, keeping each raw JSON value in a
 * field marked with @SerializedName and deriving the Android value from it on first use. Derived
 * values live in transient fields, which Gson skips, and 0 there means not yet computed, so each
 * getter converts once and then returns the cached result. getMarkerIcon and getTypeface combine
 * these values into a bitmap and a typeface that are also built once and kept.
 */
package com.fenbevio.iskilibrary.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.Gravity;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;

public class Label {
    private Insets insets;

    @SerializedName("width")
    private int widthOriginal;
    private transient int width;
    @SerializedName("height")
    private int heightOriginal;
    private transient int height;
    private int size;
    private String text;
    private boolean singleLine;
    private String font;
    @SerializedName("backgroundColor")
    private String backgroundColorOriginal;
    private transient int backgroundColor;
    @SerializedName("color")
    private String colorOriginal;
    private transient int color;
    @SerializedName("style")
    private String styleOriginal;
    private transient int style;
    @SerializedName("alignment")
    private String alignmentOriginal;
    private transient int alignment;
    private boolean backgroundRound;
    private boolean backgroundRoundedCorners;
    private Dispatch dispatch;
    private NavigationDispatch navigationDispatch;

    private transient Bitmap markerIcon;
    private transient Typeface typeface;

    /**
     * Without a color in the JSON this returns 0, which as an ARGB int is fully transparent black.
     */
    public int getColor() {
        if (colorOriginal == null) {
            return 0x000000;
        } else {
            if (color == 0) {
                if (colorOriginal.compareToIgnoreCase("#00000000") == 0) {
                    // a parsed value of 0 would count as not yet parsed
                    colorOriginal = "#00000001";
                }
                color = HelperModule.getColor(colorOriginal);
            }
            return color;
        }
    }

    public int getSize() {
        return size;
    }

    /**
     * Only "bold" in any letter case is mapped; any other word leaves style at 0, which equals
     * Typeface.NORMAL, so the comparison runs again on each call and still yields NORMAL.
     */
    public int getStyle() {
        if (styleOriginal == null) {
            return Typeface.NORMAL;
        } else {
            if (style == 0) {
                if (styleOriginal.compareToIgnoreCase("bold") == 0) {
                    style = Typeface.BOLD;
                }
            }
            return style;
        }
    }

    public String getText() {
        if (text == null) {
            return null;
        } else {
            // A text containing the IM_DISTANCE marker is reported as null here, while
            // getTextOriginal still returns it unchanged.
            if (text.contains("IM_DISTANCE")) {
                return null;
            } else {
                return text;
            }
        }
    }

    public String getTextOriginal() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getBackgroundColor() {
        if (backgroundColorOriginal == null) {
            return 0x000000;
        } else {
            // Unlike getColor there is no substitute for a fully transparent value, so a color
            // that parses to 0 is parsed again on every call.
            if (backgroundColor == 0) {
                backgroundColor = HelperModule.getColor(backgroundColorOriginal);
            }
            return backgroundColor;
        }
    }

    public int getWidth() {
        if (widthOriginal == 0) {
            return 0;
        } else {
            // Points are converted to pixels once; if the conversion gives 0, it is repeated on
            // later calls.
            if (width == 0) {
                width = HelperModule.getPxFromPt(widthOriginal);
            }
            return width;
        }
    }

    public int getHeight() {
        if (heightOriginal == 0) {
            return 0;
        } else {
            if (height == 0) {
                height = HelperModule.getPxFromPt(heightOriginal);
            }
            return height;
        }
    }

    public int getAlignment() {
        if (alignmentOriginal == null) {
            return Gravity.LEFT;
        } else {
            // Matching ignores case, so "Center" gives Gravity.CENTER, and unknown words fall back
            // to LEFT; all three constants are non-zero, so the result is cached after the first
            // call.
            if (alignment == 0) {
                if (alignmentOriginal.compareToIgnoreCase("center") == 0) {
                    alignment = Gravity.CENTER;
                } else if (alignmentOriginal.compareToIgnoreCase("right") == 0) {
                    alignment = Gravity.RIGHT;
                } else {
                    alignment = Gravity.LEFT;
                }
            }
            return alignment;
        }
    }

    public Insets getInsets() {
        return insets;
    }

    public boolean getBackgroundRound() {
        return backgroundRound;
    }

    public boolean getBackgroundRoundedCorners() {
        return backgroundRoundedCorners;
    }

    public Dispatch getDispatch() {
        return dispatch;
    }

    public com.fenbevio.iskilibrary.model.NavigationDispatch getNavigationDispatch() {
        return navigationDispatch;
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    /**
     * Built once from getText, size 32, the derived colors and a corner radius of 4 when either
     * rounding flag is set, else 0; later setText or setColorOriginal calls do not rebuild it.
     */
    public Bitmap getMarkerIcon(Context context) {
        if (text == null) {
            return null;
        } else {
            if (markerIcon == null) {
                int cornerRadius = 0;
                if (backgroundRoundedCorners || backgroundRound) {
                    cornerRadius = 4;
                }
                markerIcon = HelperModule.getBitmap(getText(), 32, getColor(), getBackgroundColor(), cornerRadius, backgroundRound);
            }
            return markerIcon;
        }
    }

    public Typeface getTypeface(Context context){
        if(font == null){
            return null;
        }
        else {
            if (typeface == null) {
                // A bold style asks HelperModule for the font name with "Bold" appended, so "Sans"
                // becomes "SansBold"; the typeface is cached, so the style is read only on the
                // first call.
                if (getStyle() != Typeface.BOLD) {
                    typeface = HelperModule.getTypeface(context, font);
                } else {
                    typeface = HelperModule.getTypeface(context, font + "Bold");
                }
            }
            return typeface;
        }
    }

    /**
     * Only the raw string changes; once getColor has cached a parsed value, it keeps returning
     * that value.
     */
    public void setColorOriginal(String color) {
        this.colorOriginal = color;
    }
}

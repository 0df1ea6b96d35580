/*
 * Holds toolbar colours as Gson reads them, as strings. Each string is turned into an int colour
 * through HelperModule.getColor on first request and the result is cached. items holds the
 * toolbar's entries as read.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;

public class ToolBar {

    @SerializedName("backgroundColor")
    private String backgroundColorOriginal;
    /**
     * transient keeps Gson from reading or writing the cached colour ints, so the string fields
     * are the only serialized form.
     */
    private transient int backgroundColor;
    private String color;
    private transient int foregroundColor;
    @SerializedName("selectedColor")
    private String selectedColorOriginal;
    private transient int selectedColor;
    private java.util.List<ToolBarItem> items;

    public int getBackgroundColor() {
        if (backgroundColorOriginal == null) {
            return 0;
        }
        // 0 marks a colour not yet converted, so a string that converts to 0 is converted again on
        // every call. A null string returns 0 without caching anything.
        if (backgroundColor == 0) {
            backgroundColor = HelperModule.getColor(backgroundColorOriginal);
        }
        return backgroundColor;
    }

    public int getForegroundColor() {
        if (color == null) {
            return 0;
        }
        if (foregroundColor == 0) {
            foregroundColor = HelperModule.getColor(color);
        }
        return foregroundColor;
    }

    public int getSelectedColor() {
        if (selectedColorOriginal == null) {
            return 0;
        }
        if (selectedColor == 0) {
            selectedColor = HelperModule.getColor(selectedColorOriginal);
        }
        return selectedColor;
    }

    public java.util.List<ToolBarItem> getItems() {
        return items;
    }

}

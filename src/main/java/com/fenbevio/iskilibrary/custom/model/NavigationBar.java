/*
 * Describes a navigation bar: the screen title label, left and right bar items, and background and
 * tint colors. Both colors follow the same pattern. The string read from the JSON key is converted
 * through HelperModule.getColor on first request and cached in a transient int.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Label;

/**
 *
 * NavigationBar model class
 */

public class NavigationBar {

    @SerializedName("backgroundColor")
    private String backgroundColorOriginal;
    private transient int backgroundColor;

    @SerializedName("tintColor")
    private String tintColorOriginal;
    private transient int tintColor;

    private Label labelScreenTitle;
    private NavigationBarItem itemLeft;
    private NavigationBarItem itemRight;


    public Label getLabelScreenTitle(){
        return labelScreenTitle;
    }

    public NavigationBarItem getItemLeft(){
        return itemLeft;
    }

    public NavigationBarItem getItemRight(){
        return itemRight;
    }

    public int getBackgroundColor(){
        if(backgroundColorOriginal == null){
            return 0;
        }

        // A missing string gives 0. A string that converts to 0 is converted again on each call,
        // because 0 also marks "not cached".
        if(backgroundColor == 0){
            backgroundColor = HelperModule.getColor(backgroundColorOriginal);
        }

        return backgroundColor;
    }

    public int getTintColor(){
        if(tintColorOriginal == null){
            return 0;
        }

        // Same caching as the background color, applied to the tint string.
        if(tintColor == 0){
            tintColor = HelperModule.getColor(tintColorOriginal);
        }

        return tintColor;
    }

}

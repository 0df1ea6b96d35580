/*
 * Holds the labels and images of a track list header, named by row and column (top, center,
 * bottom; left, center, right), plus one background color for the top. Every getter except one
 * returns its field unchanged. getBackgroundColorTop turns the color string read under the key
 * backgroundColorTop into an int through HelperModule.getColor and caches the result.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

/**
 *
 * ItemTrackListHeader model class
 */

public class ItemTrackListHeader extends Item {

    private Label labelTopLeft;
    private Label labelTopCenterLeft;
    private Label labelTopRight;

    /**
     * The JSON key backgroundColorTop fills this string, which leaves the int field of the same
     * name free to hold the converted value.
     */
    @SerializedName("backgroundColorTop")
    private String backgroundColorTopOriginal;
    /**
     * Transient, so Gson skips it; 0 means the color has not been converted yet.
     */
    private transient int backgroundColorTop;

    private Image imageCenterLeft;
    private Label labelCenterLeft;

    private Image imageBottomLeft;
    private Label labelBottomLeft;

    private Image imageBottomCenter;
    private Label labelBottomCenter;

    private Image imageBottomRight;
    private Label labelBottomRight;




    public Label getLabelTopLeft(){
        return labelTopLeft;
    }
    public Label getLabelTopCenterLeft(){
        return labelTopCenterLeft;
    }
    public Label getLabelTopRight(){
        return labelTopRight;
    }

    public int getBackgroundColorTop() {

        // With no color string, 0 is returned without calling the converter.
        if(backgroundColorTopOriginal == null){
            return 0;
        }

        // A color that converts to 0 looks the same as "not cached", so it is converted again on
        // every call.
        if(backgroundColorTop == 0){
            backgroundColorTop = HelperModule.getColor(backgroundColorTopOriginal);
        }

        return backgroundColorTop;
    }

    public Image getImageCenterLeft(){
        return imageCenterLeft;
    }
    public Label getLabelCenterLeft(){
        return labelCenterLeft;
    }

    public Image getImageBottomLeft(){
        return imageBottomLeft;
    }
    public Label getLabelBottomLeft(){
        return labelBottomLeft;
    }

    public Image getImageBottomCenter(){
        return imageBottomCenter;
    }
    public Label getLabelBottomCenter(){
        return labelBottomCenter;
    }

    public Image getImageBottomRight(){
        return imageBottomRight;
    }
    public Label getLabelBottomRight(){
        return labelBottomRight;
    }

}

package com.fenbevio.iskilibrary.camera.model;

import com.fenbevio.iskilibrary.model.Image;

import java.util.List;

/**
 * Camera screen: the items to choose from, the share button image and the text shared with a
 * photo.
 */
public class CameraModel {
    private List<Item> items;
    private Image imageButtonShare;
    private String textToShare;

    public List<Item> getItems() {
        return items;
    }

    public Image getImageButtonShare() {
        return imageButtonShare;
    }

    public String getTextToShare() {
        return textToShare;
    }
}

/*
 * Weather row item: a label and an image on the left, two center labels with a small image on the
 * center-right, and a right label with a small image. Getters return the fields as stored, with no
 * parsing; any field absent from the JSON stays null.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

/**
 *
 * ItemWeather model class
 */

public class ItemWeather extends Item {

    private Label labelLeft;
    private Image imageLeft;
    private Label labelCenterLeft;
    private Label labelCenterRight;
    private Image imageSmallCenterRight;
    private Label labelRight;
    private Image imageSmallRight;

    public Label getLabelLeft() {
        return labelLeft;
    }

    public Image getImageLeft() {
        return imageLeft;
    }

    public Label getLabelCenterLeft() {
        return labelCenterLeft;
    }

    public Label getLabelCenterRight() {
        return labelCenterRight;
    }

    public Image getImageSmallCenterRight() {
        return imageSmallCenterRight;
    }

    public Label getLabelRight() {
        return labelRight;
    }

    public Image getImageSmallRight() {
        return imageSmallRight;
    }
}

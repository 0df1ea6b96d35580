/*
 * Weather header item laid out as a grid: three labels in the top row and three in the center row,
 * then at the bottom a left and a right group, each an image with a top and a bottom label.
 * Getters only return the stored fields, and any left out of the JSON stay null.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Insets;
import com.fenbevio.iskilibrary.model.Label;

/**
 *
 * ItemWeatherPdsHeader model class
 */

public class ItemWeatherPdsHeader extends Item {

    /**
     * Kept as read and handed on by getInsets; this class does not apply them itself.
     */
    private Insets insets;

    private Label labelTopLeft;
    private Label labelTopCenter;
    private Label labelTopRight;

    private Label labelCenterLeft;
    private Label labelCenterCenter;
    private Label labelCenterRight;

    /**
     * Each bottom group pairs one image with two stacked labels, top and bottom, mirrored on the
     * right.
     */
    private Image imageBottomLeft;
    private Label labelBottomLeftTop;
    private Label labelBottomLeftBottom;

    private Image imageBottomRight;
    private Label labelBottomRightTop;
    private Label labelBottomRightBottom;

    public Insets getInsets() {
        return insets;
    }

    public Label getLabelTopLeft() {
        return labelTopLeft;
    }

    public Label getLabelTopCenter() {
        return labelTopCenter;
    }

    public Label getLabelTopRight() {
        return labelTopRight;
    }

    public Label getLabelCenterLeft() {
        return labelCenterLeft;
    }

    public Label getLabelCenterCenter() {
        return labelCenterCenter;
    }

    public Label getLabelCenterRight() {
        return labelCenterRight;
    }

    public Image getImageBottomLeft() {
        return imageBottomLeft;
    }

    public Label getLabelBottomLeftTop() {
        return labelBottomLeftTop;
    }

    public Label getLabelBottomLeftBottom() {
        return labelBottomLeftBottom;
    }

    public Image getImageBottomRight() {
        return imageBottomRight;
    }

    public Label getLabelBottomRightTop() {
        return labelBottomRightTop;
    }

    public Label getLabelBottomRightBottom() {
        return labelBottomRightBottom;
    }
}

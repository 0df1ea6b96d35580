/*
 * Model for a hiking list row: a top image, a title and a center label with left images, and a
 * bottom row of four image and label pairs plus a bottom label, all returned as read from JSON.
 * Its only logic fills a distance into the bottom-right label.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

public class ItemHikingList extends Item {
    private Image imageTop;
    private Image imageTopLeft;
    private Label labelTitle;
    private Image imageCenterLeft;
    private Label labelCenter;
    private Image imageBottomLeft;
    private Label labelBottomLeft;
    private Image imageBottomCenterLeft;
    private Label labelBottomCenterLeft;
    private Image imageBottomCenterRight;
    private Label labelBottomCenterRight;
    private Image imageBottomRight;
    private Label labelBottomRight;
    private Label labelBottom;

    public Image getImageTop() {
        return imageTop;
    }

    public Image getImageTopLeft() {
        return imageTopLeft;
    }

    public Label getLabelTitle() {
        return labelTitle;
    }

    public Image getImageCenterLeft() {
        return imageCenterLeft;
    }

    public Label getLabelCenter() {
        return labelCenter;
    }

    public Image getImageBottomLeft() {
        return imageBottomLeft;
    }

    public Label getLabelBottomLeft() {
        return labelBottomLeft;
    }

    public Image getImageBottomCenterLeft() {
        return imageBottomCenterLeft;
    }

    public Label getLabelBottomCenterLeft() {
        return labelBottomCenterLeft;
    }

    public Image getImageBottomCenterRight() {
        return imageBottomCenterRight;
    }

    public Label getLabelBottomCenterRight() {
        return labelBottomCenterRight;
    }

    public Image getImageBottomRight() {
        return imageBottomRight;
    }

    public Label getLabelBottomRight() {
        return labelBottomRight;
    }

    public Label getLabelBottom() {
        return labelBottom;
    }

    @Override
    public void replaceImDistance(String distanceStr) {
        // Rows without that label, or whose label has no original text, are left as they are.
        if (labelBottomRight == null) {
            return;
        }
        // Starts from the original text on every call, so calling again with a new distance
        // replaces the placeholder afresh rather than working on text already filled in. For
        // example, 'IM_DISTANCE away' with '2.4 km' becomes '2.4 km away'. distanceStr is a regex
        // replacement, so a $ or backslash in it is read specially.
        String originalText = labelBottomRight.getTextOriginal();
        if (originalText == null) {
            return;
        }
        labelBottomRight.setText(originalText.replaceAll("IM_DISTANCE", distanceStr));
    }
}

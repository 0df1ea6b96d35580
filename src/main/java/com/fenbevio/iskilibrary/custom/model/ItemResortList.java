/*
 * Model for a resort list row with title labels, top and bottom image and label pairs, and a large
 * right image, all returned as read from JSON. Only the right title label gets computed text, when
 * replaceImDistance puts a distance into it.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

public class ItemResortList extends Item {
    private Label labelTitleLeft;
    private Label labelTitleRight;
    private Image imageTopLeft;
    private Label labelTopLeft;
    private Image imageTopCenter;
    private Label labelTopCenter;
    private Label labelTopRight;
    private Image imageBottomLeft;
    private Label labelBottomLeft;
    private Image imageBottomRight;
    private Label labelBottomRight;
    private Image imageLargeRight;

    public Label getLabelTitleLeft() {
        return labelTitleLeft;
    }

    public Label getLabelTitleRight() {
        return labelTitleRight;
    }

    public Image getImageTopLeft() {
        return imageTopLeft;
    }

    public Label getLabelTopLeft() {
        return labelTopLeft;
    }

    public Image getImageTopCenter() {
        return imageTopCenter;
    }

    public Label getLabelTopCenter() {
        return labelTopCenter;
    }

    public Label getLabelTopRight() {
        return labelTopRight;
    }

    public Image getImageBottomLeft() {
        return imageBottomLeft;
    }

    public Label getLabelBottomLeft() {
        return labelBottomLeft;
    }

    public Image getImageBottomRight() {
        return imageBottomRight;
    }

    public Label getLabelBottomRight() {
        return labelBottomRight;
    }

    public Image getImageLargeRight() {
        return imageLargeRight;
    }

    @Override
    public void replaceImDistance(String distanceStr) {
        // Returns early when the row has no right title or that label has no original text, so
        // such rows keep whatever they already show.
        if (labelTitleRight == null) {
            return;
        }
        // Starting from the original text means a second call with a new distance updates the
        // value instead of finding no placeholder. distanceStr is a regex replacement, so $ and
        // backslash in it are special.
        String originalText = labelTitleRight.getTextOriginal();
        if (originalText == null) {
            return;
        }
        labelTitleRight.setText(originalText.replaceAll("IM_DISTANCE", distanceStr));
    }
}

/*
 * Resort row with a top section (an image, two labels and its own background color) and an
 * optional lower section of center labels, an image list and bottom-right content. The top
 * background color is converted and cached lazily, like Item's colors. The lower section's
 * visibility is worked out once from which of its parts exist. replaceImDistance puts a distance
 * into the top-right label.
 */
package com.fenbevio.iskilibrary.custom.model;

import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

import java.util.List;

public class ItemResortMultiImage extends Item {
    private Image imageTop;
    private Label labelTopLeft;
    private Label labelTopRight;
    private Label labelCenterLeft;
    private Label labelCenterRight;
    private List<Image> images;
    private Label labelBottomRight;
    private Image imageBottomRight;
    private Image imageRight;
    @SerializedName("backgroundColorTop")
    private String backgroundColorTopOriginal;
    private transient int backgroundColorTop;
    /**
     * The value -1 means not computed yet; since the field is transient, each deserialized
     * instance starts there and computes the value on first request.
     */
    private transient int lowerSectionVisibility = -1;

    public Image getImageTop() {
        return imageTop;
    }

    public Label getLabelTopLeft() {
        return labelTopLeft;
    }

    public Label getLabelTopRight() {
        return labelTopRight;
    }

    public int getBackgroundColorTop() {
        if (backgroundColorTopOriginal == null) {
            return 0;
        }
        if (backgroundColorTop == 0) {
            backgroundColorTop = HelperModule.getColor(backgroundColorTopOriginal);
        }
        return backgroundColorTop;
    }

    public Label getLabelCenterLeft() {
        return labelCenterLeft;
    }

    public Label getLabelCenterRight() {
        return labelCenterRight;
    }

    public List<Image> getImages() {
        return images;
    }

    public Image getImageBottomRight() {
        return imageBottomRight;
    }

    public Label getLabelBottomRight() {
        return labelBottomRight;
    }

    public Image getImageRight() {
        return imageRight;
    }

    public int getLowerSectionVisibility() {
        if (lowerSectionVisibility == -1) {
            // The lower section is hidden only when all six of its parts are null; an empty images
            // list still counts as present and keeps it visible.
            if (labelCenterLeft == null && labelCenterRight == null && images == null && getLabelBottomRight() == null && imageBottomRight == null && imageRight == null) {
                lowerSectionVisibility = View.GONE;
            } else {
                lowerSectionVisibility = View.VISIBLE;
            }
        }
        return lowerSectionVisibility;
    }

    @Override
    public void replaceImDistance(String distanceStr) {
        if (labelTopRight == null) {
            return;
        }
        // Rebuilt from the original text on every call; a row without a top-right label, or whose
        // label has no original text, is left unchanged.
        String originalText = labelTopRight.getTextOriginal();
        if (originalText == null) {
            return;
        }
        labelTopRight.setText(originalText.replaceAll("IM_DISTANCE", distanceStr));
    }

}

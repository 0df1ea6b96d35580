/*
 * Holds a list header row's content as read from JSON: a label on the left, and a label and image
 * on the right; absent fields stay null.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

/**
 *
 * ItemListHeader model class
 */

public class ItemListHeader extends Item {

    private Label labelLeft;
    private Label labelRight;
    private Image imageRight;

    public Label getLabelLeft() {
        return labelLeft;
    }

    public Label getLabelRight() {
        return labelRight;
    }

    public Image getImageRight() {
        return imageRight;
    }
}

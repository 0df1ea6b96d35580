/*
 * Row item with a label on the left and one on the right; getters return each as stored, null when
 * absent.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Label;

/**
 *
 * ItemSnow model class
 */

public class ItemSnow extends Item {

    private Label labelLeft;
    private Label labelRight;

    public Label getLabelLeft() {
        return labelLeft;
    }

    public Label getLabelRight() {
        return labelRight;
    }
}

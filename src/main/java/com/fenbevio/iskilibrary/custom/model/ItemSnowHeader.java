/*
 * Snow header item: title, top, center-bottom and bottom labels and a top-right image, plus a
 * button area made of an image, title and subtitle labels and a dispatch of its own. The getters
 * only return the fields as stored; nothing is derived here, and any field the JSON leaves out
 * stays null.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

/**
 *
 * ItemSnowHeader model class
 */

public class ItemSnowHeader extends Item {

    private Label labelTitle;
    private Label labelTop;
    private Label labelCenterBottom;
    private Label labelBottom;
    private Image imageTopRight;

    /**
     * The button area has its own dispatch, apart from the item's.
     */
    private Image imageButton;
    private Label labelButtonTitle;
    private Label labelButtonSubtitle;
    private Dispatch dispatchButton;

    public Label getLabelTitle() {
        return labelTitle;
    }

    public Label getLabelTop() {
        return labelTop;
    }

    public Label getLabelCenterBottom() {
        return labelCenterBottom;
    }

    public Label getLabelBottom() {
        return labelBottom;
    }

    public Image getImageTopRight() {
        return imageTopRight;
    }

    public Image getImageButton() {
        return imageButton;
    }

    public Label getLabelButtonTitle() {
        return labelButtonTitle;
    }

    public Label getLabelButtonSubtitle() {
        return labelButtonSubtitle;
    }

    public Dispatch getDispatchButton() {
        return dispatchButton;
    }
}

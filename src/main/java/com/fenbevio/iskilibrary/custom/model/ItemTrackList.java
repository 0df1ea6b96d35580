/*
 * Holds ten image and label fields for one track list item, named by where each sits (top-left,
 * title left and right, single left, left, center, right). Each getter returns its field
 * unchanged, with no defaults or conversion. Callers must therefore handle null for any position
 * the data left out.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

/**
 *
 * ItemTrackList model class
 */

public class ItemTrackList extends Item {

    private Image imageTopLeft;
    private Label labelTitleLeft;
    private Label labelTitleRight;
    private Image imageSingleLeft;
    private Image imageLeft;
    private Label labelLeft;
    private Image imageCenter;
    private Label labelCenter;
    private Image imageRight;
    private Label labelRight;

    public Image getImageTopLeft(){
        return imageTopLeft;
    }

    public Label getLabelTitleLeft(){
        return labelTitleLeft;
    }

    public Label getLabelTitleRight(){
        return labelTitleRight;
    }

    public Image getImageSingleLeft(){
        return imageSingleLeft;
    }

    public Image getImageLeft(){
        return imageLeft;
    }

    public Label getLabelLeft(){
        return labelLeft;
    }

    public Image getImageCenter(){
        return imageCenter;
    }

    public Label getLabelCenter(){
        return labelCenter;
    }

    public Image getImageRight(){
        return imageRight;
    }

    public Label getLabelRight(){
        return labelRight;
    }

}

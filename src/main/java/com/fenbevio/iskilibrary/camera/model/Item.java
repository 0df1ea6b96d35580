/*
 * Holds the images and labels for one camera item: face-region images, an overlay, a thumbnail,
 * title and subtitle labels and a share-button image, all read through getters. Only the overlay
 * getter does extra work, setting the overlay's content mode on each call before returning it.
 */
package com.fenbevio.iskilibrary.camera.model;

import android.widget.ImageView;

import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

public class Item {
    private Image forehead;
    private Image eyeLeft;
    private Image eyeRight;
    private Image mouth;
    private Image overlay;
    private Image thumbnail;
    private Label labelTitle, labelSubtitle;
    private Image imageButtonShare;

    public Image getForehead() {
        return forehead;
    }

    public Image getEyeLeft() {
        return eyeLeft;
    }

    public Image getEyeRight() {
        return eyeRight;
    }

    public Image getMouth() {
        return mouth;
    }

    public Image getOverlay() {
        // With no overlay set, null is returned and no content mode is touched.
        if (overlay == null) return null;
        // the overlay is always stretched to fill its view
        if (overlay.getScaleType() != ImageView.ScaleType.FIT_XY)
            overlay.setContentMode("scaleToFill");

        // The content mode is set on the stored overlay object itself, not on a copy.
        return overlay;
    }

    public Image getThumbnail() { return thumbnail; }
    public Label getLabelTitle() { return labelTitle; }
    public Label getLabelSubtitle() { return labelSubtitle; }
    public Image getImageButtonShare() { return imageButtonShare; }
}

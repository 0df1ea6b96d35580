package com.fenbevio.iskilibrary.start.model;

import com.fenbevio.iskilibrary.model.Button;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

/**
 * Licence agreement screen; it is shown again whenever version is higher than the last one agreed
 * to.
 */
public class LicenceAgreement {
    private double version;
    private Label textTitle;
    private Label textMain;
    private Image imageBackground;
    private Button buttonAgree;

    public double getVersion() {
        return version;
    }

    public Label getTextTitle() {
        return textTitle;
    }

    public Label getTextMain() {
        return textMain;
    }

    public Image getImageBackground() {
        return imageBackground;
    }

    public Button getButtonAgree() {
        return buttonAgree;
    }
}

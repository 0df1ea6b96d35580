package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

/**
 *
 * ItemWeatherHeader model class
 */

public class ItemWeatherHeader extends Item {

    private Label labelTitle;
    private Label labelSubtitleTop;
    private Label labelSubtitleBottom;
    private Image imageBig;
    private Label labelMinTemperature;
    private Label labelMaxTemperature;
    private Image imageWindDirection;
    private Label labelWindSpeed;
    private Label labelTimeLeft;
    private Label labelTimeRight;

    /**
     * Sunrise and sunset as "HH:mm:ss", and the offset of their timezone to GMT (e.g. "+1").
     */
    private String sunrise;
    private String sunset;
    private String gmt;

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

    public Label getLabelSubtitleTop() {
        return labelSubtitleTop;
    }

    public Label getLabelSubtitleBottom() {
        return labelSubtitleBottom;
    }

    public Image getImageBig() {
        return imageBig;
    }

    public Label getLabelMinTemperature() {
        return labelMinTemperature;
    }

    public Label getLabelMaxTemperature() {
        return labelMaxTemperature;
    }

    public Image getImageWindDirection() {
        return imageWindDirection;
    }

    public Label getLabelWindSpeed() {
        return labelWindSpeed;
    }

    public Label getLabelTimeLeft() {
        return labelTimeLeft;
    }

    public Label getLabelTimeRight() {
        return labelTimeRight;
    }

    /**
     * How far the day has gone from sunrise (0) to sunset (1) now; -1 when a value is missing or
     * can't be read.
     */
    public float getSunPosition() {
        return HelperModule.getSunPosition(sunrise, sunset, gmt);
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

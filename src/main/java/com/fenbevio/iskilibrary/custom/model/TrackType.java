package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

/**
 * One choosable kind of track: the type string sent with the track, and its icon and label.
 */
public class TrackType {

    private String trackType;
    private Image icon;
    private Label label;

    public String getTrackType() {
        return trackType;
    }

    public Image getIcon() {
        return icon;
    }

    public Label getLabel() {
        return label;
    }
}

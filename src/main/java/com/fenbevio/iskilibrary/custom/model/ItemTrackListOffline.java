package com.fenbevio.iskilibrary.custom.model;

/**
 *
 * ItemTrackListOffline model class
 */

public class ItemTrackListOffline extends Item {

    /**
     * Dispatch type and url of the screen that shows one recorded track.
     */
    private String trackDetailType;
    private String trackDetailUrl;

    public String getTrackDetailType() {
        return trackDetailType;
    }

    public String getTrackDetailUrl() {
        return trackDetailUrl;
    }
}

package com.fenbevio.iskilibrary.custom.model;

/**
 * Content of a ski map's skimap_info.json: the image size and zoom, and the boxes that map a
 * geographic position onto a pixel of the image.
 */
public class SkimapInfo {

    private GeneralInfo generalInfo;
    private java.util.List<UserLocationMappingItem> userLocationMapping;

    public GeneralInfo getGeneralInfo() {
        return generalInfo;
    }

    public java.util.List<UserLocationMappingItem> getUserLocationMapping() {
        return userLocationMapping;
    }
}

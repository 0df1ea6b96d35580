/*
 * Read-only width, height and maximum zoom, returned exactly as stored with no point-to-pixel
 * conversion, unlike the sizes in Item or Arrow.
 */
package com.fenbevio.iskilibrary.custom.model;

public class GeneralInfo {
    private int width;
    private int height;
    private int zoomMax;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getZoomMax() {
        return zoomMax;
    }
}

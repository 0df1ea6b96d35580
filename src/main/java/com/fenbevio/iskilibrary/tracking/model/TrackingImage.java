package com.fenbevio.iskilibrary.tracking.model;

import android.databinding.ObservableBoolean;
import android.graphics.Bitmap;

/**
 * A photo taken during tracking: its thumbnail, its file path, and whether the user selected it
 * for the upload (observed by the image's binding).
 */
public class TrackingImage {
    public final ObservableBoolean selected = new ObservableBoolean();

    private Bitmap bitmap;
    private String path;

    public TrackingImage(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }
}

/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps Android API): an
 * image for a marker, kept as given to BitmapDescriptorFactory.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /**
     * Null when made from a resource.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 0 when made from a bitmap.
     */
    public int getResourceId() {
        return resourceId;
    }
}

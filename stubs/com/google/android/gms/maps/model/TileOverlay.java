/*
 * Stand-in for com.google.android.gms.maps.model.TileOverlay (Google Maps Android API): a layer of
 * tiles that GoogleMap.addTileOverlay made and keeps in its list of tile overlays.
 */
package com.google.android.gms.maps.model;

public final class TileOverlay {

    private final TileProvider tileProvider;

    /**
     * Made by GoogleMap.
     */
    public TileOverlay(TileOverlayOptions options) {
        tileProvider = options.tileProvider;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }
}

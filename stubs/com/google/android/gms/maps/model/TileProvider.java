/*
 * Stand-in for com.google.android.gms.maps.model.TileProvider (Google Maps Android API).
 */
package com.google.android.gms.maps.model;

public interface TileProvider {

    /**
     * Returned where the provider has no tile.
     */
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}

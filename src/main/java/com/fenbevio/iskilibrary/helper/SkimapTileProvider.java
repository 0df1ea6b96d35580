/*
 * Serves map tiles for a Google Maps tile overlay from bundled app assets. A tile is looked up by
 * zoom and x/y under the configured name, first as a JPEG and then as a PNG. Its bytes are read
 * fully into memory and returned as a 512 by 512 tile. Zooms outside the supported range, or tiles
 * that are missing or unreadable, yield NO_TILE, so the map draws nothing there.
 */
package com.fenbevio.iskilibrary.helper;

import android.content.res.AssetManager;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkimapTileProvider implements TileProvider {

    private AssetManager assetManager;
    private String name;
    private int zoomMax;

    public SkimapTileProvider(AssetManager assetManager, String name, int zoomMax) {
        this.assetManager = assetManager;
        this.name = name;
        this.zoomMax = zoomMax;
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {

        // Tiles exist only for zoom levels 8 through zoomMax inclusive.
        if (zoom < 8) return NO_TILE;

        else if (zoom > zoomMax) return NO_TILE;

        // Example: name "resort", zoom 12, x 5, y 9 gives "resort/tiles/12/tile_5_9.jpg".
        StringBuilder tilePath = new StringBuilder(name);
        tilePath.append("/tiles/");
        tilePath.append(zoom);
        tilePath.append("/tile_");
        tilePath.append(x);
        tilePath.append("_");
        tilePath.append(y);
        tilePath.append(".jpg");

        InputStream inputStream;

        try {
            inputStream = assetManager.open(tilePath.toString());
        } catch (IOException e) {
            e.printStackTrace();

            // Fall back to a PNG tile
            try {
                // The second attempt swaps the extension to png and returns NO_TILE if that asset
                // is missing too.
                inputStream = assetManager.open(tilePath.toString().replace("jpg", "png"));
            } catch (IOException e1) {
                e1.printStackTrace();
                return NO_TILE;
            }
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Copies the asset in 16 KB chunks until read returns -1 at end of stream.
        byte[] buffer = new byte[16384];
        int bytesRead;

        try {
            while((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1)
                baos.write(buffer, 0, bytesRead);

            baos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return NO_TILE;
        } finally {
            // The stream is closed whether copying succeeded or failed; a close error is only
            // logged.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Every tile is reported as 512x512 pixels, whatever the image's real size.
        return new Tile(512, 512, baos.toByteArray());
    }
}

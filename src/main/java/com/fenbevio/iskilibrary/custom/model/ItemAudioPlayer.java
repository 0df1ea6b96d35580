package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Image;

/**
 *
 * ItemAudioPlayer model class
 */

public class ItemAudioPlayer extends Item {

    /**
     * Address of the audio file; fileName is the name it is stored under once downloaded.
     */
    private String url;
    private String fileName;

    private String title;
    private String artist;
    private String album;
    private Image imageThumbnail;

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public Image getImageThumbnail() {
        return imageThumbnail;
    }
}

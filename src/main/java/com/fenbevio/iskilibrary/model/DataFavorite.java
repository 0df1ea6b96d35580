package com.fenbevio.iskilibrary.model;

/**
 * What the favorite button shows in one state (favorite or not).
 */
public class DataFavorite {
    private Image image;

    public Image getImage() {
        return image;
    }
}

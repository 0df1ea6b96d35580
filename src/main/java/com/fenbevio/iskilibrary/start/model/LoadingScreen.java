package com.fenbevio.iskilibrary.start.model;

import com.fenbevio.iskilibrary.model.Image;

import java.util.List;

/**
 * Images shown one after another while the app starts, over at least minDisplayTime seconds in
 * total.
 */
public class LoadingScreen {
    private List<Image> items;
    private float minDisplayTime;

    public List<Image> getItems() {
        return items;
    }

    public float getMinDisplayTime() {
        return minDisplayTime;
    }
}

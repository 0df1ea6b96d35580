package com.fenbevio.iskilibrary.custom.viewmodel;

/**
 * Told by MapViewCustom whether a finger is on the map.
 */
public interface MapOnTouchListener {

    /**
     * @param mapTouched true on touch down, false on touch up or cancel
     */
    void onTouch(boolean mapTouched);
}

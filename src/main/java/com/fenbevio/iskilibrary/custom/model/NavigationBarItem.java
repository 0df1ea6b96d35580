/*
 * Holds one navigation bar item: its image plus an optional dispatch and navigation dispatch.
 * Unlike MapItem, both dispatches are returned as stored, even when they carry no type.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

/**
 *
 * NavigationBarItem model class
 */

public class NavigationBarItem {

    private Dispatch dispatch;

    private NavigationDispatch navigationDispatch;

    private Image image;


    public Dispatch getDispatch(){
        return dispatch;
    }

    public NavigationDispatch getNavigationDispatch(){
        return navigationDispatch;
    }

    public Image getImage(){
        return image;
    }

}

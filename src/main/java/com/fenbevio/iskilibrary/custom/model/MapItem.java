/*
 * Describes one map marker item: its location, marker image and label, title and subtitle labels,
 * keywords, and the dispatch and navigation dispatch attached to it.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.Location;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

/**
 *
 * MapItem model class
 */

public class MapItem {

    private Dispatch dispatch;

    private NavigationDispatch navigationDispatch;

    private String itemType;

    private Location location;

    private Image imageMarker;

    private Label labelMarker;

    private String[] keywords;

    private Label labelTitle;

    private Label labelSubtitle;


    public Dispatch getDispatch(){
        // A dispatch without a type counts as absent. The field is cleared, so this call and every
        // later call return null.
        if(dispatch != null && dispatch.getType() == null){
            dispatch = null;
        }
        return dispatch;
    }

    public NavigationDispatch getNavigationDispatch(){
        // Same rule as getDispatch: a navigation dispatch lacking a type is dropped for good, and
        // null is returned from then on.
        if(navigationDispatch != null && navigationDispatch.getType() == null){
            navigationDispatch = null;
        }
        return navigationDispatch;
    }

    public String getItemType(){
        return itemType;
    }

    public Location getLocation(){
        return location;
    }

    public Image getImageMarker(){
        return imageMarker;
    }

    public Label getLabelMarker(){
        return labelMarker;
    }

    public String[] getKeywords(){
        return keywords;
    }

    public Label getLabelTitle(){
        return labelTitle;
    }

    public Label getLabelSubtitle(){
        return labelSubtitle;
    }



}

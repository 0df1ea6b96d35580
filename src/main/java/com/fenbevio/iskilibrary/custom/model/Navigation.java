/*
 * Groups the navigation parts of a screen: navigation bar, left and right side panels, top and
 * bottom tool bars, an action sheet and badge buttons. Each getter returns its field unchanged, so
 * any part missing from the data comes back null.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Button;

/**
 *
 * Navigation model class
 */

public class Navigation {

    private NavigationBar navigationBar;

    private SidePanel sidePanelLeft;
    private SidePanel sidePanelRight;

    private ToolBar toolBarTop;
    private ToolBar toolBarBottom;

    private ActionSheet actionSheet;

    private java.util.List<Button> badges;


    public NavigationBar getNavigationBar(){
        return navigationBar;
    }

    public SidePanel getSidePanelLeft(){
        return sidePanelLeft;
    }

    public SidePanel getSidePanelRight(){
        return sidePanelRight;
    }

    public ToolBar getToolBarTop(){
        return toolBarTop;
    }

    public ToolBar getToolBarBottom(){
        return toolBarBottom;
    }

    public ActionSheet getActionSheet(){
        return actionSheet;
    }

    public java.util.List<Button> getBadges(){
        return badges;
    }

}

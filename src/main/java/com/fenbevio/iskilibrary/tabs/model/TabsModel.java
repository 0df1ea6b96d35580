package com.fenbevio.iskilibrary.tabs.model;

import com.fenbevio.iskilibrary.helper.HelperModule;

import java.util.List;

/**
 * Model for a tabs module implementation.
 */
public class TabsModel {
    // ----------------------------------------------------------------------------------------
    // MANDATORY FIELDS:
    // -----------------
    private List<Item> items;
    private String tintColor;
    private String unselectedTintColor;
    private String barTintColor;
    // ---------------------------------------
    private transient int tabForegroundColor;
    private transient int tabBackgroundColor;
    private transient int tabSelectedColor;

    // ----------------------------------------------------------------------------------------
    // GETTERS:
    // --------
    /**
     * Gets the foreground color of the tabs.
     *
     * @return foreground color
     */
    public int getTabForegroundColor() {
        if (unselectedTintColor == null) {
            return 0;
        } else {
            // 0 doubles as "not parsed yet", so a colour that parses to 0 is parsed again on every
            // call.
            if (tabForegroundColor == 0) {
                tabForegroundColor = HelperModule.getColor(unselectedTintColor);
            }
            return tabForegroundColor;
        }
    }

    /**
     * Gets the background color of the tab bar.
     *
     * @return background color
     */
    public int getTabBackgroundColor() {
        if (barTintColor == null) {
            return 0;
        } else {
            if (tabBackgroundColor == 0) {
                tabBackgroundColor = HelperModule.getColor(barTintColor);
            }
            return tabBackgroundColor;
        }
    }

    /**
     * Gets the color of the selected elements on the tab bar.
     *
     * @return color of selected elements
     */
    public int getTabSelectedColor() {
        if (tintColor == null) {
            return 0;
        } else {
            if (tabSelectedColor == 0) {
                tabSelectedColor = HelperModule.getColor(tintColor);
            }
            return tabSelectedColor;
        }
    }

    /**
     * Gets the list of {@link Item} elements that define each tab.
     *
     * @return arrays of tab
     */
    public List<Item> getItems() {
        // The list order is the tab order. TabsAdapter and both views index into it by tab
        // position.
        return items;
    }
}

/*
 * A row or column of buttons with an optional background image; it shifts the group off center by
 * turning centerOffset, given in points, into a single pixel margin.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Button;
import com.fenbevio.iskilibrary.model.Image;

import java.util.List;

public class ItemButtons extends Item {
    private Image imageBackground;
    private int centerOffset;
    private String axis;
    private List<Button> items;
    private transient int[] margins;

    public Image getImageBackground() {
        return imageBackground;
    }

    public List<Button> getItems() {
        return items;
    }

    /**
     * A missing axis defaults to horizontal and is stored, so later calls and getMargins see the
     * same value.
     */
    public String getAxis() {
        if (axis == null) {
            axis = "horizontal";
        }
        return axis;
    }

    public int[] getMargins() {
        if (margins == null) {
            // Four slots, all 0 by default, and at most one gets set. On the horizontal axis a
            // negative offset goes to index 1 and a positive one to index 3; on any other axis
            // negative goes to 2 and positive to 0. For example, horizontal with centerOffset -10
            // puts getPxFromPt(10) at index 1. The array is built once and cached.
            margins = new int[4];
            if (centerOffset == 0) {
                return margins;
            }
            if (getAxis().compareToIgnoreCase("horizontal") == 0) {
                if (centerOffset < 0) {
                    margins[1] = HelperModule.getPxFromPt(centerOffset * -1);
                } else {
                    margins[3] = HelperModule.getPxFromPt(centerOffset);
                }
            } else {
                if (centerOffset < 0) {
                    margins[2] = HelperModule.getPxFromPt(centerOffset * -1);
                } else {
                    margins[0] = HelperModule.getPxFromPt(centerOffset);
                }
            }
        }
        return margins;
    }
}

/*
 * Holds insets for four sides as parsed from JSON and converts them to pixels once, returning a
 * cached array ordered left, top, right, bottom, the same order Image uses for margins.
 */
package com.fenbevio.iskilibrary.model;

import com.fenbevio.iskilibrary.helper.HelperModule;

public class Insets {
    private int left;//in points
    private int top;
    private int right;
    private int bottom;

    private transient int[] paddings;

    public int[] getPaddings() {
        if (paddings == null) {
            paddings = new int[4];

            paddings[0] = HelperModule.getPxFromPt(left);
            paddings[1] = HelperModule.getPxFromPt(top);
            paddings[2] = HelperModule.getPxFromPt(right);
            paddings[3] = HelperModule.getPxFromPt(bottom);
        }

        return paddings;
    }
}

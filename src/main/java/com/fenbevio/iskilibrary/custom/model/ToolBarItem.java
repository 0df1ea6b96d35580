/*
 * Holds one toolbar entry as read: a flexibleSpace value of any type, plus separate lists of
 * segmented-control buttons and plain buttons, each returned as stored.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Button;

public class ToolBarItem {

    private Object flexibleSpace;
    private java.util.List<Button> segmentedControl;
    private java.util.List<Button> buttons;

    public Object getFlexibleSpace() {
        return flexibleSpace;
    }

    public java.util.List<Button> getSegmentedControl() {
        return segmentedControl;
    }

    public java.util.List<Button> getButtons() {
        return buttons;
    }

}

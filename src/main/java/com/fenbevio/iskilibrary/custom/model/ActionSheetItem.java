/*
 * Read-only holder for one action sheet entry that pairs a label with a dispatch and a navigation
 * dispatch; with no setters, its fields can only be filled reflectively, as Gson does.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

public class ActionSheetItem {
    private Dispatch dispatch;
    private NavigationDispatch navigationDispatch;
    private Label label;

    public Dispatch getDispatch() {
        return dispatch;
    }

    public NavigationDispatch getNavigationDispatch() {
        return navigationDispatch;
    }

    public Label getLabel() {
        return label;
    }
}

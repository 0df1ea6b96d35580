package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Label;

/**
 * Menu of the navigation: a title, a message and the entries to choose from; any part missing
 * from JSON stays null.
 */
public class ActionSheet {

    private Label labelTitle;
    private Label labelMessage;
    private java.util.List<ActionSheetItem> items;

    public Label getLabelTitle() {
        return labelTitle;
    }

    public Label getLabelMessage() {
        return labelMessage;
    }

    public java.util.List<ActionSheetItem> getItems() {
        return items;
    }
}

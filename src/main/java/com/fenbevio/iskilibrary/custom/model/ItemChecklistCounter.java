/*
 * Item that keeps an in-memory count of checked entries for the checklist named by listId, next to
 * a total from JSON, and supplies a second background color read from backgroundColorComplete.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Label;

public class ItemChecklistCounter extends Item {
    private String listId;
    private Label labelCounter;
    private int totalNumberOfItems;
    @SerializedName("backgroundColorComplete")
    private String backgroundColorCompleteOriginal;
    private transient int backgroundColorComplete;
    /**
     * Transient and starts at 0, so the count lives only in memory; nothing here clamps it to the
     * range 0 to totalNumberOfItems, so callers must keep increments and decrements balanced.
     */
    private transient int numberOfCheckedItems;

    public int getTotalNumberOfItems() {
        return totalNumberOfItems;
    }

    public String getListId() {
        return listId;
    }

    public Label getLabelCounter() {
        return labelCounter;
    }

    public int getBackgroundColorComplete() {
        if (backgroundColorCompleteOriginal == null) {
            return 0;
        }
        // Same lazy convert-and-cache rule as Item.getBackgroundColor.
        if (backgroundColorComplete == 0) {
            backgroundColorComplete = HelperModule.getColor(backgroundColorCompleteOriginal);
        }
        return backgroundColorComplete;
    }


    public int getNumberOfCheckedItems() {
        return numberOfCheckedItems;
    }

    public void incrementNumberOfCheckedItems() {
        numberOfCheckedItems += 1;
    }

    public void decrementNumberOfCheckedItems() {
        numberOfCheckedItems -= 1;
    }
}

package com.fenbevio.iskilibrary.custom.model;

/**
 *
 * ItemListOffline model class
 */

public class ItemListOffline extends Item {

    /**
     * Name of the shared preferences file that holds the list's entries.
     */
    private String listId;

    public String getListId() {
        return listId;
    }
}

/*
 * Groups a stack item's child entries with its insets; neither field has a setter, so only the
 * getters expose them.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Insets;

/**
 *
 * ItemStack model class
 */

public class ItemStack extends Item {

    private java.util.List<ItemStackChild> items;

    private Insets insets;

    public java.util.List<ItemStackChild> getItems(){
        return items;
    }

    public Insets getInsets(){
        return insets;
    }
}

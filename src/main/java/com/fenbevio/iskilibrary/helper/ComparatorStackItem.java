package com.fenbevio.iskilibrary.helper;

import com.fenbevio.iskilibrary.custom.model.ItemStackChild;

/**
 * Orders the text items of one vertical stack level by width, widest first.
 */
public class ComparatorStackItem implements java.util.Comparator<ItemStackChild> {

    @Override
    public int compare(ItemStackChild itemStackChild1, ItemStackChild itemStackChild2) {
        return Integer.compare(itemStackChild2.getWidth(), itemStackChild1.getWidth());
    }
}

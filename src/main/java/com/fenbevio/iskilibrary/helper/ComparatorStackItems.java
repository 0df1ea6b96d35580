package com.fenbevio.iskilibrary.helper;

import com.fenbevio.iskilibrary.custom.model.ItemStackChild;

import java.util.List;

/**
 * Orders groups of stack text items by the width of their first item, widest first, so the widest
 * texts are narrowed first. Each group is already sorted by ComparatorStackItem, which puts its
 * widest item first.
 */
public class ComparatorStackItems implements java.util.Comparator<List<ItemStackChild>> {

    @Override
    public int compare(List<ItemStackChild> itemStackChildren1, List<ItemStackChild> itemStackChildren2) {
        return Integer.compare(itemStackChildren2.get(0).getWidth(), itemStackChildren1.get(0).getWidth());
    }
}

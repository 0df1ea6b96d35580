/*
 * Holds the data binding of a stack list row for a RecyclerView, using the binding's root view as
 * the item view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemStackBinding;

public class StackViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept for the getter to hand back.
     */
    private ListItemStackBinding listItemStackBinding;

    public StackViewHolder(ListItemStackBinding listItemStackBinding) {
        super(listItemStackBinding.getRoot());
        this.listItemStackBinding = listItemStackBinding;
    }

    public ListItemStackBinding getListItemStackBinding() {
        return listItemStackBinding;
    }
}

/*
 * Holds the data binding of a multiline list row for a RecyclerView, using the binding's root view
 * as the item view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemMultilineBinding;

public class MultilineViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept so callers can reach the row's bound views through the getter.
     */
    private ListItemMultilineBinding listItemMultilineBinding;

    public MultilineViewHolder(ListItemMultilineBinding listItemMultilineBinding) {
        super(listItemMultilineBinding.getRoot());
        this.listItemMultilineBinding = listItemMultilineBinding;
    }

    public ListItemMultilineBinding getListItemMultilineBinding() {
        return listItemMultilineBinding;
    }
}

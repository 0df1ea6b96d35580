/*
 * Holds the data binding of a resort list row for a RecyclerView, passing the binding's root view
 * up as the item view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemResortListBinding;

public class ResortListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept so callers reach the row's views through the getter.
     */
    private ListItemResortListBinding listItemResortListBinding;

    public ResortListViewHolder(ListItemResortListBinding listItemResortListBinding) {
        super(listItemResortListBinding.getRoot());
        this.listItemResortListBinding = listItemResortListBinding;
    }

    public ListItemResortListBinding getListItemResortListBinding() {
        return listItemResortListBinding;
    }
}

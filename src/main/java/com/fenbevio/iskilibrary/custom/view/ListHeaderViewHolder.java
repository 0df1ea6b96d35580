/*
 * Keeps the binding for a list header row so an adapter can reach its views. The binding's root
 * view becomes the holder's itemView through the superclass constructor.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemListHeaderBinding;

public class ListHeaderViewHolder extends RecyclerView.ViewHolder {

    private ListItemListHeaderBinding listItemListHeaderBinding;

    public ListHeaderViewHolder(ListItemListHeaderBinding listItemListHeaderBinding) {
        super(listItemListHeaderBinding.getRoot());
        this.listItemListHeaderBinding = listItemListHeaderBinding;
    }

    public ListItemListHeaderBinding getListItemListHeaderBinding() {
        return listItemListHeaderBinding;
    }

}

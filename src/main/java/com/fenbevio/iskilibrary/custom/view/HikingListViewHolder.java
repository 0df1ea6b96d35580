/*
 * Keeps the binding for a hiking list row so an adapter can fill its views. The binding's root
 * view is passed up as the holder's itemView.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemHikingListBinding;

public class HikingListViewHolder extends RecyclerView.ViewHolder {

    private ListItemHikingListBinding listItemHikingListBinding;

    public HikingListViewHolder(ListItemHikingListBinding listItemHikingListBinding) {
        super(listItemHikingListBinding.getRoot());
        this.listItemHikingListBinding = listItemHikingListBinding;
    }

    public ListItemHikingListBinding getListItemHikingListBinding() {
        return listItemHikingListBinding;
    }

}

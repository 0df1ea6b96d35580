/*
 * Wraps the data-binding object for a buddy detail header row so an adapter can bind data into it.
 * The binding's root view is passed up as the holder's itemView.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemBuddyDetailHeaderBinding;

public class BuddyDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    private ListItemBuddyDetailHeaderBinding listItemBuddyDetailHeaderBinding;

    public BuddyDetailHeaderViewHolder(ListItemBuddyDetailHeaderBinding listItemBuddyDetailHeaderBinding) {
        super(listItemBuddyDetailHeaderBinding.getRoot());
        this.listItemBuddyDetailHeaderBinding = listItemBuddyDetailHeaderBinding;
    }

    public ListItemBuddyDetailHeaderBinding getListItemBuddyDetailHeaderBinding() {
        return listItemBuddyDetailHeaderBinding;
    }

}

/*
 * Holds the data binding of a snow header row for a RecyclerView, with the binding's root view as
 * the item view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemSnowHeaderBinding;

public class SnowHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * The binding passed in, returned unchanged by the getter.
     */
    private ListItemSnowHeaderBinding listItemSnowHeaderBinding;

    public SnowHeaderViewHolder(ListItemSnowHeaderBinding listItemSnowHeaderBinding) {
        super(listItemSnowHeaderBinding.getRoot());
        this.listItemSnowHeaderBinding = listItemSnowHeaderBinding;
    }

    public ListItemSnowHeaderBinding getListItemSnowHeaderBinding() {
        return listItemSnowHeaderBinding;
    }
}

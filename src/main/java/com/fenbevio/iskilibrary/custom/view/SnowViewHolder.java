/*
 * Holds the data binding of a snow list row for a RecyclerView; the binding's root is the item
 * view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemSnowBinding;

public class SnowViewHolder extends RecyclerView.ViewHolder {

    /**
     * Returned as is by the getter for binding data.
     */
    private ListItemSnowBinding listItemSnowBinding;

    public SnowViewHolder(ListItemSnowBinding listItemSnowBinding) {
        super(listItemSnowBinding.getRoot());
        this.listItemSnowBinding = listItemSnowBinding;
    }

    public ListItemSnowBinding getListItemSnowBinding() {
        return listItemSnowBinding;
    }
}

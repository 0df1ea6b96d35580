/*
 * Holds the data binding of a resort multi-image row for a RecyclerView; the root view of that
 * binding serves as the item view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemResortMultiImageBinding;

public class ResortMultiImageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept so callers can reach the bound views later through the getter.
     */
    private ListItemResortMultiImageBinding listItemResortMultiImageBinding;

    public ResortMultiImageViewHolder(ListItemResortMultiImageBinding listItemResortMultiImageBinding) {
        super(listItemResortMultiImageBinding.getRoot());
        this.listItemResortMultiImageBinding = listItemResortMultiImageBinding;
    }

    public ListItemResortMultiImageBinding getListItemResortMultiImageBinding() {
        return listItemResortMultiImageBinding;
    }
}

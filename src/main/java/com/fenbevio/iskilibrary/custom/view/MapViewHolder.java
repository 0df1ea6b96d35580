/*
 * Holds the data binding of a map list row for a RecyclerView; the binding's root view becomes the
 * row's item view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemMapBinding;

public class MapViewHolder extends RecyclerView.ViewHolder {

    /**
     * The binding the constructor received, returned as is by the getter.
     */
    private ListItemMapBinding listItemMapBinding;

    public MapViewHolder(ListItemMapBinding listItemMapBinding) {
        super(listItemMapBinding.getRoot());
        this.listItemMapBinding = listItemMapBinding;
    }

    public ListItemMapBinding getListItemMapBinding() {
        return listItemMapBinding;
    }
}

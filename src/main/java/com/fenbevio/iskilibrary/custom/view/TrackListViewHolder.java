/*
 * Holds the data binding of a track list row for a RecyclerView, with the binding's root view as
 * the item view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemTrackListBinding;

public class TrackListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept so callers can fill the row through the getter.
     */
    private ListItemTrackListBinding listItemTrackListBinding;

    public TrackListViewHolder(ListItemTrackListBinding listItemTrackListBinding) {
        super(listItemTrackListBinding.getRoot());
        this.listItemTrackListBinding = listItemTrackListBinding;
    }

    public ListItemTrackListBinding getListItemTrackListBinding() {
        return listItemTrackListBinding;
    }
}

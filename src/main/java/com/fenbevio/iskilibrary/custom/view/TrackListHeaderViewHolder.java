/*
 * Holds the data binding of a track list header row for a RecyclerView; the binding's root view
 * becomes the item view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemTrackListHeaderBinding;

public class TrackListHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept so callers can reach the header's bound views through the getter.
     */
    private ListItemTrackListHeaderBinding listItemTrackListHeaderBinding;

    public TrackListHeaderViewHolder(ListItemTrackListHeaderBinding listItemTrackListHeaderBinding) {
        super(listItemTrackListHeaderBinding.getRoot());
        this.listItemTrackListHeaderBinding = listItemTrackListHeaderBinding;
    }

    public ListItemTrackListHeaderBinding getListItemTrackListHeaderBinding() {
        return listItemTrackListHeaderBinding;
    }
}

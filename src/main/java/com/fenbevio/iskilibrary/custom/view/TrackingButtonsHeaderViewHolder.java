/*
 * Holds the data binding of a tracking buttons header row for a RecyclerView, passing the
 * binding's root view up as the item view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemTrackingButtonsHeaderBinding;

public class TrackingButtonsHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept so callers can reach the header's buttons and other bound views through the getter.
     */
    private ListItemTrackingButtonsHeaderBinding listItemTrackingButtonsHeaderBinding;

    public TrackingButtonsHeaderViewHolder(ListItemTrackingButtonsHeaderBinding listItemTrackingButtonsHeaderBinding) {
        super(listItemTrackingButtonsHeaderBinding.getRoot());
        this.listItemTrackingButtonsHeaderBinding = listItemTrackingButtonsHeaderBinding;
    }

    public ListItemTrackingButtonsHeaderBinding  getListItemTrackingButtonsHeaderBinding() {
        return listItemTrackingButtonsHeaderBinding;
    }
}

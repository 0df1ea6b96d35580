/*
 * Keeps one grid cell's data binding, so the adapter can set the TrackingImage and the click
 * listener at bind time without looking up views. The binding's root is the item view passed to
 * RecyclerView.
 */
package com.fenbevio.iskilibrary.tracking.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.FrameLayoutTrackingImageBinding;

public class TrackingImageViewHolder extends RecyclerView.ViewHolder {

    private FrameLayoutTrackingImageBinding frameLayoutTrackingImageBinding;

    public TrackingImageViewHolder(FrameLayoutTrackingImageBinding frameLayoutTrackingImageBinding) {

        super(frameLayoutTrackingImageBinding.getRoot());

        this.frameLayoutTrackingImageBinding = frameLayoutTrackingImageBinding;
    }

    public FrameLayoutTrackingImageBinding getFrameLayoutTrackingImageBinding() {
        return frameLayoutTrackingImageBinding;
    }
}

/*
 * Lets the user select and deselect images in a grid, up to a maximum count. A tap flips the
 * image's observable selected flag, and currentImageNumber keeps the tally. Tapping an unselected
 * image when the tally has reached maximumImageNumber selects nothing and asks the dialog fragment
 * to show a snackbar. The image list is kept by reference, so selections are written straight into
 * the caller's TrackingImage objects.
 */
package com.fenbevio.iskilibrary.tracking.view;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.databinding.FrameLayoutTrackingImageBinding;
import com.fenbevio.iskilibrary.tracking.model.TrackingImage;

import java.util.List;

public class TrackingImageAdapter extends RecyclerView.Adapter<TrackingImageViewHolder> {

    private List<TrackingImage> trackingImages;
    /**
     * Counts the currently selected images, including those already marked selected when passed
     * in.
     */
    private int currentImageNumber;
    private TrackingImageDialogFragment trackingImageDialogFragment;
    private int maximumImageNumber;

    public TrackingImageAdapter(List<TrackingImage> trackingImages, TrackingImageDialogFragment
        trackingImageDialogFragment, int maximumImageNumber) {

        this.trackingImages = trackingImages;
        this.trackingImageDialogFragment = trackingImageDialogFragment;
        this.maximumImageNumber = maximumImageNumber;
        // Example: five images with two already selected and a maximum of 3 give a count of 2, so
        // one more tap can select.
        for (TrackingImage trackingImage : trackingImages) {
            if (trackingImage.selected.get()) {
                currentImageNumber += 1;
            }
        }
    }

    @Override
    public TrackingImageViewHolder onCreateViewHolder(
        ViewGroup parent, int viewType) {

        FrameLayoutTrackingImageBinding frameLayoutTrackingImageBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.frame_layout_tracking_image,
            parent, false);

        return new TrackingImageViewHolder(frameLayoutTrackingImageBinding);
    }

    @Override
    public void onBindViewHolder(TrackingImageViewHolder holder, int position) {

        // Declared final so the click listener can capture it. The listener is set again on every
        // bind, so a recycled holder always acts on the image now at its position.
        final TrackingImage trackingImage = trackingImages.get(position);
        holder.getFrameLayoutTrackingImageBinding().setTrackingImage(trackingImage);
        holder.getFrameLayoutTrackingImageBinding().getRoot().setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deselecting is always allowed, even above the maximum. Example: with a
                    // maximum of 3 and four preselected, the count is 4, and one deselect brings
                    // it to 3, which still blocks new selections.
                    if(trackingImage.selected.get()) {

                        trackingImage.selected.set(false);
                        currentImageNumber -= 1;
                    }
                    else if (currentImageNumber < maximumImageNumber) {

                        trackingImage.selected.set(true);
                        currentImageNumber += 1;
                    }
                    else {

                        // Reached when the image is unselected and the count is already at the
                        // maximum.
                        trackingImageDialogFragment.showSnackbar(maximumImageNumber);
                    }
                }
            }
        );
    }

    @Override
    public int getItemCount() {

        return trackingImages.size();
    }
}

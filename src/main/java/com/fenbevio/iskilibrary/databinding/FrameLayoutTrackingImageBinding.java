/*
 * Binds a tracking-image thumbnail layout to a TrackingImage. setTrackingImage stores the model
 * and marks it dirty; executeBindings later puts its bitmap into the ImageView through
 * HelperModule.styleTrackingImage and shows or hides the overlay frame from the image's selected
 * flag. Changes travel as bits in mDirtyFlags: setters, invalidateAll and onFieldChange set them
 * under the instance lock, and executeBindings reads and clears them in one step. The selected
 * observable is watched through slot 0, so flipping it later sets only its own bit and reruns just
 * the visibility step. The static inflate and bind methods build the binding from the layout
 * resource or from an already inflated, tagged view.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.tracking.model.TrackingImage;

import fenbevio.iskitracker.R;

/**
 * Binds frame_layout_tracking_image: the thumbnail of a TrackingImage and an overlay that is shown
 * while the image is selected. The overlay follows later set() calls on trackingImage.selected.
 */
public class FrameLayoutTrackingImageBinding extends ViewDataBinding {

    /**
     * No included layouts and no views found by id, so mapBindings reaches all three views through
     * their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    /**
     * The overlay frame. It is GONE while the image is unselected or null, and VISIBLE while
     * selected.
     */
    @NonNull
    private final FrameLayout mboundView2;
    // variables
    @Nullable
    private TrackingImage mTrackingImage;
    /**
     * Dirty bits: 0x1 trackingImage.selected changed, 0x2 trackingImage, 0x4 full invalidation.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps the root and its two tagged children into three slots and clears the tags mapBindings
     * used to find them. It then marks the root as belonging to this binding and schedules a first
     * full bind.
     */
    public FrameLayoutTrackingImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, local field id 0, for trackingImage.selected.
        super(bindingComponent, root, 1);
        // Three slots: the root frame, the thumbnail ImageView and the overlay frame.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the full-invalidation bit 0x4 and schedules
        // the first executeBindings, so the views are filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x4 already makes every step run and
                // earlier bits would add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for executeBindings; it reads under the same lock the
            // setters write with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 24, trackingImage, is accepted; a wrong type throws ClassCastException. For any
        // other id nothing changes and false is returned, so the caller can tell the variable is
        // not in this layout.
        if (24 == variableId) {
            setTrackingImage((TrackingImage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the image, sets bit 0x2 and schedules a rebind, so a null image clears the bitmap and
     * hides the overlay on the next pass. notifyPropertyChanged(24) tells observers of this
     * binding that trackingImage changed.
     */
    public void setTrackingImage(@Nullable TrackingImage TrackingImage) {
        this.mTrackingImage = TrackingImage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Nullable
    public TrackingImage getTrackingImage() {
        return mTrackingImage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot, registered in executeBindings; any other slot is
        // ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTrackingImageSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTrackingImageSelected(ObservableBoolean TrackingImageSelected, int fieldId) {
        // ObservableBoolean.set reports field id 0, the catch-all id, so a change of the flag sets
        // bit 0x1. Returning true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one locked step means a setter that runs during the
        // pass leaves its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TrackingImage trackingImage = mTrackingImage;
        ObservableBoolean trackingImageSelected = null;
        boolean trackingImageSelectedGet = false;
        int trackingImageSelectedVISIBLEGONE = 0;
        Bitmap trackingImageBitmap = null;

        // Example: setTrackingImage on a new image sets 0x2. Since 0x2 & 0x7 is non-zero, selected
        // is reread and re-registered; since 0x2 & 0x6 is non-zero, the bitmap is reread too.
        if ((dirtyFlags & 0x7L) != 0) {
            if (trackingImage != null) {
                // read trackingImage.selected
                trackingImageSelected = trackingImage.selected;
            }
            // Registering even a null observable removes the listener from the previous image's
            // field.
            updateRegistration(0, trackingImageSelected);
            // With a null image or a null selected field the value stays false, so the overlay
            // ends up GONE.
            if (trackingImageSelected != null) {
                // read trackingImage.selected.get()
                trackingImageSelectedGet = trackingImageSelected.get();
            }
            // read trackingImage.selected.get() ? View.VISIBLE : View.GONE
            trackingImageSelectedVISIBLEGONE = ((trackingImageSelectedGet) ? (View.VISIBLE) : (View.GONE));
            // Only a new image or a full invalidation reads the bitmap; a selection change alone
            // (0x1) skips it.
            if ((dirtyFlags & 0x6L) != 0) {
                if (trackingImage != null) {
                    // read trackingImage.bitmap
                    trackingImageBitmap = trackingImage.getBitmap();
                }
            }
        }
        // The bitmap is set again only for a new image, not when its selection changes.
        if ((dirtyFlags & 0x6L) != 0) {
            HelperModule.styleTrackingImage(this.mboundView1, trackingImageBitmap);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on any pass with a set bit and applies the VISIBLE or GONE worked out above.
            this.mboundView2.setVisibility(trackingImageSelectedVISIBLEGONE);
        }
    }

    @NonNull
    public static FrameLayoutTrackingImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FrameLayoutTrackingImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which attaches the view to root when attachToRoot is
        // true and returns the binding for it.
        return DataBindingUtil.<FrameLayoutTrackingImageBinding>inflate(inflater, R.layout.frame_layout_tracking_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FrameLayoutTrackingImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FrameLayoutTrackingImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params from a parent are not applied, then
        // binds the new view.
        return bind(inflater.inflate(R.layout.frame_layout_tracking_image, null, false), bindingComponent);
    }
    @NonNull
    public static FrameLayoutTrackingImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FrameLayoutTrackingImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's binding tag is accepted; any other view fails
        // with a RuntimeException naming the tag it has.
        if (!"layout/frame_layout_tracking_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FrameLayoutTrackingImageBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): trackingImage.selected
        flag 1 (0x2L): trackingImage
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Binds a single-image layout. Six variables are stored by their setters: an Image, a default
 * width and height, an image count, the parent aspect ratio and a flag saying the view is styled
 * in code. executeBindings then passes all of them to HelperModule.styleImageView for the tagged
 * ImageView. Each setter sets its own dirty bit and schedules a rebind, and setVariable routes the
 * same values by numeric id. No observable fields are watched, so the views change only after a
 * setter or invalidateAll. The animated circle is exposed as a public field found by id and is not
 * bound to any variable.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.view.AnimatedCircleView;

import fenbevio.iskitracker.R;

/**
 * Binds image_view_image: a FrameLayout holding one ImageView, styled from an Image model, and the
 * animated circle that HelperModule.styleImageView finds in the same frame.
 */
public class ImageViewImageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root frame, 1 the tagged ImageView, 2 the circle found by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.animatedCircleView, 2);
    }
    // views
    @NonNull
    public final AnimatedCircleView animatedCircleView;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    // variables
    @Nullable
    private Image mImage;
    /**
     * Until a caller sets them these stay 0, 0, 0, 0f and false. executeBindings passes them on as
     * they are, except that count is swapped for 1 when it is zero.
     */
    private int mDefaultWidth;
    private int mDefaultHeight;
    private int mCount;
    private float mParentAspectRatio;
    private boolean mViewIsStyledInCode;
    /**
     * Dirty bits: 0x1 image, 0x2 defaultWidth, 0x4 defaultHeight, 0x8 count, 0x10
     * parentAspectRatio, 0x20 viewIsStyledInCode, 0x40 full invalidation.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps three slots and clears the binding tags on the root and the ImageView; the circle keeps
     * its own tag because it was found by id. It then marks the root as belonging to this binding
     * and schedules a full bind.
     */
    public ImageViewImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so onFieldChange never has a field to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.animatedCircleView = (AnimatedCircleView) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // 0x40 lies inside the 0x7f mask, so the first pass styles the image even if no variable
        // was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, since the full-invalidation bit alone runs the
                // single styling step.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for executeBindings, read under the lock the setters use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids: 13 image, 11 defaultWidth, 9 defaultHeight, 5 count, 18 parentAspectRatio, 25
        // viewIsStyledInCode.
        if (13 == variableId) {
            setImage((Image) variable);
        }
        else if (11 == variableId) {
            // These casts unbox, so null for a primitive variable throws NullPointerException, and
            // a value of the wrong boxed type throws ClassCastException.
            setDefaultWidth((Integer) variable);
        }
        else if (9 == variableId) {
            setDefaultHeight((Integer) variable);
        }
        else if (5 == variableId) {
            setCount((Integer) variable);
        }
        else if (18 == variableId) {
            setParentAspectRatio((Float) variable);
        }
        else if (25 == variableId) {
            setViewIsStyledInCode((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: it stores the value, sets its bit under the lock,
     * notifies observers of this binding under the variable's id and schedules a rebind. Several
     * setters called in a row are applied together in one pass.
     */
    public void setImage(@Nullable Image Image) {
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Nullable
    public Image getImage() {
        return mImage;
    }
    /**
     * Setting the same value again still sets the bit, so styleImageView runs again on the next
     * pass.
     */
    public void setDefaultWidth(int DefaultWidth) {
        this.mDefaultWidth = DefaultWidth;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public int getDefaultWidth() {
        return mDefaultWidth;
    }
    public void setDefaultHeight(int DefaultHeight) {
        this.mDefaultHeight = DefaultHeight;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public int getDefaultHeight() {
        return mDefaultHeight;
    }
    public void setCount(int Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public int getCount() {
        return mCount;
    }
    public void setParentAspectRatio(float ParentAspectRatio) {
        this.mParentAspectRatio = ParentAspectRatio;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public float getParentAspectRatio() {
        return mParentAspectRatio;
    }
    public void setViewIsStyledInCode(boolean ViewIsStyledInCode) {
        this.mViewIsStyledInCode = ViewIsStyledInCode;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public boolean getViewIsStyledInCode() {
        return mViewIsStyledInCode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so no field change reaches this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter racing with this pass keeps
        // its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Image image = mImage;
        int defaultWidth = mDefaultWidth;
        int defaultHeight = mDefaultHeight;
        int count = mCount;
        float parentAspectRatio = mParentAspectRatio;
        boolean viewIsStyledInCode = mViewIsStyledInCode;

        // Every variable feeds the one adapter call, so any bit restyles the image.
        if ((dirtyFlags & 0x7fL) != 0) {
            // A count that no caller set counts as one image per line, as in the image corner
            // layout; styleImageView divides the display width by it.
            int countOr1 = ((count == 0) ? (1) : (count));
            // Example: a count of 3 is passed as 3, while a count of 0, the value before any
            // setCount, becomes 1. The image, including null, and the other values are passed
            // unchanged.
            HelperModule.styleImageView(this.mboundView1, image, defaultWidth, defaultHeight, countOr1, parentAspectRatio, viewIsStyledInCode);
        }
    }

    @NonNull
    public static ImageViewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ImageViewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which attaches to root only when attachToRoot is true.
        return DataBindingUtil.<ImageViewImageBinding>inflate(inflater, R.layout.image_view_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ImageViewImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ImageViewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result, so the view is not attached anywhere.
        return bind(inflater.inflate(R.layout.image_view_image, null, false), bindingComponent);
    }
    @NonNull
    public static ImageViewImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ImageViewImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view fails with a
        // RuntimeException naming its tag.
        if (!"layout/image_view_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImageViewImageBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): defaultWidth
        flag 2 (0x4L): defaultHeight
        flag 3 (0x8L): count
        flag 4 (0x10L): parentAspectRatio
        flag 5 (0x20L): viewIsStyledInCode
        flag 6 (0x40L): null
    flag mapping end*/
}

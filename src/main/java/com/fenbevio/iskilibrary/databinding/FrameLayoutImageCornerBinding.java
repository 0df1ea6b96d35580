/*
 * Binds a frame layout holding a main image, five more image views and an included label to an
 * Image model plus a default width and height. The image views show the image's top-left,
 * top-right, bottom-left, bottom-right and center sub-images. Each setter stores its value, sets
 * one bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * under the object lock and re-applies only the parts whose masks match. All six image views are
 * styled through HelperModule.styleImageView, and the top label is handed to the nested label
 * binding, which runs at the end of each pass. Instances come from the static inflate or bind
 * factories, which require the layout's root tag.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.model.Image;

public class FrameLayoutImageCornerBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots: indexes 0 to 7 hold the layout's tagged views, and index 8 receives
        // the included label's binding.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        // The label layout is included inside the view at index 2 (the LinearLayout), and its
        // binding object is placed in slot 8.
        sIncludes.setIncludes(2, 
            new String[] {"text_view_label"},
            new int[] {8},
            new int[] {com.fenbevio.iskilibrary.R.layout.text_view_label});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Nested binding for the included label; it keeps its own dirty state, so invalidateAll,
     * hasPendingBindings and executeBindings each forward to it.
     */
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView21;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    // variables
    @Nullable
    private Image mImage;
    /**
     * Width and height are only passed unchanged into every styleImageView call, so a change to
     * either restyles all six image views.
     */
    @Nullable
    private int mDefaultHeight;
    @Nullable
    private int mDefaultWidth;

    public FrameLayoutImageCornerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the root and fills the nine slots laid out by sIncludes; the casts
        // below rely on each slot holding the view type the layout puts there.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[8];
        // Registers the label binding as a child of this binding.
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass applies the model, the defaults and the label
        // constants.
        invalidateAll();
    }

    /**
     * Setting only bit 0x8 is enough for a full refresh, because every mask tested in
     * executeBindings (0xf, 0x9 and 0x8) contains it. Pending setter bits are replaced, which
     * loses nothing since the full pass re-reads every field. The nested label binding is
     * invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        mboundView21.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any bit is still set here or if the nested label binding has
     * unapplied changes of its own.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a value by numeric variable id to the matching typed setter and returns false for any
     * other id. A wrongly typed value fails in the cast, and a null for either int variable fails
     * when unboxed.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setImage((Image) variable);
        }
        else if (9 == variableId) {
            setDefaultHeight((Integer) variable);
        }
        else if (11 == variableId) {
            setDefaultWidth((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 reaches both the image block (mask 0xf) and the label block (mask 0x9) on the next
     * pass.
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
     * Sets bit 0x2. For example, a height change alone gives dirtyFlags 0x2, which passes the 0xf
     * test but not 0x9 or 0x8. All six image views are restyled, while the label and its fixed
     * sizes are left alone.
     */
    public void setDefaultHeight(int DefaultHeight) {
        this.mDefaultHeight = DefaultHeight;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public int getDefaultHeight() {
        return mDefaultHeight;
    }
    /**
     * Bit 0x4, like the height bit, only triggers the image block.
     */
    public void setDefaultWidth(int DefaultWidth) {
        this.mDefaultWidth = DefaultWidth;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public int getDefaultWidth() {
        return mDefaultWidth;
    }

    /**
     * Reads the model's sub-images and top label only when a relevant bit is set, then pushes them
     * to the views and the nested label binding.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock, so a setter that runs during
        // this pass sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenbevio.iskilibrary.model.Image image = mImage;
        com.fenbevio.iskilibrary.model.Image imageBottomRight = null;
        com.fenbevio.iskilibrary.model.Image imageCenter = null;
        com.fenbevio.iskilibrary.model.Image imageTopLeft = null;
        com.fenbevio.iskilibrary.model.Image imageBottomLeft = null;
        com.fenbevio.iskilibrary.model.Image imageTopRight = null;
        com.fenbevio.iskilibrary.model.Label imageLabelTop = null;
        int defaultHeight = mDefaultHeight;
        int defaultWidth = mDefaultWidth;

        // Mask 0xf matches any of the four flags, so every setter and invalidateAll causes the
        // sub-images to be re-read.
        if ((dirtyFlags & 0xfL) != 0) {



                // With a null image every sub-image stays null, and the image views are then
                // styled with null.
                if (image != null) {
                    // read image.imageBottomRight
                    imageBottomRight = image.getImageBottomRight();
                    // read image.imageCenter
                    imageCenter = image.getImageCenter();
                    // read image.imageTopLeft
                    imageTopLeft = image.getImageTopLeft();
                    // read image.imageBottomLeft
                    imageBottomLeft = image.getImageBottomLeft();
                    // read image.imageTopRight
                    imageTopRight = image.getImageTopRight();
                }


                // read image.imageBottomRight != null
                boolean imageBottomRightNotNull = (imageBottomRight) != (null);
                // read image.imageCenter != null
                boolean imageCenterNotNull = (imageCenter) != (null);
                // read image.imageTopLeft != null
                boolean imageTopLeftNotNull = (imageTopLeft) != (null);
                // read image.imageBottomLeft != null
                boolean imageBottomLeftNotNull = (imageBottomLeft) != (null);
                // read image.imageTopRight != null
                boolean imageTopRightNotNull = (imageTopRight) != (null);
            if((dirtyFlags & 0xfL) != 0) {
                if(imageBottomRightNotNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(imageCenterNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(imageBottomLeftNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(imageTopLeftNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(imageTopRightNotNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


            // read image.imageBottomRight != null ? image.imageBottomRight : null
            imageBottomRight = (imageBottomRightNotNull) ? (imageBottomRight) : (null);
            // read image.imageTopLeft != null ? image.imageTopLeft : null
            imageTopLeft = (imageTopLeftNotNull) ? (imageTopLeft) : (null);
            // read image.imageBottomLeft != null ? image.imageBottomLeft : null
            imageBottomLeft = (imageBottomLeftNotNull) ? (imageBottomLeft) : (null);
            // read image.imageCenter != null ? image.imageCenter : null
            imageCenter = (imageCenterNotNull) ? (imageCenter) : (null);
            // read image.imageTopRight != null ? image.imageTopRight : null
            imageTopRight = (imageTopRightNotNull) ? (imageTopRight) : (null);
        }
        // The label depends only on the image bit (0x1) and the full-refresh bit (0x8); width or
        // height changes skip it.
        if ((dirtyFlags & 0x9L) != 0) {



                if (image != null) {
                    // read image.labelTop
                    imageLabelTop = image.getLabelTop();
                }
        }
        // All six views are restyled together even when only one field changed; the trailing
        // arguments 1 and 0f are the same fixed values for every view.
        if ((dirtyFlags & 0xfL) != 0) {

            // The first image view gets the whole Image model; the next five get its top-left,
            // top-right, bottom-left, bottom-right and center sub-images, in that order.
            com.fenbevio.iskilibrary.helper.HelperModule.styleImageView(this.mboundView1, image, defaultWidth, defaultHeight, (int) 1, (float) 0);
            com.fenbevio.iskilibrary.helper.HelperModule.styleImageView(this.mboundView3, imageTopLeft, defaultWidth, defaultHeight, (int) 1, (float) 0);
            com.fenbevio.iskilibrary.helper.HelperModule.styleImageView(this.mboundView4, imageTopRight, defaultWidth, defaultHeight, (int) 1, (float) 0);
            com.fenbevio.iskilibrary.helper.HelperModule.styleImageView(this.mboundView5, imageBottomLeft, defaultWidth, defaultHeight, (int) 1, (float) 0);
            com.fenbevio.iskilibrary.helper.HelperModule.styleImageView(this.mboundView6, imageBottomRight, defaultWidth, defaultHeight, (int) 1, (float) 0);
            com.fenbevio.iskilibrary.helper.HelperModule.styleImageView(this.mboundView7, imageCenter, defaultWidth, defaultHeight, (int) 1, (float) 0);
        }
        // A null label is passed through when the image or its top label is missing.
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView21.setLabel(imageLabelTop);
        }
        // The fixed width -1 and height -2 are pushed to the label binding only on a full refresh,
        // since they never change afterwards.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView21.setDefaultWidth(-1);
            this.mboundView21.setDefaultHeight(-2);
        }
        // Runs the label binding after its values were set above, so its own pass sees this pass's
        // label and sizes.
        executeBindingsOn(mboundView21);
    }

    /**
     * Uses the default binding component; the four-argument overload lets DataBindingUtil build
     * the binding for the given parent.
     */
    @NonNull
    public static FrameLayoutImageCornerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FrameLayoutImageCornerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FrameLayoutImageCornerBinding) DataBindingUtil.inflate(inflater, R.layout.frame_layout_image_corner, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FrameLayoutImageCornerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and binds the resulting root, so the view is not attached and the
     * caller must add it.
     */
    @NonNull
    public static FrameLayoutImageCornerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.frame_layout_image_corner, null, false), bindingComponent);
    }

    @NonNull
    public static FrameLayoutImageCornerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag is this layout's root marker. Any other view, including an
     * untagged one, throws a RuntimeException naming the tag it found.
     */
    @NonNull
    public static FrameLayoutImageCornerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/frame_layout_image_corner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FrameLayoutImageCornerBinding(bindingComponent, view);
    }

    /**
     * The super constructor was given a field count of 0, so no observable fields are tracked and
     * this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): defaultHeight
        flag 2 (0x4L): defaultWidth
        flag 3 (0x8L): null
    flag mapping end*/
}

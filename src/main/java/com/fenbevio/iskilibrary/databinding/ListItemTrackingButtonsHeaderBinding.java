/*
 * Binds a list header layout to an ItemTrackingButtonsHeader model, an OnClickListener and a
 * CustomViewModelListener. Their values go into the root frame, an included image and label, and
 * three included button bindings. Each setter stores its variable, sets its bit in mDirtyFlags and
 * requests a rebind. executeBindings later copies and clears those bits and updates only the views
 * whose masks match. The nested bindings are invalidated, polled for pending work and executed
 * along with this one, and their change notifications come back through onFieldChange.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fenbevio.iskitracker.R;

public class ListItemTrackingButtonsHeaderBinding extends android.databinding.ViewDataBinding  {

    /**
     * Lists included layouts by parent view index: the layout names, the binding slots their
     * bindings fill, and their layout resources. The 12 is the total slot count, the same size
     * passed to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(12);
        // The view at index 2 hosts the image and label includes, which land in slots 5 and 6; the
        // constructor reads these back as imageViewTrackTypes and textViewTrackTypes.
        sIncludes.setIncludes(2, 
            new String[] {"image_view_image", "text_view_label"},
            new int[] {5, 6},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image, com.fenbevio.iskilibrary.R.layout.text_view_label});
        // Index 3 hosts a single button include in slot 9, which becomes buttonCamera.
        sIncludes.setIncludes(3, 
            new String[] {"frame_layout_button"},
            new int[] {9},
            new int[] {com.fenbevio.iskilibrary.R.layout.frame_layout_button});
        // Index 4 hosts two button includes. Slot 7 becomes buttonStopTracking and slot 8
        // buttonStartTracking, so the slot order here decides which field gets which button.
        sIncludes.setIncludes(4, 
            new String[] {"frame_layout_button", "frame_layout_button"},
            new int[] {7, 8},
            new int[] {com.fenbevio.iskilibrary.R.layout.frame_layout_button, com.fenbevio.iskilibrary.R.layout.frame_layout_button});
        // Views found by resource id rather than by binding tag, placed in slots 10 and 11, which
        // the constructor casts to linearLayoutTop and frameLayoutTrackTypes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayoutTop, 10);
        sViewsWithIds.put(R.id.frameLayoutTrackTypes, 11);
    }
    // views
    @Nullable
    public final com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding buttonCamera;
    @Nullable
    public final com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding buttonStartTracking;
    @Nullable
    public final com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding buttonStopTracking;
    /**
     * Located through sViewsWithIds by its resource id, so it carries no binding tag to clear.
     */
    @NonNull
    public final android.widget.FrameLayout frameLayoutTrackTypes;
    @Nullable
    public final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding imageViewTrackTypes;
    @NonNull
    public final android.widget.LinearLayout linearLayoutTop;
    /**
     * mboundView0 through mboundView4 are the views in slots 0 to 4. Slot 0 is the root frame that
     * gets the background, and slot 1 is the view passed to header styling.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @Nullable
    public final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding textViewTrackTypes;
    // variables
    @Nullable
    private com.fenbevio.iskilibrary.custom.model.ItemTrackingButtonsHeader mItem;
    /**
     * Stored as given, including null, and only read during executeBindings.
     */
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    @Nullable
    private com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener mCustomViewModelListener;

    /**
     * Casts each slot returned by mapBindings to its field. The 5 passed to super matches the five
     * local field ids, 0 to 4, that onFieldChange handles.
     */
    public ListItemTrackingButtonsHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.buttonCamera = (com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding) bindings[9];
        // Links the nested binding to this one as its container.
        setContainedBinding(this.buttonCamera);
        this.buttonStartTracking = (com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding) bindings[8];
        setContainedBinding(this.buttonStartTracking);
        this.buttonStopTracking = (com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding) bindings[7];
        setContainedBinding(this.buttonStopTracking);
        this.frameLayoutTrackTypes = (android.widget.FrameLayout) bindings[11];
        this.imageViewTrackTypes = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[5];
        setContainedBinding(this.imageViewTrackTypes);
        this.linearLayoutTop = (android.widget.LinearLayout) bindings[10];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag this view carried so mapBindings could locate it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.textViewTrackTypes = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[6];
        setContainedBinding(this.textViewTrackTypes);
        // Tags the root with this binding so DataBindingUtil can later return it from the view.
        setRootTag(root);
        // Must come after every field is assigned, because invalidateAll dereferences each nested
        // binding.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags, so the all-ones starting value becomes just 0x100. That
     * bit gates the fixed defaults and, through the 0x120, 0x140 and 0x1a0 masks, every other
     * block in executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // Nested bindings are invalidated as well, since this binding's own flags do not refresh
        // their views.
        imageViewTrackTypes.invalidateAll();
        textViewTrackTypes.invalidateAll();
        buttonStopTracking.invalidateAll();
        buttonStartTracking.invalidateAll();
        buttonCamera.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if any of this binding's own bits are set or if any nested binding still has
     * work; its own flags are checked first, under the lock.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageViewTrackTypes.hasPendingBindings()) {
            return true;
        }
        if (textViewTrackTypes.hasPendingBindings()) {
            return true;
        }
        if (buttonStopTracking.hasPendingBindings()) {
            return true;
        }
        if (buttonStartTracking.hasPendingBindings()) {
            return true;
        }
        if (buttonCamera.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and returns false for any other id. The ids match
     * those each setter passes to notifyPropertyChanged, for example 14 for setItem. A value of
     * the wrong type makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((com.fenbevio.iskilibrary.custom.model.ItemTrackingButtonsHeader) variable);
        }
        else if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        }
        else if (7 == variableId) {
            setCustomViewModelListener((com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 falls in both the 0x120 and 0x1a0 masks. A new item therefore refreshes the
     * background, buttons, image, label and header styling, but not the click listeners.
     */
    public void setItem(@Nullable com.fenbevio.iskilibrary.custom.model.ItemTrackingButtonsHeader Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.custom.model.ItemTrackingButtonsHeader getItem() {
        return mItem;
    }
    /**
     * Bit 0x40 matches only the 0x140 mask, so a new listener is reattached to the three buttons
     * without rereading the item.
     */
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    /**
     * Bit 0x80 matches only the 0x1a0 mask. It reruns header styling, which also rereads the
     * item's track types, label, image and camera button.
     */
    public void setCustomViewModelListener(@Nullable com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener CustomViewModelListener) {
        this.mCustomViewModelListener = CustomViewModelListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener getCustomViewModelListener() {
        return mCustomViewModelListener;
    }

    /**
     * localFieldId picks which nested binding reported a change. Each handler sets that binding's
     * bit only when fieldId is 0 and returns whether it did so; other field ids are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeButtonStopTracking((com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding) object, fieldId);
            case 1 :
                return onChangeImageViewTrackTypes((com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) object, fieldId);
            case 2 :
                return onChangeButtonStartTracking((com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding) object, fieldId);
            case 3 :
                return onChangeButtonCamera((com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding) object, fieldId);
            case 4 :
                return onChangeTextViewTrackTypes((com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1, like the other four nested bits, is in none of the masks in executeBindings.
     * Setting it only marks this binding as pending, and the nested button refreshes itself
     * through executeBindingsOn.
     */
    private boolean onChangeButtonStopTracking(com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding ButtonStopTracking, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageViewTrackTypes(com.fenbevio.iskilibrary.databinding.ImageViewImageBinding ImageViewTrackTypes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonStartTracking(com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding ButtonStartTracking, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonCamera(com.fenbevio.iskilibrary.databinding.FrameLayoutButtonBinding ButtonCamera, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextViewTrackTypes(com.fenbevio.iskilibrary.databinding.TextViewLabelBinding TextViewTrackTypes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears mDirtyFlags under the lock. A setter that runs while views are being
        // updated then sets fresh bits and requests another pass, rather than having its change
        // wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so every block below sees the same values.
        com.fenbevio.iskilibrary.custom.model.ItemTrackingButtonsHeader item = mItem;
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener customViewModelListener = mCustomViewModelListener;
        java.util.List<com.fenbevio.iskilibrary.custom.model.TrackType> trackTypes = null;
        boolean haveButtonCamera = false;
        com.fenbevio.iskilibrary.model.Label labelTrackType = null;
        com.fenbevio.iskilibrary.model.Button buttonStartTracking = null;
        com.fenbevio.iskilibrary.model.Button buttonStopTracking = null;
        int backgroundColor = 0;
        com.fenbevio.iskilibrary.model.Button buttonCamera = null;
        com.fenbevio.iskilibrary.model.Image imageTrackType = null;

        // Mask 0x1a0 covers the initial bind, item and customViewModelListener. For example, after
        // only setCustomViewModelListener the flags are 0x80; 0x80 & 0x1a0 is nonzero, so the item
        // getters run even though the item is unchanged.
        if ((dirtyFlags & 0x1a0L) != 0) {


            // With a null item, every value stays at its default (null models and list, color 0),
            // and haveButtonCamera ends up false.
            if (item != null) {
                // read item.trackTypes
                trackTypes = item.getTrackTypes();
                // read item.labelTrackType
                labelTrackType = item.getLabelTrackType();
                // read item.buttonCamera
                buttonCamera = item.getButtonCamera();
                // read item.imageTrackType
                imageTrackType = item.getImageTrackType();
            }


            // read item.buttonCamera != null
            haveButtonCamera = (buttonCamera) != (null);
            if((dirtyFlags & 0x1a0L) != 0) {
                if(haveButtonCamera) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // Only the initial bind or a new item reads the start and stop buttons and the background
        // color; a listener change alone leaves them unread.
        if ((dirtyFlags & 0x120L) != 0) {


            if (item != null) {
                // read item.buttonStartTracking
                buttonStartTracking = item.getButtonStartTracking();
                // read item.buttonStopTracking
                buttonStopTracking = item.getButtonStopTracking();
                // read item.backgroundColor
                backgroundColor = item.getBackgroundColor();
            }
        }

        // The camera button, image and label used here were loaded in the 0x1a0 block. That block
        // always runs when this mask matches, because both bits of 0x120 are inside 0x1a0.
        if ((dirtyFlags & 0x120L) != 0) {

            // A null item leaves backgroundColor at 0, which is still converted and applied.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, android.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
            this.buttonCamera.setButton(buttonCamera);
            this.buttonStartTracking.setButton(buttonStartTracking);
            this.buttonStopTracking.setButton(buttonStopTracking);
            this.imageViewTrackTypes.setImage(imageTrackType);
            this.textViewTrackTypes.setLabel(labelTrackType);
        }
        // Runs only after invalidateAll, the one place that sets 0x100, so these sizes and the
        // ignore-visibility settings are pushed again on each full invalidation and not on
        // ordinary setter changes.
        if ((dirtyFlags & 0x100L) != 0) {

            this.buttonCamera.setDefaultWidth(48);
            this.buttonCamera.setDefaultHeight(48);
            this.buttonCamera.setIgnoreVisibility(true);
            this.buttonStartTracking.setDefaultWidth(-1);
            this.buttonStartTracking.setDefaultHeight(-2);
            this.buttonStartTracking.setIgnoreVisibility(true);
            this.buttonStopTracking.setDefaultWidth(-1);
            this.buttonStopTracking.setDefaultHeight(-2);
            this.buttonStopTracking.setIgnoreVisibility(true);
            this.imageViewTrackTypes.setDefaultWidth(32);
            this.imageViewTrackTypes.setDefaultHeight(32);
        }
        // Styling receives haveButtonCamera, which is true only when the item exists and returns a
        // non-null camera button.
        if ((dirtyFlags & 0x1a0L) != 0) {

            com.fenbevio.iskilibrary.helper.HelperModule.styleTrackingButtonsHeader(this.mboundView1, customViewModelListener, haveButtonCamera, trackTypes, labelTrackType, imageTrackType);
        }
        // The same listener object is handed to all three nested button bindings.
        if ((dirtyFlags & 0x140L) != 0) {

            this.buttonCamera.setOnClickListener(onClickListener);
            this.buttonStartTracking.setOnClickListener(onClickListener);
            this.buttonStopTracking.setOnClickListener(onClickListener);
        }
        // Nested bindings execute after this binding has pushed their variables, so they bind the
        // values set above within the same pass.
        executeBindingsOn(imageViewTrackTypes);
        executeBindingsOn(textViewTrackTypes);
        executeBindingsOn(this.buttonStopTracking);
        executeBindingsOn(this.buttonStartTracking);
        executeBindingsOn(this.buttonCamera);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): buttonStopTracking
        flag 1 (0x2L): imageViewTrackTypes
        flag 2 (0x4L): buttonStartTracking
        flag 3 (0x8L): buttonCamera
        flag 4 (0x10L): textViewTrackTypes
        flag 5 (0x20L): item
        flag 6 (0x40L): onClickListener
        flag 7 (0x80L): customViewModelListener
        flag 8 (0x100L): null
        flag 9 (0x200L): item.buttonCamera == null
        flag 10 (0x400L): item.buttonCamera != null
    flag mapping end*/

    @NonNull
    public static ListItemTrackingButtonsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTrackingButtonsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which attaches the result to root only when
        // attachToRoot is true.
        return DataBindingUtil.<ListItemTrackingButtonsHeaderBinding>inflate(inflater, R.layout.list_item_tracking_buttons_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemTrackingButtonsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTrackingButtonsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view through bind, which checks its tag.
        return bind(inflater.inflate(R.layout.list_item_tracking_buttons_header, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemTrackingButtonsHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTrackingButtonsHeaderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root view of this layout carries this exact tag. Any other view, including one
        // with a null tag, is rejected with a RuntimeException that names the tag it found.
        if (!"layout/list_item_tracking_buttons_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemTrackingButtonsHeaderBinding(bindingComponent, view);
    }
}

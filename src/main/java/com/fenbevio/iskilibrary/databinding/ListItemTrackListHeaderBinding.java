/*
 * Binds one track-list header row, built from a frame, five linear layouts and eleven included
 * label or image bindings, to an ItemTrackListHeader and a click listener. Each setter stores its
 * value, sets a bit in mDirtyFlags and requests a rebind. executeBindings later clears those bits
 * under a lock and pushes backgrounds, labels, images and the selector state into the views. It
 * then runs the included bindings in a fixed order. Clicks on the inner row go through a single
 * callback that reads the current item and listener when the click happens, so neither value needs
 * a rebind to take effect.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import fenbevio.iskitracker.R;

public class ListItemTrackListHeaderBinding extends ViewDataBinding  implements OnClickListener.Listener {

    /**
     * Describes which layouts are included under which parent slots, so that mapBindings can
     * create the nested bindings in the right array positions.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for 18 binding slots, which matches the 18 passed to mapBindings and the highest
        // index read in the constructor, which is 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // Parent slot 4 holds an image include at slot 12 and a label include at slot 13; the
        // constructor reads exactly these indices into mboundView41 and mboundView42.
        sIncludes.setIncludes(4, 
            new String[] {"image_view_image", "text_view_label"},
            new int[] {12, 13},
            new int[] {R.layout.image_view_image,
                com.fenbevio.iskilibrary.R.layout.text_view_label});
        // Parent slot 2 holds three label includes at slots 7, 8 and 9, which become the top-left,
        // top-center-left and top-right labels.
        sIncludes.setIncludes(2, 
            new String[] {"text_view_label", "text_view_label", "text_view_label"},
            new int[] {7, 8, 9},
            new int[] {com.fenbevio.iskilibrary.R.layout.text_view_label,
                com.fenbevio.iskilibrary.R.layout.text_view_label,
                com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(3, 
            new String[] {"image_view_image", "text_view_label"},
            new int[] {10, 11},
            new int[] {R.layout.image_view_image,
                com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(6, 
            new String[] {"image_view_image", "text_view_label"},
            new int[] {16, 17},
            new int[] {R.layout.image_view_image,
                com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(5, 
            new String[] {"image_view_image", "text_view_label"},
            new int[] {14, 15},
            new int[] {R.layout.image_view_image,
                com.fenbevio.iskilibrary.R.layout.text_view_label});
        // A null table means mapBindings gives no view a separate id entry; every view is reached
        // through the slot indices above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * The eleven included bindings are each cast from their slot and registered with
     * setContainedBinding, so invalidation and pending checks can reach them.
     */
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView21;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView22;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView23;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView31;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView32;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView41;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView42;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView51;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView52;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView61;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView62;
    /**
     * Built once in the constructor with source id 1; it forwards clicks to
     * _internalCallbackOnClick and is attached only to mboundView1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    // runtime
    @Nullable
    private com.fenbevio.iskilibrary.custom.model.ItemTrackListHeader mItem;
    /**
     * Read only inside the click callback, so changing it takes effect on the next click without
     * any view update.
     */
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    // state
    private long mDirtyFlags = -1L;

    public ListItemTrackListHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns one object per slot, and its order must agree with sIncludes: plain views sit at
        // 0 to 6 and included bindings at 7 to 17.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag on each plain view once its reference has been taken.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[7];
        // Registers each include as a child, so this binding can later drive its invalidateAll,
        // hasPendingBindings and executeBindingsOn.
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[8];
        setContainedBinding(this.mboundView22);
        this.mboundView23 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[9];
        setContainedBinding(this.mboundView23);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[10];
        setContainedBinding(this.mboundView31);
        this.mboundView32 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[11];
        setContainedBinding(this.mboundView32);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[12];
        setContainedBinding(this.mboundView41);
        this.mboundView42 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[13];
        setContainedBinding(this.mboundView42);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[14];
        setContainedBinding(this.mboundView51);
        this.mboundView52 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[15];
        setContainedBinding(this.mboundView52);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView61 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[16];
        setContainedBinding(this.mboundView61);
        this.mboundView62 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[17];
        setContainedBinding(this.mboundView62);
        // Marks the root as belonging to this binding before the first invalidation.
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 1);
        // Sets the initial-bind bit 0x4, so the first executeBindings writes every view, sets the
        // click listener and sets the image default sizes.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x4 instead of OR-ing them in. Because 0x4 falls inside the
     * 0x5 mask, executeBindings still recomputes everything from mItem.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated after the lock is released, so no lock is held while they run.
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        mboundView23.invalidateAll();
        mboundView31.invalidateAll();
        mboundView32.invalidateAll();
        mboundView41.invalidateAll();
        mboundView42.invalidateAll();
        mboundView51.invalidateAll();
        mboundView52.invalidateAll();
        mboundView61.invalidateAll();
        mboundView62.invalidateAll();
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit or any included binding reports pending work.
     * The included bindings are checked in the same order they are executed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the flag read is locked; the child checks run outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView23.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView32.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        if (mboundView42.hasPendingBindings()) {
            return true;
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        if (mboundView52.hasPendingBindings()) {
            return true;
        }
        if (mboundView61.hasPendingBindings()) {
            return true;
        }
        if (mboundView62.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Maps variable id 14 to setItem and id 17 to setOnClickListener, then returns false for any
     * other id so the caller knows the variable was not taken. A value of the wrong type fails the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((com.fenbevio.iskilibrary.custom.model.ItemTrackListHeader) variable);
        }
        else if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item first, then sets bit 0x1, announces property 14 and requests a rebind. A
     * null item is accepted and leaves the labels, images and backgrounds at their defaults on the
     * next bind.
     */
    public void setItem(@Nullable com.fenbevio.iskilibrary.custom.model.ItemTrackListHeader Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x5 mask, which triggers recomputing every item-derived
            // value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.custom.model.ItemTrackListHeader getItem() {
        return mItem;
    }
    /**
     * Sets bit 0x2, but no branch of executeBindings tests 0x2. The listener only matters through
     * mOnClickListener at click time.
     */
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Has no observable fields to track, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes a snapshot of mDirtyFlags and clears it under the lock, then computes every value from
     * the snapshot. Bits 0x1 and 0x4 drive the item values, and 0x4 alone drives one-time setup.
     * Bits 0x20 and 0x40 exist only in the local copy and record whether the dispatch was null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags here means a setter that runs during this pass sets fresh bits
            // and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int backgroundColorItem = 0;
        com.fenbevio.iskilibrary.model.Image imageCenterLeft = null;
        com.fenbevio.iskilibrary.model.Image imageBottomRight = null;
        com.fenbevio.iskilibrary.model.Label labelBottomRight = null;
        com.fenbevio.iskilibrary.model.Label labelTopRight = null;
        com.fenbevio.iskilibrary.model.Label labelTopCenterLeft = null;
        // The item and listener are read into locals once, so the whole pass sees one consistent
        // pair.
        com.fenbevio.iskilibrary.custom.model.ItemTrackListHeader item = mItem;
        com.fenbevio.iskilibrary.model.Image imageBottomCenter = null;
        com.fenbevio.iskilibrary.model.Label labelBottomLeft = null;
        com.fenbevio.iskilibrary.model.Label labelBottomCenter = null;
        java.lang.Boolean ItemNavigationDispatchIsNotNull = false;
        com.fenbevio.iskilibrary.model.Label labelCenterLeft = null;
        com.fenbevio.iskilibrary.model.NavigationDispatch itemNavigationDispatch = null;
        int backgroundColorTop = 0;
        com.fenbevio.iskilibrary.model.Label labelTopLeft = null;
        boolean itemDispatchIsNotNull = false;
        java.lang.Boolean ItemDispatchIsNotNull = false;
        android.graphics.drawable.Drawable ItemBackgroundColorTop = null;
        com.fenbevio.iskilibrary.model.Dispatch itemDispatch = null;
        com.fenbevio.iskilibrary.model.Image imageBottomLeft = null;
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        android.graphics.drawable.Drawable ItemBackgroundColor = null;

        // Runs when the item changed or on a full invalidation. With a null item, every label and
        // image stays null and both colors stay 0.
        if ((dirtyFlags & 0x5L) != 0) {



                // Every view value is pulled from the item in this single block, so adding a new
                // bound field means reading it here and writing it in the 0x5 block below.
                if (item != null) {
                    // read item.backgroundColor
                    backgroundColorItem = item.getBackgroundColor();
                    // read item.imageBottomRight
                    imageBottomRight = item.getImageBottomRight();
                    // read item.labelBottomLeft
                    labelBottomLeft = item.getLabelBottomLeft();
                    // read item.imageBottomCenter
                    imageBottomCenter = item.getImageBottomCenter();
                    // read item.labelTopRight
                    labelTopRight = item.getLabelTopRight();
                    // read item.imageBottomLeft
                    imageBottomLeft = item.getImageBottomLeft();
                    // read item.labelTopLeft
                    labelTopLeft = item.getLabelTopLeft();
                    // read item.labelBottomCenter
                    labelBottomCenter = item.getLabelBottomCenter();
                    // read item.dispatch
                    itemDispatch = item.getDispatch();
                    // read item.labelBottomRight
                    labelBottomRight = item.getLabelBottomRight();
                    // read item.backgroundColorTop
                    backgroundColorTop = item.getBackgroundColorTop();
                    // read item.labelTopCenterLeft
                    labelTopCenterLeft = item.getLabelTopCenterLeft();
                    // read item.imageCenterLeft
                    imageCenterLeft = item.getImageCenterLeft();
                    // read item.labelCenterLeft
                    labelCenterLeft = item.getLabelCenterLeft();
                }


                // With a null item, itemDispatch stays null and this flag stays false.
                if (itemDispatch != null) {
                    // read Item.Dispatch != null
                    itemDispatchIsNotNull = itemDispatch != null;
                }
            // Records whether the dispatch exists: 0x40 if it does, 0x20 if not. For example, a
            // null dispatch gives 0x20, and that makes the next blocks read the navigation
            // dispatch.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemDispatchIsNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read Item.Dispatch != null ? 1 : 0
                ItemDispatchIsNotNull = (itemDispatchIsNotNull) ? (true) : (false);
                // read Item.BackgroundColorTop as drawable
                ItemBackgroundColorTop = Converters.convertColorToDrawable(backgroundColorTop);
                // read Item.BackgroundColor as drawable
                ItemBackgroundColor = Converters.convertColorToDrawable(backgroundColorItem);
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

                // Reached only when the dispatch is null, so the navigation dispatch is read only
                // when it can decide the selector.
                if (item != null) {
                    // read item.navigationDispatch
                    itemNavigationDispatch = item.getNavigationDispatch();
                }


                // read Item.NavigationDispatch != null
                ItemNavigationDispatchIsNotNull = itemNavigationDispatch != null;
        }
        // batch finished
        boolean configClickSelectorMItemDispatch = false;
        // For example, with dispatch null and navigation dispatch set, this yields true. With both
        // null it yields false, and a null item also gives false.
        if ((dirtyFlags & 0x20L) != 0) {

                // The boxed value is always assigned on this path, so this check never skips the
                // assignment.
                if (ItemNavigationDispatchIsNotNull != null) {
                    // read Item.NavigationDispatch != null ? 1 : 0
                    configClickSelectorMItemDispatch = (ItemNavigationDispatchIsNotNull) ? (true) : (false);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

                // a dispatch makes the row clickable; otherwise the navigation dispatch decides
                if(ItemDispatchIsNotNull) {
                        configClickSelectorMItemDispatch = true;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // The outer frame gets the item background and the top container gets the top
            // background.
            ViewBindingAdapter.setBackground(this.mboundView0, ItemBackgroundColor);
            // The selector flag is true when the dispatch or the navigation dispatch is present.
            // This matches when a click reaches the listener.
            com.fenbevio.iskilibrary.helper.HelperModule.setSelector(this.mboundView1, configClickSelectorMItemDispatch);
            ViewBindingAdapter.setBackground(this.mboundView2, ItemBackgroundColorTop);
            // Each label or image goes to its included binding; those bindings apply the values
            // when executeBindingsOn runs below.
            this.mboundView21.setLabel(labelTopLeft);
            this.mboundView22.setLabel(labelTopCenterLeft);
            this.mboundView23.setLabel(labelTopRight);
            this.mboundView31.setImage(imageCenterLeft);
            this.mboundView32.setLabel(labelCenterLeft);
            this.mboundView41.setImage(imageBottomLeft);
            this.mboundView42.setLabel(labelBottomLeft);
            this.mboundView51.setImage(imageBottomCenter);
            this.mboundView52.setLabel(labelBottomCenter);
            this.mboundView61.setImage(imageBottomRight);
            this.mboundView62.setLabel(labelBottomRight);
        }
        // One-time setup that runs only after invalidateAll: the click callback goes on the inner
        // row, and the image includes get default sizes. The center-left image gets 28 by 28 and
        // the three bottom images get 20 by 20.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback8);
            // ImageView Defaults
            this.mboundView31.setDefaultWidth(28);
            this.mboundView31.setDefaultHeight(28);
            this.mboundView41.setDefaultWidth(20);
            this.mboundView41.setDefaultHeight(20);
            this.mboundView51.setDefaultWidth(20);
            this.mboundView51.setDefaultHeight(20);
            this.mboundView61.setDefaultWidth(20);
            this.mboundView61.setDefaultHeight(20);
        }
        // Runs the included bindings in the same order as they were declared, so the values just
        // set on them are applied in this pass.
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView23);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView32);
        executeBindingsOn(mboundView41);
        executeBindingsOn(mboundView42);
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView52);
        executeBindingsOn(mboundView61);
        executeBindingsOn(mboundView62);
    }
    // callback impls
    // com.fenbevio.iskilibrary.custom.model.ItemTrackListHeader.Item.Dispatch.onClick(Item.NavigationDispatch)
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Reads the current item and listener at click time, so clicks use the latest values even
        // before a rebind.
        com.fenbevio.iskilibrary.custom.model.ItemTrackListHeader item = mItem;
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        boolean itemIsNotNull = false;
        boolean itemDispatchIsNotNull = false;
        com.fenbevio.iskilibrary.model.Dispatch itemDispatch = null;
        com.fenbevio.iskilibrary.model.NavigationDispatch itemNavigationDispatch = null;
        boolean itemNavigationDispatchIsNotNull = false;
        // Item != null
        itemIsNotNull = item != null;
        // A null item makes the click do nothing.
        if (itemIsNotNull) {


            if (item != null) {
                // read item.dispatch
                itemDispatch = item.getDispatch();
            }

            // Item.Dispatch != null
            itemDispatchIsNotNull = itemDispatch != null;
            // When a dispatch exists, the listener gets it together with the navigation dispatch,
            // which may be null. When the listener is null the click is dropped.
            if (itemDispatchIsNotNull) {
                if (onClickListener != null) {
                    if (item != null) {
                        // read item.navigationDispatch
                        itemNavigationDispatch = item.getNavigationDispatch();
                    }

                    onClickListener.onClick(itemDispatch , itemNavigationDispatch);
                }
            }
            else {
                // Without a dispatch, the click is forwarded only if a navigation dispatch exists.
                // The listener then receives a null dispatch and the navigation dispatch.
                if (item != null) {
                    // read item.navigationDispatch
                    itemNavigationDispatch = item.getNavigationDispatch();
                }

                // Item.NavigationDispatch != null
                itemNavigationDispatchIsNotNull = itemNavigationDispatch != null;
                if (itemNavigationDispatchIsNotNull) {
                    if (onClickListener != null) {
                        onClickListener.onClick(itemDispatch , itemNavigationDispatch);
                    }
                }
            }
        }
    }
    /**
     * Inflates with the default binding component and hands off to the four-argument overload.
     */
    @NonNull
    public static ListItemTrackListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate the layout into the optional parent, honoring attachToRoot, and
     * return this binding type.
     */
    @NonNull
    public static ListItemTrackListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ListItemTrackListHeaderBinding>inflate(inflater, R.layout.list_item_track_list_header, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent using the default binding component.
     */
    @NonNull
    public static ListItemTrackListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached, with no parent and attachToRoot false, then binds the new view through
     * bind, including its tag check.
     */
    @NonNull
    public static ListItemTrackListHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_track_list_header, null, false), bindingComponent);
    }
    /**
     * Binds an existing view with the default component.
     */
    @NonNull
    public static ListItemTrackListHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTrackListHeaderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout's tag string. Any other tag, or none,
        // throws a RuntimeException that reports the tag found.
        if (!"layout/list_item_track_list_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A new binding is built on each call; the constructor maps the views and schedules the
        // first full bind.
        return new ListItemTrackListHeaderBinding(bindingComponent, view);
    }
}

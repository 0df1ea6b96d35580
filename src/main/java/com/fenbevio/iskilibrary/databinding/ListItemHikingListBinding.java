/*
 * Binds one hiking-list row layout to an ItemHikingList and a click listener: a root FrameLayout
 * whose background comes from the item's colour, six LinearLayout containers, and fourteen
 * included image or label sub-bindings. The setters store a value, set a bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits, reads the item's images,
 * labels, colour and dispatch objects, pushes them into the views and sub-bindings, and then runs
 * each sub-binding. invalidateAll sets its own bit, which also applies fixed image sizes and the
 * row click handler. A click on container 1 reaches _internalCallbackOnClick, which reads the item
 * and listener as they are at click time; instances are built through the static inflate and bind
 * methods.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.custom.model.ItemHikingList;

public class ListItemHikingListBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Records, for each container view slot (1 to 6), which layouts are included in it and which
     * binding slot each included binding takes; for example container 3 holds an image binding in
     * slot 8 and a label binding in slot 9, which the constructor then reads as mboundView31 and
     * mboundView32.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Left null in the static block, so mapBindings gets no extra id-to-slot table and only tagged
     * views and includes fill the array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity 21 matches the slot count passed to mapBindings in the constructor, slots 0
        // to 20.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(3, 
            new String[] {"image_view_image", "text_view_label"},
            new int[] {8, 9},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image,
                com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(1, 
            new String[] {"image_view_image"},
            new int[] {7},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image});
        sIncludes.setIncludes(2, 
            new String[] {"text_view_label"},
            new int[] {20},
            new int[] {com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(4, 
            new String[] {"image_view_image", "text_view_label"},
            new int[] {10, 11},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image,
                com.fenbevio.iskilibrary.R.layout.text_view_label});
        // Containers 5 and 6 each hold two image/label pairs, so their slot lists run in image,
        // label, image, label order and the constructor reads them in that same order.
        sIncludes.setIncludes(6, 
            new String[] {"image_view_image", "text_view_label", "image_view_image", "text_view_label"},
            new int[] {16, 17, 18, 19},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image,
                com.fenbevio.iskilibrary.R.layout.text_view_label,
                fenbevio.iskitracker.R.layout.image_view_image,
                com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(5, 
            new String[] {"image_view_image", "text_view_label", "image_view_image", "text_view_label"},
            new int[] {12, 13, 14, 15},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image,
                com.fenbevio.iskilibrary.R.layout.text_view_label,
                fenbevio.iskitracker.R.layout.image_view_image,
                com.fenbevio.iskilibrary.R.layout.text_view_label});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView21;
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
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView53;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView54;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView61;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView62;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView63;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView64;
    // variables
    @Nullable
    private ItemHikingList mItem;
    /**
     * Not read by executeBindings for any view; it is only read inside _internalCallbackOnClick,
     * so a new listener is used on the next click without any view being changed.
     */
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * Passes 0 to the superclass as the number of observed local fields, which is why
     * onFieldChange never has anything to handle.
     */
    public ListItemHikingListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills an array of 21 entries, one per slot, that holds either a View or an included
        // binding; each cast below must match the slot layout given in sIncludes, or a
        // ClassCastException is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag after lookup removes the marker that mapBindings used to find the view;
        // the container LinearLayouts get the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[7];
        // Registering each sub-binding links it to this binding as its parent, which the
        // invalidateAll and hasPendingBindings cascades below rely on.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[20];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[8];
        setContainedBinding(this.mboundView31);
        this.mboundView32 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[9];
        setContainedBinding(this.mboundView32);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[10];
        setContainedBinding(this.mboundView41);
        this.mboundView42 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[11];
        setContainedBinding(this.mboundView42);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[12];
        setContainedBinding(this.mboundView51);
        this.mboundView52 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[13];
        setContainedBinding(this.mboundView52);
        this.mboundView53 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[14];
        setContainedBinding(this.mboundView53);
        this.mboundView54 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[15];
        setContainedBinding(this.mboundView54);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView61 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[16];
        setContainedBinding(this.mboundView61);
        this.mboundView62 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[17];
        setContainedBinding(this.mboundView62);
        this.mboundView63 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[18];
        setContainedBinding(this.mboundView63);
        this.mboundView64 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[19];
        setContainedBinding(this.mboundView64);
        // Stores this binding on the root view; bind() checks a tag on the root view before
        // building a binding.
        setRootTag(root);
        // listeners
        mCallback10 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4 and schedules the first pass, so every view and constant size is applied
        // even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, dropping the all-ones starting value; 0x4 alone is
                // enough because every item check in executeBindings tests 0x5, which includes
                // 0x4.
                mDirtyFlags = 0x4L;
        }
        mboundView11.invalidateAll();
        mboundView31.invalidateAll();
        mboundView32.invalidateAll();
        mboundView41.invalidateAll();
        mboundView42.invalidateAll();
        mboundView51.invalidateAll();
        mboundView52.invalidateAll();
        mboundView53.invalidateAll();
        mboundView54.invalidateAll();
        mboundView61.invalidateAll();
        mboundView62.invalidateAll();
        mboundView63.invalidateAll();
        mboundView64.invalidateAll();
        mboundView21.invalidateAll();
        // Called after every sub-binding is invalidated, so the scheduled pass finds them all
        // marked dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock, matching the synchronized read-and-clear in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any single pending sub-binding makes the whole row pending; all fourteen are checked
        // before false is returned.
        if (mboundView11.hasPendingBindings()) {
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
        if (mboundView53.hasPendingBindings()) {
            return true;
        }
        if (mboundView54.hasPendingBindings()) {
            return true;
        }
        if (mboundView61.hasPendingBindings()) {
            return true;
        }
        if (mboundView62.hasPendingBindings()) {
            return true;
        }
        if (mboundView63.hasPendingBindings()) {
            return true;
        }
        if (mboundView64.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any id other than 14 or 17, so callers can tell the variable isn't part of
     * this layout; a wrong object type for a known id fails the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((ItemHikingList) variable);
        }
        else if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ItemHikingList Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed; executeBindings rereads every item field when 0x1
            // or 0x4 is set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        // Only schedules a pass; views keep showing the old item until executeBindings runs.
        super.requestRebind();
    }
    @Nullable
    public ItemHikingList getItem() {
        return mItem;
    }
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Bit 0x2 is set but no view update in executeBindings tests it, because the listener
            // is only read when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields registered, no field change can reach here, so it always
        // reports no rebind needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset in one locked step, so a setter running at the same
        // moment either lands in this snapshot or re-marks its bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenbevio.iskilibrary.model.Image itemImageBottomRight = null;
        android.graphics.drawable.Drawable itemBgColorInt = null;
        com.fenbevio.iskilibrary.model.Label itemLabelBottomCenterLeft = null;
        com.fenbevio.iskilibrary.model.Label itemLabelBottomLeft = null;
        boolean itemDispatchNavigationDispatchIsNull = false;
        com.fenbevio.iskilibrary.model.Image itemImageTopLeft = null;
        com.fenbevio.iskilibrary.model.Image itemImageBottomCenterLeft = null;
        com.fenbevio.iskilibrary.model.Image itemImageBottomCenterRight = null;
        com.fenbevio.iskilibrary.model.Image itemImageBottomLeft = null;
        boolean doubleSelector = false;
        int itemBackgroundColor = 0;
        boolean DoubleSelector = false;
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        com.fenbevio.iskilibrary.model.Label itemLabelBottomRight = null;
        com.fenbevio.iskilibrary.model.Label itemLabelCenter = null;
        boolean itemDispatchIsNull = false;
        com.fenbevio.iskilibrary.model.Label itemLabelBottom = null;
        com.fenbevio.iskilibrary.model.Dispatch itemDispatch = null;
        com.fenbevio.iskilibrary.model.Label itemLabelTitle = null;
        com.fenbevio.iskilibrary.model.Image itemImageTop = null;
        com.fenbevio.iskilibrary.model.Label itemLabelBottomCenterRight = null;
        ItemHikingList item = mItem;
        com.fenbevio.iskilibrary.model.Image itemImageCenterLeft = null;

        // Runs when the item changed (0x1) or on a full invalidation (0x4); with a null item every
        // local stays null or 0, so the views and sub-bindings are cleared with null values and
        // background colour 0.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.imageBottomRight
                    itemImageBottomRight = item.getImageBottomRight();
                    // read item.labelBottomCenterLeft
                    itemLabelBottomCenterLeft = item.getLabelBottomCenterLeft();
                    // read item.labelBottomLeft
                    itemLabelBottomLeft = item.getLabelBottomLeft();
                    // read item.dispatch
                    itemDispatch = item.getDispatch();
                    // read item.imageTopLeft
                    itemImageTopLeft = item.getImageTopLeft();
                    // read item.imageBottomCenterLeft
                    itemImageBottomCenterLeft = item.getImageBottomCenterLeft();
                    // read item.imageBottomCenterRight
                    itemImageBottomCenterRight = item.getImageBottomCenterRight();
                    // read item.imageBottomLeft
                    itemImageBottomLeft = item.getImageBottomLeft();
                    // read item.labelBottomRight
                    itemLabelBottomRight = item.getLabelBottomRight();
                    // read item.labelCenter
                    itemLabelCenter = item.getLabelCenter();
                    // read item.labelBottom
                    itemLabelBottom = item.getLabelBottom();
                    // read item.labelTitle
                    itemLabelTitle = item.getLabelTitle();
                    // read item.imageTop
                    itemImageTop = item.getImageTop();
                    // read item.backgroundColor
                    itemBackgroundColor = item.getBackgroundColor();
                    // read item.labelBottomCenterRight
                    itemLabelBottomCenterRight = item.getLabelBottomCenterRight();
                    // read item.imageCenterLeft
                    itemImageCenterLeft = item.getImageCenterLeft();
                }


                // True when the item's dispatch is non-null, even though the name reads the other
                // way; with a null item it is false.
                itemDispatchIsNull = (itemDispatch) != (null);
            // Sets exactly one of the local bits 0x40 (dispatch present) or 0x20 (dispatch
            // absent); these bits exist only in this local copy and are never written back to
            // mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemDispatchIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        bindingData5:
        {
            com.fenbevio.iskilibrary.model.NavigationDispatch dataBindingVar1AndroidDatabindingAndroidDatabindingCollectionsItemDispatchNavigationDispatch = null;
            // The navigation dispatch is read only when the dispatch is absent, so with a dispatch
            // present this flag stays false.
            if ((dirtyFlags & 0x20L) != 0) {

                    if (item != null) {
                        // read item.navigationDispatch
                        dataBindingVar1AndroidDatabindingAndroidDatabindingCollectionsItemDispatchNavigationDispatch = item.getNavigationDispatch();
                    }
                    // read item.navigationDispatch != null
                    itemDispatchNavigationDispatchIsNull = (dataBindingVar1AndroidDatabindingAndroidDatabindingCollectionsItemDispatchNavigationDispatch) != (null);
            }
            // Example: with a dispatch present, bit 0x40 is set, the navigation flag is still
            // false, so doubleSelector is false and DoubleSelector becomes true.
            if ((dirtyFlags & 0x40L) != 0) {
                    if ((dirtyFlags & 0x5L) != 0) {

                            doubleSelector = itemDispatchNavigationDispatchIsNull;
                        DoubleSelector = (doubleSelector) ? (itemDispatchNavigationDispatchIsNull) : (true);
                    }
            }
        }
        // Converts the colour int to a drawable; with a null item the 0 default is converted too,
        // so the background is reset rather than left stale.
        if ((dirtyFlags & 0x5L) != 0) {



                // read item.backgroundColor
                itemBgColorInt = android.databinding.adapters.Converters.convertColorToDrawable(itemBackgroundColor);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The background is set on the root FrameLayout, while the selector and click handler
            // go on container 1.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, itemBgColorInt);

            // selectable when the item has a dispatch or a navigation dispatch
            com.fenbevio.iskilibrary.helper.HelperModule.setSelector(this.mboundView1, (((itemDispatch) != (null))) ? (DoubleSelector) : (itemDispatchNavigationDispatchIsNull));

            // Each sub-binding only stores the value here; it reaches the screen when
            // executeBindingsOn runs for that sub-binding at the end of this method.
            this.mboundView11.setImage(itemImageTop);
            this.mboundView21.setLabel(itemLabelBottom);
            this.mboundView31.setImage(itemImageTopLeft);
            this.mboundView32.setLabel(itemLabelTitle);
            this.mboundView41.setImage(itemImageCenterLeft);
            this.mboundView42.setLabel(itemLabelCenter);
            this.mboundView51.setImage(itemImageBottomLeft);
            this.mboundView52.setLabel(itemLabelBottomLeft);
            this.mboundView53.setImage(itemImageBottomCenterLeft);
            this.mboundView54.setLabel(itemLabelBottomCenterLeft);
            this.mboundView61.setImage(itemImageBottomCenterRight);
            this.mboundView62.setLabel(itemLabelBottomCenterRight);
            this.mboundView63.setImage(itemImageBottomRight);
            this.mboundView64.setLabel(itemLabelBottomRight);
        }
        // Bit 0x4 comes only from invalidateAll, so the click handler and the fixed default sizes
        // are applied once per full invalidation and not on every item change.
        if ((dirtyFlags & 0x4L) != 0) {
            // The handler forwards to _internalCallbackOnClick, which decides at click time
            // whether the listener is called.
            this.mboundView1.setOnClickListener(mCallback10);
            this.mboundView11.setDefaultWidth(-1);
            this.mboundView11.setDefaultHeight(64);
            this.mboundView31.setDefaultWidth(24);
            this.mboundView31.setDefaultHeight(24);
            this.mboundView41.setDefaultWidth(20);
            this.mboundView41.setDefaultHeight(20);
            this.mboundView51.setDefaultWidth(20);
            this.mboundView51.setDefaultHeight(20);
            this.mboundView53.setDefaultWidth(20);
            this.mboundView53.setDefaultHeight(20);
            this.mboundView61.setDefaultWidth(20);
            this.mboundView61.setDefaultHeight(20);
            this.mboundView63.setDefaultWidth(20);
            this.mboundView63.setDefaultHeight(20);
        }
        // Runs after all values above are set, so each sub-binding applies this pass's image or
        // label right away instead of waiting for its own scheduled pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView32);
        executeBindingsOn(mboundView41);
        executeBindingsOn(mboundView42);
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView52);
        executeBindingsOn(mboundView53);
        executeBindingsOn(mboundView54);
        executeBindingsOn(mboundView61);
        executeBindingsOn(mboundView62);
        executeBindingsOn(mboundView63);
        executeBindingsOn(mboundView64);
        executeBindingsOn(mboundView21);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ItemHikingList item = mItem;
        // Read once into locals so a setter running during the click can't swap the item or
        // listener between the null checks and the call.
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // With no item the click does nothing; sourceId is never checked, since this row registers
        // only one callback.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            // item.dispatch
            com.fenbevio.iskilibrary.model.Dispatch itemDispatch = item.getDispatch();

            // onClickListener != null
            boolean onClickListenerJavaLangObjectNull = false;


            onClickListenerJavaLangObjectNull = (onClickListener) != (null);
            // Example: dispatch D present and listener set gives onClick(D,
            // item.getNavigationDispatch(), view, item); the navigation dispatch is passed as it
            // is, even when it is null.
            if (itemDispatch != null) {
                if (onClickListenerJavaLangObjectNull) {



                    onClickListener.onClick(itemDispatch, item.getNavigationDispatch(),callbackArg_0, item);
                }
            } else {
                // item.navigationDispatch
                com.fenbevio.iskilibrary.model.NavigationDispatch itemNavigationDispatch = item.getNavigationDispatch();
                // With no dispatch, the listener gets a null first argument and is called only
                // when a navigation dispatch exists; otherwise the click is dropped, matching the
                // row not being given a selector in executeBindings.
                if (itemNavigationDispatch != null && onClickListenerJavaLangObjectNull) {
                    onClickListener.onClick(itemDispatch, itemNavigationDispatch, callbackArg_0, item);
                }
            }
        }
    }
    @NonNull
    public static ListItemHikingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and lets DataBindingUtil inflate the row layout,
        // attaching it to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemHikingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ListItemHikingListBinding>inflate(inflater, fenbevio.iskitracker.R.layout.list_item_hiking_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemHikingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemHikingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the returned root to a
        // hierarchy itself.
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.list_item_hiking_list, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemHikingListBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemHikingListBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs from the one expected for this layout, including a
        // null tag, with a RuntimeException that shows the tag found.
        if (!"layout/list_item_hiking_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Building the binding runs mapBindings and invalidateAll on the given view, so its child
        // views must match the slot layout in sIncludes.
        return new ListItemHikingListBinding(bindingComponent, view);
    }
}

/*
 * Maps one list-row model onto a framed layout of plain container views and thirteen included
 * image and label bindings. The item and click-listener setters store their value, raise a bit in
 * mDirtyFlags and schedule a rebind. executeBindings later takes and clears those bits, works out
 * extra local bits from the item (which list positions exist, whether a dispatch is present,
 * whether the top color is zero), pushes the values into the views and children, then lets each
 * child apply its own pending values. Clicks on the inner row go through one callback object that
 * reads the current item and listener at click time, so changing the listener needs no view
 * refresh.
 */
package com.fenbevio.iskilibrary.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * The bound layout uses 21 slots: eight container views in slots 0–7 and thirteen included
 * bindings in slots 8–20. The class also receives the clicks of its own callback object through
 * _internalCallbackOnClick.
 */
public class ListItemResortMultiImageBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener
{

    
    //region ===Member Variables===
    
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Stays null, so views are reached only through the slot array that mapBindings fills, never
     * by id lookup.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits: 0x1 item, 0x2 click listener, 0x4 full refresh. Starts at -1 (all bits
     * set) until the constructor's invalidateAll replaces it with 0x4. The higher bits (0x8 up to
     * 0x40000) are only ever set on the local copy inside executeBindings, never on this field.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private com.fenbevio.iskilibrary.custom.model.ItemResortMultiImage mItem;
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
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
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView22;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView31;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView41;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView51;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView52;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView53;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView54;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView55;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView61;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ImageViewImageBinding mboundView71;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.TextViewLabelBinding mboundView72;
    /**
     * Single click forwarder with source id 1; its clicks arrive in _internalCallbackOnClick. It
     * is attached to mboundView1 only during a full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    
    //endregion
    
    
    //region ===Constructors===
    
    static {
        // Each setIncludes call names the parent slot, the included layout names, the slots their
        // bindings will take and the layout resources to inflate.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1, 
            new String[] {"image_view_image"},
            new int[] {8},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image});
        // Container 5 receives five copies of the image layout, one per list position.
        sIncludes.setIncludes(5, 
            new String[] {"image_view_image", "image_view_image", "image_view_image", "image_view_image", "image_view_image"},
            new int[] {12, 13, 14, 15, 16},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image, 
                fenbevio.iskitracker.R.layout.image_view_image, 
                fenbevio.iskitracker.R.layout.image_view_image, 
                fenbevio.iskitracker.R.layout.image_view_image, 
                fenbevio.iskitracker.R.layout.image_view_image});
        sIncludes.setIncludes(2, 
            new String[] {"text_view_label", "text_view_label"},
            new int[] {9, 10},
            new int[] {com.fenbevio.iskilibrary.R.layout.text_view_label,
                    com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(6, 
            new String[] {"text_view_label"},
            new int[] {17},
            new int[] {com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(3, 
            new String[] {"image_view_image"},
            new int[] {20},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image});
        // Container 7 mixes an image binding (slot 18) and a label binding (slot 19).
        sIncludes.setIncludes(7, 
            new String[] {"image_view_image", "text_view_label"},
            new int[] {18, 19},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image,
                    com.fenbevio.iskilibrary.R.layout.text_view_label});
        sIncludes.setIncludes(4, 
            new String[] {"text_view_label"},
            new int[] {11},
            new int[] {com.fenbevio.iskilibrary.R.layout.text_view_label});
        sViewsWithIds = null;
    }
    
    
    /**
     * The third argument 0 tells the superclass there are no observable local fields, which is why
     * onFieldChange never has anything to react to. mapBindings fills the 21-slot array as laid
     * out in sIncludes. Each plain view then has its tag cleared, and each included binding is
     * registered with setContainedBinding so it is tracked as a child.
     */
    public ListItemResortMultiImageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[8];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[9];
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[10];
        setContainedBinding(this.mboundView22);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // The right image takes slot 20, after the slots of containers 4–7, matching the index
        // given for container 3 in sIncludes.
        this.mboundView31 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[20];
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[11];
        setContainedBinding(this.mboundView41);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[12];
        setContainedBinding(this.mboundView51);
        this.mboundView52 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[13];
        setContainedBinding(this.mboundView52);
        this.mboundView53 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[14];
        setContainedBinding(this.mboundView53);
        this.mboundView54 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[15];
        setContainedBinding(this.mboundView54);
        this.mboundView55 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[16];
        setContainedBinding(this.mboundView55);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView61 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[17];
        setContainedBinding(this.mboundView61);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView71 = (com.fenbevio.iskilibrary.databinding.ImageViewImageBinding) bindings[18];
        setContainedBinding(this.mboundView71);
        this.mboundView72 = (com.fenbevio.iskilibrary.databinding.TextViewLabelBinding) bindings[19];
        setContainedBinding(this.mboundView72);
        // Stores this binding on the root view so DataBindingUtil can later find it from the view.
        setRootTag(root);
        // listeners
        mCallback18 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit so the first executeBindings applies every value and also runs
        // the one-time setup block.
        invalidateAll();
    }
    
    
    //endregion
    
    
    //region ===Functions===
    
    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x4 already passes both the 0x5 item test and the 0x4 setup
        // test, so any pending 0x1 is covered. Each child is invalidated as well so it reapplies
        // its own values, and then a rebind is scheduled.
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        mboundView11.invalidateAll();
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        mboundView41.invalidateAll();
        mboundView51.invalidateAll();
        mboundView52.invalidateAll();
        mboundView53.invalidateAll();
        mboundView54.invalidateAll();
        mboundView55.invalidateAll();
        mboundView61.invalidateAll();
        mboundView71.invalidateAll();
        mboundView72.invalidateAll();
        mboundView31.invalidateAll();
        requestRebind();
    }
    
    
    @Override
    public boolean hasPendingBindings() {
        // True as soon as this binding or any one of its thirteen children has changes not yet
        // applied. The children are checked in the same order they are invalidated.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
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
        if (mboundView55.hasPendingBindings()) {
            return true;
        }
        if (mboundView61.hasPendingBindings()) {
            return true;
        }
        if (mboundView71.hasPendingBindings()) {
            return true;
        }
        if (mboundView72.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 14 and 17 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, so a caller knows the variable is not part of this layout. A value of the
        // wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((com.fenbevio.iskilibrary.custom.model.ItemResortMultiImage) variable);
        }
        else if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    
    public void setItem(@Nullable com.fenbevio.iskilibrary.custom.model.ItemResortMultiImage Item) {
        // The field is written before the bit is raised. executeBindings reads mItem only after
        // taking the bits, so the next pass sees the new item; requestRebind defers the work
        // instead of binding at once.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    
    
    public com.fenbevio.iskilibrary.custom.model.ItemResortMultiImage getItem() {
        return mItem;
    }
    
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener) {
        // The bit only marks a change. The click callback reads the current listener directly, so
        // a new listener takes effect even before any rebind.
        this.mOnClickListener = onClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    
    
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    
    
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to apply, and
        // false is always returned.
        return false;
    }
    
    
    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a setter called during this pass raises
        // its bit again for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals below keep their defaults (null, 0, false) whenever the item is null or
        // neither bit 0x1 nor 0x4 is set.
        com.fenbevio.iskilibrary.custom.model.ItemResortMultiImage item = mItem;
        com.fenbevio.iskilibrary.model.Label itemLabelCenterRight = null;
        com.fenbevio.iskilibrary.model.Image itemImageBottomRight = null;
        com.fenbevio.iskilibrary.model.Image itemImageRight = null;
        com.fenbevio.iskilibrary.model.Label itemLabelTopRight = null;
        com.fenbevio.iskilibrary.model.Label itemLabelTopLeft = null;
        com.fenbevio.iskilibrary.model.Dispatch itemDispatch = null;
        java.util.List<com.fenbevio.iskilibrary.model.Image> itemImages = null;
        int itemLowerSectionVisibility = 0;
        com.fenbevio.iskilibrary.model.Label itemLabelBottomRight = null;
        com.fenbevio.iskilibrary.model.Image itemImageTop = null;
        int itemBackgroundColor = 0;
        int itemBackgroundColorTop = 0;
        com.fenbevio.iskilibrary.model.Label itemLabelCenterLeft = null;
        int itemImagesSize = 0;
        boolean itemDispatchNotNull = false;
        boolean itemBackgroundColorTopIsZero = false;
        boolean itemImagesSizeGreater0 = false;
        boolean itemImagesSizeGreater1 = false;
        boolean itemImagesSizeGreater2 = false;
        boolean itemImagesSizeGreater3 = false;
        boolean itemImagesSizeGreater4 = false;
        int topBackgroundColor = 0;
        boolean itemNavigationDispatchNotNull = false;
        boolean clickable = false;
        com.fenbevio.iskilibrary.model.Image imageFromItemImagesPosition0 = null;
        com.fenbevio.iskilibrary.model.Image imageFromItemImagesPosition1 = null;
        com.fenbevio.iskilibrary.model.Image imageFromItemImagesPosition2 = null;
        com.fenbevio.iskilibrary.model.Image imageFromItemImagesPosition3 = null;
        com.fenbevio.iskilibrary.model.Image imageFromItemImagesPosition4 = null;

        // 0x5 means the item changed (0x1) or a full refresh was asked for (0x4); a listener-only
        // change (0x2) skips every item read.
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                // read item.labelCenterRight
                itemLabelCenterRight = item.getLabelCenterRight();
                // read item.imageBottomRight
                itemImageBottomRight = item.getImageBottomRight();
                // read item.imageRight
                itemImageRight = item.getImageRight();
                // read item.labelTopRight
                itemLabelTopRight = item.getLabelTopRight();
                // read item.labelTopLeft
                itemLabelTopLeft = item.getLabelTopLeft();
                // read item.dispatch
                itemDispatch = item.getDispatch();
                // read item.images
                itemImages = item.getImages();
                // read item.lowerSectionVisibility
                itemLowerSectionVisibility = item.getLowerSectionVisibility();
                // read item.labelBottomRight
                itemLabelBottomRight = item.getLabelBottomRight();
                // read item.imageTop
                itemImageTop = item.getImageTop();
                // read item.backgroundColor
                itemBackgroundColor = item.getBackgroundColor();
                // read item.backgroundColorTop
                itemBackgroundColorTop = item.getBackgroundColorTop();
                // read item.labelCenterLeft
                itemLabelCenterLeft = item.getLabelCenterLeft();
            }

            // Derived bits go only into the local dirtyFlags: 0x400 or 0x200 for dispatch present
            // or absent, 0x10000 or 0x8000 for a zero or non-zero top color. 0x200 later triggers
            // the navigation-dispatch read, so that getter is called only when dispatch is null.
            itemDispatchNotNull = itemDispatch != null;
            itemBackgroundColorTopIsZero = itemBackgroundColorTop == 0;

            // Compare item.dispatch != null
            if (itemDispatchNotNull) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
            // Compare item.backgroundColorTop == 0
            if (itemBackgroundColorTopIsZero) {
                dirtyFlags |= 0x10000L;
            }
            else {
                dirtyFlags |= 0x8000L;
            }

            // A null images list leaves the size at 0, so every greater-than test below is false
            // and all five small images end up null.
            if (itemImages != null) {
                // read item.images.size()
                itemImagesSize = itemImages.size();
            }
            // Example: with 3 images, >0, >1 and >2 are true and >3, >4 are false. That raises
            // 0x4000, 0x40000 and 0x1000, so positions 0, 1 and 2 are read, plus 0x20 and 0x80 for
            // the two positions left empty.
            itemImagesSizeGreater2 = itemImagesSize > 2;
            itemImagesSizeGreater4 = itemImagesSize > 4;
            itemImagesSizeGreater0 = itemImagesSize > 0;
            itemImagesSizeGreater1 = itemImagesSize > 1;
            itemImagesSizeGreater3 = itemImagesSize > 3;

            // Compare itemImagesSize > 2
            if (itemImagesSizeGreater2) {
                dirtyFlags |= 0x1000L;
            }
            else {
                dirtyFlags |= 0x800L;
            }
            // Compare itemImagesSize > 4
            if (itemImagesSizeGreater4) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
            // Compare itemImagesSize > 0
            if (itemImagesSizeGreater0) {
                dirtyFlags |= 0x4000L;
            }
            else {
                dirtyFlags |= 0x2000L;
            }
            // Compare itemImagesSize > 1
            if (itemImagesSizeGreater1) {
                dirtyFlags |= 0x40000L;
            }
            else {
                dirtyFlags |= 0x20000L;
            }
            // Compare itemImagesSize > 3
            if (itemImagesSizeGreater3) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
        }

        // Each position is read only when its size bit was raised, so the index is always below
        // the list size. Positions 4, 3, 1 and 0 are read here and 2 further down; these reads are
        // independent, so their order has no effect.
        if ((dirtyFlags & 0x100L) != 0 && itemImages != null) {
            // read getFromList(item.images, 4)
            imageFromItemImagesPosition4 = getFromList(itemImages, 4);
        }
        if ((dirtyFlags & 0x40L) != 0 && itemImages != null) {
            // read getFromList(item.images, 3)
            imageFromItemImagesPosition3 = getFromList(itemImages, 3);
        }
        if ((dirtyFlags & 0x40000L) != 0 && itemImages != null) {
            // read getFromList(item.images, 1)
            imageFromItemImagesPosition1 = getFromList(itemImages, 1);
        }
        if ((dirtyFlags & 0x4000L) != 0 && itemImages != null) {
            // read getFromList(item.images, 0)
            imageFromItemImagesPosition0 = getFromList(itemImages, 0);
        }

        // Uses the zero test from above. A null item also gets the fallback color because its top
        // color stays 0.
        if ((dirtyFlags & 0x5L) != 0) {
            // light grey when no top background color is set
            topBackgroundColor = itemBackgroundColorTopIsZero ? -4210753 : itemBackgroundColorTop;
        }

        if ((dirtyFlags & 0x1000L) != 0 && itemImages != null) {
            // read getFromList(item.images, 2)
            imageFromItemImagesPosition2 = getFromList(itemImages, 2);
        }

        // Reached only when dispatch was null, so an item with a dispatch counts as clickable
        // without getNavigationDispatch being called.
        if ((dirtyFlags & 0x200L) != 0) {
            // read item.navigationDispatch != null
            itemNavigationDispatchNotNull = (item != null ? item.getNavigationDispatch() : null) != null;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // Forces null for every position whose size test failed; with 3 images this clears
            // positions 3 and 4, whose reads were already skipped.
            if (!itemImagesSizeGreater3) {
                imageFromItemImagesPosition3 = null;
            }
            if (!itemImagesSizeGreater4) {
                imageFromItemImagesPosition4 = null;
            }
            if (!itemImagesSizeGreater2) {
                imageFromItemImagesPosition2 = null;
            }
            if (!itemImagesSizeGreater0) {
                imageFromItemImagesPosition0 = null;
            }
            if (!itemImagesSizeGreater1) {
                imageFromItemImagesPosition1 = null;
            }
            // clickable when the item has a dispatch or a navigation dispatch
            clickable = itemDispatchNotNull ? true : itemNavigationDispatchNotNull;
            if (clickable) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
        }
        else {
            // Without bit 0x1 or 0x4 these values are never applied, because the view updates
            // below test the same bits.
            imageFromItemImagesPosition0 = null;
            imageFromItemImagesPosition1 = null;
            imageFromItemImagesPosition2 = null;
            imageFromItemImagesPosition3 = null;
            imageFromItemImagesPosition4 = null;
            clickable = false;
        }

        // Pushes every value taken from the item in one go. Changing a single field of the item is
        // therefore only shown after setItem or invalidateAll marks the whole item dirty.
        if ((dirtyFlags & 5L) != 0) {
            // Colors are ints turned into a ColorDrawable; a backgroundColor of 0 gives a fully
            // transparent frame.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, android.databinding.adapters.Converters.convertColorToDrawable(itemBackgroundColor));
            // Receives the same dispatch-or-navigation test the click callback uses, so the row's
            // clickable look matches whether a click has something to forward.
            com.fenbevio.iskilibrary.helper.HelperModule.setSelector(this.mboundView1, clickable);
            this.mboundView11.setImage(itemImageTop);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, android.databinding.adapters.Converters.convertColorToDrawable(topBackgroundColor));
            this.mboundView21.setLabel(itemLabelTopLeft);
            this.mboundView22.setLabel(itemLabelTopRight);
            this.mboundView3.setVisibility(itemLowerSectionVisibility);
            this.mboundView31.setImage(itemImageRight);
            this.mboundView41.setLabel(itemLabelCenterLeft);
            // The five small images receive positions 0–4 or null; a list longer than five shows
            // only its first five entries.
            this.mboundView51.setImage(imageFromItemImagesPosition0);
            this.mboundView52.setImage(imageFromItemImagesPosition1);
            this.mboundView53.setImage(imageFromItemImagesPosition2);
            this.mboundView54.setImage(imageFromItemImagesPosition3);
            this.mboundView55.setImage(imageFromItemImagesPosition4);
            this.mboundView61.setLabel(itemLabelCenterRight);
            this.mboundView71.setImage(itemImageBottomRight);
            this.mboundView72.setLabel(itemLabelBottomRight);
        }
        // Only a full refresh (the constructor's invalidateAll or a later call) runs this setup:
        // the click callback, single-line labels and fixed default image sizes. These are set on
        // the children before they execute below.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback18);
            this.mboundView11.setDefaultWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            this.mboundView11.setDefaultHeight(64);
            this.mboundView21.setSingleLine(true);
            this.mboundView31.setDefaultWidth(48);
            this.mboundView31.setDefaultHeight(48);
            this.mboundView41.setSingleLine(true);
            this.mboundView51.setDefaultWidth(32);
            this.mboundView51.setDefaultHeight(32);
            this.mboundView52.setDefaultWidth(32);
            this.mboundView52.setDefaultHeight(32);
            this.mboundView53.setDefaultWidth(32);
            this.mboundView53.setDefaultHeight(32);
            this.mboundView54.setDefaultWidth(32);
            this.mboundView54.setDefaultHeight(32);
            this.mboundView55.setDefaultWidth(32);
            this.mboundView55.setDefaultHeight(32);
            this.mboundView71.setDefaultWidth(16);
            this.mboundView71.setDefaultHeight(16);
        }
        // The children apply their own pending values in this same pass, so the whole row is
        // consistent when this method returns.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView41);
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView52);
        executeBindingsOn(mboundView53);
        executeBindingsOn(mboundView54);
        executeBindingsOn(mboundView55);
        executeBindingsOn(mboundView61);
        executeBindingsOn(mboundView71);
        executeBindingsOn(mboundView72);
        executeBindingsOn(mboundView31);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.fenbevio.iskilibrary.custom.model.ItemResortMultiImage item = mItem;
        // onClickListener
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;

        // Item and listener were copied to locals first, so each is read once per click. With a
        // dispatch, the listener gets it plus the navigation dispatch, which may be null. A null
        // item or listener drops the click without any call.
        if (item != null) {
            com.fenbevio.iskilibrary.model.Dispatch itemDispatch = item.getDispatch();
            if (itemDispatch != null) {
                if (onClickListener != null) {
                    onClickListener.onClick(itemDispatch, item.getNavigationDispatch());
                }
            }
            else {
                // Here itemDispatch is null, so the listener is called with a null dispatch, and
                // only when a navigation dispatch exists.
                com.fenbevio.iskilibrary.model.NavigationDispatch itemNavigationDispatch = item.getNavigationDispatch();
                if (itemNavigationDispatch != null && onClickListener != null) {
                    onClickListener.onClick(itemDispatch, itemNavigationDispatch);
                }
            }
        }
    }
    
    
    //endregion
    
    
    //region ===DataBinding Functions===
    
    @NonNull
    public static com.fenbevio.iskilibrary.databinding.ListItemResortMultiImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and forwards to the four-argument form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    
    @NonNull
    public static com.fenbevio.iskilibrary.databinding.ListItemResortMultiImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout with the optional parent and returns the binding
        // created for it; attachToRoot decides whether the row is added to root.
        return (com.fenbevio.iskilibrary.databinding.ListItemResortMultiImageBinding)android.databinding.DataBindingUtil.inflate(inflater, fenbevio.iskitracker.R.layout.list_item_resort_multi_image, root, attachToRoot, bindingComponent);
    }
    
    
    @NonNull
    public static com.fenbevio.iskilibrary.databinding.ListItemResortMultiImageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    
    @NonNull
    public static com.fenbevio.iskilibrary.databinding.ListItemResortMultiImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and binds the result through
        // bind.
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.list_item_resort_multi_image, null, false), bindingComponent);
    }
    
    
    @NonNull
    public static com.fenbevio.iskilibrary.databinding.ListItemResortMultiImageBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    
    @NonNull
    public static com.fenbevio.iskilibrary.databinding.ListItemResortMultiImageBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's marker string; any other view fails with a
        // RuntimeException naming the tag that was found.
        if (!"layout/list_item_resort_multi_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each successful call builds a new binding object for the view.
        return new com.fenbevio.iskilibrary.databinding.ListItemResortMultiImageBinding(bindingComponent, view);
    }
    
    
    //endregion
    
    
}

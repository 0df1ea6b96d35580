/*
 * Binds one row of a list to an ItemMultiline: images on the left and right, up to five text
 * lines, a checkmark, a remove button, a disclosure arrow and a background colour. Setters and
 * observable changes set bits in mDirtyFlags and request a rebind. executeBindings then takes
 * those bits and updates only the views whose bit masks match. Clicks on the row and on the remove
 * button pass through two callbacks into _internalCallbackOnClick. That method reads the current
 * item and listener at click time and forwards the click to the listener.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenbevio.iskilibrary.custom.model.ItemMultiline;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

import fenbevio.iskitracker.R;

import java.util.List;

public class ListItemMultilineBinding extends ViewDataBinding  implements OnClickListener.Listener {

    /**
     * Describes the layouts included in this row, which mapBindings needs in order to turn each
     * include into a child binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 13 is the total number of binding slots, the same count the constructor passes to
        // mapBindings; each include is stored at the slot index given in its int array.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Slot 1 (layoutRow) holds two image_view_image includes at slots 6 and 12; the
        // constructor casts these to imageViewImageLeft and imageViewImageRight.
        sIncludes.setIncludes(1, 
            new String[] {"image_view_image", "image_view_image"},
            new int[] {6, 12},
            new int[] {R.layout.image_view_image, R.layout.image_view_image});
        // Slot 2 (layoutContent) holds five label includes at slots 7 to 11; these become
        // textViewLabel1 to textViewLabel5, one per entry of item.lines.
        sIncludes.setIncludes(2, 
            new String[] {"text_view_label", "text_view_label", "text_view_label", "text_view_label", "text_view_label"},
            new int[] {7, 8, 9, 10, 11},
            new int[] {com.fenbevio.iskilibrary.R.layout.text_view_label, com.fenbevio.iskilibrary.R.layout.text_view_label, com.fenbevio.iskilibrary.R.layout.text_view_label, com.fenbevio.iskilibrary.R.layout.text_view_label, com.fenbevio.iskilibrary.R.layout.text_view_label});
        // Null means no views are found by plain id; every view field comes from the tagged slots.
        sViewsWithIds = null;
    }
    /**
     * Checkmark whose visibility follows item.checkmarkVisibility and whose tint, on API 21 and
     * later, follows the colour of the first line.
     */
    @NonNull
    public final ImageView imageViewCheckmark;
    /**
     * Right-hand image, watched as local field 1, so a property change on it sets dirty bit 0x2.
     */
    @Nullable
    public final ImageViewImageBinding imageViewImageRight;
    /**
     * Remove button: its visibility follows item.errorButtonVisibility, and its clicks arrive with
     * source id 2.
     */
    @NonNull
    public final ImageView imageViewRemove;
    /**
     * Read again on every binding pass and on every click, so a click always acts on the item that
     * is bound now.
     */
    @Nullable
    private ItemMultiline mItem;
    /**
     * Read only when a click arrives, so replacing the listener needs no view update.
     */
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    // 0x1 item.errorButtonVisibility, 0x2 imageViewImageRight, 0x4 item.checkmarkVisibility,
    // 0x8 item, 0x10 onClickListener, 0x20 rebind all
    private long mDirtyFlags = -1L;

    /**
     * Takes the slot array from the inflated tree, clears the binding tags, registers each include
     * as a child, and finally marks everything dirty so the first pass fills every view.
     */
    public ListItemMultilineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observable local fields, indices 0 to 2, the same indices
        // onFieldChange switches on.
        super(bindingComponent, root, 3);
        // Returns an array indexed by slot, holding either the view or, for an included layout,
        // its binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.imageViewCheckmark = (ImageView) bindings[4];
        // The tag has already served to find this view, so it is cleared from the view.
        this.imageViewCheckmark.setTag(null);
        this.imageViewImageRight = (ImageViewImageBinding) bindings[12];
        // Registers the included binding as a child of this one; the constructor does the same for
        // every include.
        setContainedBinding(this.imageViewImageRight);
        this.imageViewRemove = (ImageView) bindings[3];
        this.imageViewRemove.setTag(null);
        this.layoutRoot = (FrameLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.layoutRow = (LinearLayout) bindings[1];
        this.layoutRow.setTag(null);
        this.imageViewImageLeft = (ImageViewImageBinding) bindings[6];
        setContainedBinding(this.imageViewImageLeft);
        this.layoutContent = (LinearLayout) bindings[2];
        this.layoutContent.setTag(null);
        this.textViewLabel1 = (TextViewLabelBinding) bindings[7];
        setContainedBinding(this.textViewLabel1);
        this.textViewLabel2 = (TextViewLabelBinding) bindings[8];
        setContainedBinding(this.textViewLabel2);
        this.textViewLabel3 = (TextViewLabelBinding) bindings[9];
        setContainedBinding(this.textViewLabel3);
        this.textViewLabel4 = (TextViewLabelBinding) bindings[10];
        setContainedBinding(this.textViewLabel4);
        this.textViewLabel5 = (TextViewLabelBinding) bindings[11];
        setContainedBinding(this.textViewLabel5);
        this.imageViewDisclosure = (ImageView) bindings[5];
        this.imageViewDisclosure.setTag(null);
        // Stores this binding on the root view so it can later be found again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Source ids 1 and 2 come back to _internalCallbackOnClick and choose between row handling
        // and remove handling.
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x20 and does not OR it in, because every mask executeBindings tests
     * includes 0x20. A full rebind therefore covers all other bits.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Invalidates the children before requestRebind, so the one scheduled pass also refreshes
        // them through executeBindingsOn.
        imageViewImageLeft.invalidateAll();
        textViewLabel1.invalidateAll();
        textViewLabel2.invalidateAll();
        textViewLabel3.invalidateAll();
        textViewLabel4.invalidateAll();
        textViewLabel5.invalidateAll();
        imageViewImageRight.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads this binding's own flags under the lock first; after that, any child with pending
        // work makes the whole row count as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageViewImageLeft.hasPendingBindings()) {
            return true;
        }
        if (textViewLabel1.hasPendingBindings()) {
            return true;
        }
        if (textViewLabel2.hasPendingBindings()) {
            return true;
        }
        if (textViewLabel3.hasPendingBindings()) {
            return true;
        }
        if (textViewLabel4.hasPendingBindings()) {
            return true;
        }
        if (textViewLabel5.hasPendingBindings()) {
            return true;
        }
        if (imageViewImageRight.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Id 14 selects the item and id 17 the listener; any other id returns false so the caller
     * knows nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((ItemMultiline) variable);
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
     * Stores the field before setting bit 0x8, so the pass that sees the bit reads the new item.
     * Passing null is allowed; it clears the row to its defaults.
     */
    public void setItem(@Nullable ItemMultiline Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public ItemMultiline getItem() {
        return mItem;
    }
    /**
     * Sets 0x10, which no mask in executeBindings tests, so no view changes; the new listener
     * takes effect on the next click.
     */
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * localFieldId is the index given to updateRegistration: 0 and 2 are the item's two
     * ObservableInt fields and 1 is the right-hand image binding. Returns true only when a dirty
     * bit was set.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemErrorButtonVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeImageViewImageRight((ImageViewImageBinding) object, fieldId);
            case 2 :
                return onChangeItemCheckmarkVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Sets only 0x1, so the next pass re-reads the error button visibility under mask 0x29 without
     * redoing the item-wide work under 0x28.
     */
    private boolean onChangeItemErrorButtonVisibility(ObservableInt ItemErrorButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 makes hasPendingBindings report work, and the pass it triggers still runs the
     * children through executeBindingsOn.
     */
    private boolean onChangeImageViewImageRight(ImageViewImageBinding ImageViewImageRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which causes only the checkmark visibility to be re-read, under mask 0x2c.
     */
    private boolean onChangeItemCheckmarkVisibility(ObservableInt ItemCheckmarkVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them under the lock; a change that arrives during the pass
        // sets fresh bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep one pass on a single item and listener, even if a setter runs in the
        // middle of it.
        ItemMultiline item = mItem;
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        int itemErrorButtonVisibilityGet = 0;
        int itemCheckmarkVisibilityGet = 0;
        Image itemImageLeft = null;
        Image itemImageRight = null;
        Dispatch itemDispatch = null;
        int itemBackgroundColor = 0;
        List<Label> itemLines = null;
        boolean itemShowDisclosureIndicator = false;
        boolean itemDispatchNotNull = false;
        boolean itemShowDisclosureIndicatorNot = false;
        int itemLinesSize = 0;
        boolean itemLinesSize0 = false;
        boolean itemLinesSize1 = false;
        boolean itemLinesSize2 = false;
        boolean itemLinesSize3 = false;
        boolean itemLinesSize4 = false;
        Label itemLinesGet0 = null;
        Label itemLinesGet1 = null;
        Label itemLinesGet2 = null;
        Label itemLinesGet3 = null;
        Label itemLinesGet4 = null;
        int itemLinesGet0Color = 0;
        int imageViewDisclosureVisibility = 0;
        ObservableInt itemErrorButtonVisibility = null;
        ObservableInt itemCheckmarkVisibility = null;
        NavigationDispatch itemNavigationDispatch = null;
        boolean itemNavigationDispatchNotNull = false;
        boolean itemSelectable = false;

        // 0x2d joins the three masks used below: 0x28 for item-wide data, 0x29 for error
        // visibility and 0x2c for checkmark visibility.
        if ((dirtyFlags & 0x2dL) != 0) {

            // 0x28 is item changed (0x8) or rebind all (0x20); only then are the plain item
            // properties read again.
            if ((dirtyFlags & 0x28L) != 0) {

                    // A null item keeps the defaults: no images, colour 0, no lines, no dispatch,
                    // and the disclosure arrow hidden because the flag stays false.
                    if (item != null) {
                        // read item.imageLeft
                        itemImageLeft = item.getImageLeft();
                        // read item.imageRight
                        itemImageRight = item.getImageRight();
                        // read item.dispatch
                        itemDispatch = item.getDispatch();
                        // read item.backgroundColor
                        itemBackgroundColor = item.getBackgroundColor();
                        // read item.lines
                        itemLines = item.getLines();
                        // read item.showDisclosureIndicator
                        itemShowDisclosureIndicator = item.getShowDisclosureIndicator();
                    }

                    // read item.dispatch != null
                    itemDispatchNotNull = itemDispatch != null;
                    // read !item.showDisclosureIndicator
                    itemShowDisclosureIndicatorNot = !itemShowDisclosureIndicator;
                // Bits from 0x40 upward live only in this local copy and are never written back.
                // Each pair records which side of a condition applies, so later reads happen only
                // when needed; for example, 0x10000 (dispatch null) leads to the
                // navigationDispatch read further down.
                if((dirtyFlags & 0x28L) != 0) {
                    if(itemDispatchNotNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x28L) != 0) {
                    if(itemShowDisclosureIndicatorNot) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // A null list leaves the size at 0, so all five size tests below are false and
                    // every label receives null.
                    if (itemLines != null) {
                        // read item.lines.get(0)
                        itemLinesGet0 = getFromList(itemLines, 0);
                        // read item.lines.size()
                        itemLinesSize = itemLines.size();
                    }

                    // read !item.showDisclosureIndicator ? View.GONE : View.VISIBLE
                    imageViewDisclosureVisibility = ((itemShowDisclosureIndicatorNot) ? (View.GONE) : (View.VISIBLE));
                    // read item.lines.size() > 2
                    itemLinesSize2 = (itemLinesSize) > (2);
                    // read item.lines.size() > 3
                    itemLinesSize3 = (itemLinesSize) > (3);
                    // read item.lines.size() > 0
                    itemLinesSize0 = (itemLinesSize) > (0);
                    // read item.lines.size() > 1
                    itemLinesSize1 = (itemLinesSize) > (1);
                    // read item.lines.size() > 4
                    itemLinesSize4 = (itemLinesSize) > (4);
                if((dirtyFlags & 0x28L) != 0) {
                    if(itemLinesSize2) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x28L) != 0) {
                    if(itemLinesSize3) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x28L) != 0) {
                    if(itemLinesSize0) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x28L) != 0) {
                    if(itemLinesSize1) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x28L) != 0) {
                    if(itemLinesSize4) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // Takes the colour from the first line fetched above; when there is no first
                    // line, the colour stays 0 and is used for the checkmark tint.
                    if (itemLinesGet0 != null) {
                        // read item.lines.get(0).color
                        itemLinesGet0Color = itemLinesGet0.getColor();
                    }
            }
            // Reached when the error visibility changed (0x1), the item changed, or a full rebind
            // was requested.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (item != null) {
                        // read item.errorButtonVisibility
                        itemErrorButtonVisibility = item.getErrorButtonVisibility();
                    }
                    // Points observation slot 0 at the ObservableInt that is current now, so its
                    // later set calls reach onFieldChange case 0.
                    updateRegistration(0, itemErrorButtonVisibility);

                    if (itemErrorButtonVisibility != null) {
                        // read item.errorButtonVisibility.get()
                        itemErrorButtonVisibilityGet = itemErrorButtonVisibility.get();
                    }
            }
            // Reached when the checkmark visibility changed (0x4), the item changed, or a full
            // rebind was requested.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (item != null) {
                        // read item.checkmarkVisibility
                        itemCheckmarkVisibility = item.getCheckmarkVisibility();
                    }
                    // Same as slot 0, but for the checkmark visibility, which reports through slot
                    // 2.
                    updateRegistration(2, itemCheckmarkVisibility);

                    if (itemCheckmarkVisibility != null) {
                        // read item.checkmarkVisibility.get()
                        itemCheckmarkVisibilityGet = itemCheckmarkVisibility.get();
                    }
            }
        }

        if ((dirtyFlags & 0x800L) != 0 && itemLines != null) {
                // read item.lines.get(3)
                itemLinesGet3 = getFromList(itemLines, 3);
        }
        if ((dirtyFlags & 0x80000L) != 0 && itemLines != null) {
                // read item.lines.get(1)
                itemLinesGet1 = getFromList(itemLines, 1);
        }
        // Keeps the first line only during an item pass with a non-empty list; otherwise label 1
        // receives null.
        if ((dirtyFlags & 0x28L) == 0 || !itemLinesSize0) {
                itemLinesGet0 = null;
        }
        if ((dirtyFlags & 0x80L) != 0 && itemLines != null) {
                // read item.lines.get(4)
                itemLinesGet4 = getFromList(itemLines, 4);
        }
        // navigationDispatch is read only when dispatch is null, because a non-null dispatch
        // already makes the row selectable.
        if ((dirtyFlags & 0x10000L) != 0) {

                if (item != null) {
                    // read item.navigationDispatch
                    itemNavigationDispatch = item.getNavigationDispatch();
                }
                // read item.navigationDispatch != null
                itemNavigationDispatchNotNull = itemNavigationDispatch != null;
        }
        if ((dirtyFlags & 0x200000L) != 0 && itemLines != null) {
                // read item.lines.get(2)
                itemLinesGet2 = getFromList(itemLines, 2);
        }

        // Lines past the end of the list become null, so a longer earlier item cannot leave stale
        // text in labels 2 to 5.
        if ((dirtyFlags & 0x28L) != 0) {

                // read item.lines.size() > 4 ? item.lines.get(4) : null
                if (!itemLinesSize4) {
                    itemLinesGet4 = null;
                }
                // read item.lines.size() > 3 ? item.lines.get(3) : null
                if (!itemLinesSize3) {
                    itemLinesGet3 = null;
                }
                // read item.dispatch != null ? true : item.navigationDispatch != null
                itemSelectable = ((itemDispatchNotNull) ? (true) : (itemNavigationDispatchNotNull));
                // read item.lines.size() > 1 ? item.lines.get(1) : null
                if (!itemLinesSize1) {
                    itemLinesGet1 = null;
                }
                // read item.lines.size() > 2 ? item.lines.get(2) : null
                if (!itemLinesSize2) {
                    itemLinesGet2 = null;
                }
            // Records the selectable result as 0x200 or 0x100 in the local flags, in the same way
            // as the other condition pairs.
            if((dirtyFlags & 0x28L) != 0) {
                if(itemSelectable) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        else {
                // These values are reset here, but outside an item pass they go unused, because
                // the views they feed are touched only under 0x28.
                itemLinesGet1 = null;
                itemLinesGet2 = null;
                itemLinesGet3 = null;
                itemLinesGet4 = null;
                itemSelectable = false;
        }

        // Views fed by the item are written only in an item pass or a full rebind.
        if ((dirtyFlags & 0x28L) != 0) {
            // api target 21
            if (getBuildSdkInt() >= 21) {

                // setImageTintList exists only from API 21, so on older devices the checkmark
                // keeps its tint from the layout.
                this.imageViewCheckmark.setImageTintList(Converters.convertColorToColorStateList(itemLinesGet0Color));
            }
                this.imageViewImageRight.setImage(itemImageRight);
            // The background colour int is turned into a drawable before it is set on the root.
            ViewBindingAdapter.setBackground(this.layoutRoot, Converters.convertColorToDrawable(itemBackgroundColor));
            // HelperModule.setSelector receives true when the row has a dispatch or a
            // navigationDispatch, the same condition that makes a row click reach the listener.
            HelperModule.setSelector(this.layoutRow, itemSelectable);
                this.imageViewImageLeft.setImage(itemImageLeft);
                this.textViewLabel1.setLabel(itemLinesGet0);
                this.textViewLabel2.setLabel(itemLinesGet1);
                this.textViewLabel3.setLabel(itemLinesGet2);
                this.textViewLabel4.setLabel(itemLinesGet3);
                this.textViewLabel5.setLabel(itemLinesGet4);
            this.imageViewDisclosure.setVisibility(imageViewDisclosureVisibility);
        }
        // The checkmark visibility is an int taken directly from item.checkmarkVisibility; it
        // stays 0 when the item or the field is null.
        if ((dirtyFlags & 0x2cL) != 0) {
            this.imageViewCheckmark.setVisibility(itemCheckmarkVisibilityGet);
        }
        // Runs only on a full rebind: the default image sizes of 32 and the click listeners are
        // fixed. The callbacks read state at click time, so they never need attaching again.
        if ((dirtyFlags & 0x20L) != 0) {

                this.imageViewImageRight.setDefaultWidth(32);
                this.imageViewImageRight.setDefaultHeight(32);
            this.imageViewRemove.setOnClickListener(mCallback2);
            this.layoutRow.setOnClickListener(mCallback1);
                this.imageViewImageLeft.setDefaultWidth(32);
                this.imageViewImageLeft.setDefaultHeight(32);
        }
        // The remove button shows or hides from the error visibility int; it stays 0 when there is
        // no item or no field.
        if ((dirtyFlags & 0x29L) != 0) {
            this.imageViewRemove.setVisibility(itemErrorButtonVisibilityGet);
        }
        // Each child runs its pending bindings now, using the images and labels just given to it
        // in this pass.
        executeBindingsOn(imageViewImageLeft);
        executeBindingsOn(textViewLabel1);
        executeBindingsOn(textViewLabel2);
        executeBindingsOn(textViewLabel3);
        executeBindingsOn(textViewLabel4);
        executeBindingsOn(textViewLabel5);
        executeBindingsOn(imageViewImageRight);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        boolean listenerItemNotNull1 = false;
        // sourceId comes from the callbacks built in the constructor: 1 for the row, 2 for the
        // remove button.
        switch(sourceId) {
            // Row click: a click on a row with no item is ignored.
            case 1: {
                // localize variables for thread safety
                // item
                ItemMultiline item = mItem;
                // onClickListener
                com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
                // item != null
                boolean itemJavaLangObjectNull = false;
                // item.dispatch != null
                boolean listenerItemDispatchJavaLangObjectNull = false;
                // item.navigationDispatch
                NavigationDispatch itemNavigationDispatch = null;
                // item.dispatch
                Dispatch itemDispatch1 = null;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    itemDispatch1 = item.getDispatch();

                    listenerItemDispatchJavaLangObjectNull = (itemDispatch1) != (null);
                    // With a dispatch, the listener receives both the dispatch and the item's
                    // navigationDispatch, even if the latter is null.
                    if (listenerItemDispatchJavaLangObjectNull) {

                        if (onClickListener != null) {
                            // triggers onClick(item.dispatch, item.navigationDispatch, view, item)
                            onClickListener.onClick(itemDispatch1, item.getNavigationDispatch(), callbackArg_0, item);
                        }
                    }
                    else {

                        // read item.navigationDispatch
                        itemNavigationDispatch = item.getNavigationDispatch();
                        // read item.navigationDispatch != null && onClickListener != null
                        listenerItemNotNull1 = (itemNavigationDispatch != null) && (onClickListener != null);
                        // Without a dispatch, the click reaches the listener only if a
                        // navigationDispatch exists, and it is passed with a null dispatch. This
                        // matches the selectable flag used for the row selector.
                        if (listenerItemNotNull1) {

                            // triggers onClick(item.dispatch, item.navigationDispatch, view, item)
                            onClickListener.onClick(itemDispatch1, itemNavigationDispatch, callbackArg_0, item);
                        }
                    }
                }
                break;
            }
            // Remove click: only the listener is checked for null, so the item is passed on as it
            // stands, null included.
            case 2: {
                // localize variables for thread safety
                // item
                ItemMultiline item = mItem;
                // onClickListener != null
                boolean itemOnClickListenerJavaLangObjectNull = false;
                // onClickListener
                com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;

                itemOnClickListenerJavaLangObjectNull = (onClickListener) != (null);
                if (itemOnClickListenerJavaLangObjectNull) {

                    // triggers onClick(item)
                    onClickListener.onClick(item);
                }
                break;
            }
        }
    }
    // callback1: row click
    @Nullable
    private final OnClickListener mCallback1;
    // callback2: remove button click
    @Nullable
    private final OnClickListener mCallback2;
    /**
     * Root of the row; each item pass sets its background from item.backgroundColor.
     */
    @NonNull
    private final FrameLayout layoutRoot;
    /**
     * Carries the selector state and the row click callback, and holds the two included images.
     */
    @NonNull
    private final LinearLayout layoutRow;
    // item.imageLeft
    @Nullable
    private final ImageViewImageBinding imageViewImageLeft;
    /**
     * Holds the five label includes and has no binding of its own apart from clearing its tag.
     */
    @NonNull
    private final LinearLayout layoutContent;
    // item.lines.get(0)
    @Nullable
    private final TextViewLabelBinding textViewLabel1;
    // item.lines.get(1)
    @Nullable
    private final TextViewLabelBinding textViewLabel2;
    // item.lines.get(2)
    @Nullable
    private final TextViewLabelBinding textViewLabel3;
    // item.lines.get(3)
    @Nullable
    private final TextViewLabelBinding textViewLabel4;
    // item.lines.get(4)
    @Nullable
    private final TextViewLabelBinding textViewLabel5;
    // item.showDisclosureIndicator
    @NonNull
    private final ImageView imageViewDisclosure;
    /**
     * Uses the default binding component; otherwise the same as the four-argument form.
     */
    @NonNull
    public static ListItemMultilineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent() );
    }
    @NonNull
    public static ListItemMultilineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        // DataBindingUtil inflates list_item_multiline and returns the binding it creates for that
        // layout.
        return (ListItemMultilineBinding)DataBindingUtil.<ListItemMultilineBinding>inflate(inflater, R.layout.list_item_multiline, root, attachToRoot, bindingComponent );
    }
    @NonNull
    public static ListItemMultilineBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemMultilineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {

        // Inflates without a parent and then passes the view through bind, so the tag check
        // applies.
        return bind(inflater.inflate(R.layout.list_item_multiline, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemMultilineBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemMultilineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // The expected tag shows that the view came from the list_item_multiline layout; any other
        // view throws a RuntimeException that includes the tag it found.
        if (!"layout/list_item_multiline_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        // The constructor does the slot lookup and the first invalidation, so the binding returned
        // is ready once an item is set.
        return new ListItemMultilineBinding(bindingComponent, view);
    }
}

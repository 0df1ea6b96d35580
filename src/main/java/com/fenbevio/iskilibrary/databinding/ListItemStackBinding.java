/*
 * Binds an ItemStack to a row layout that holds up to eleven child slots, each backed by an
 * included linear_layout_stack_child binding. Setting the item or the click listener marks a bit
 * in mDirtyFlags and requests a rebind. executeBindings later snapshots and clears those bits,
 * reads the stack's size, colour, insets, height and aspect ratio, hands child slot N the Nth list
 * entry or null, and switches ten FrameLayouts between VISIBLE and GONE by the child count. The
 * listener is forwarded to every slot, and each child binding is flushed at the end of the same
 * pass. Instances come from the static inflate and bind methods, which require a view tagged for
 * list_item_stack.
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

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.custom.model.ItemStack;
import com.fenbevio.iskilibrary.custom.model.ItemStackChild;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.model.Insets;

import java.util.List;

/**
 * Holds the root LinearLayout, ten FrameLayouts and eleven nested child bindings. It turns one
 * ItemStack into at most eleven rendered children; list entries past index 10 are never read.
 */
public class ListItemStackBinding extends ViewDataBinding  {

    /**
     * Describes the included child layouts so mapBindings can create their bindings. It is shared
     * by every instance and fixed at class load.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every bound view is reached by tag or include rather than by a separate id
     * lookup.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // 22 is the total slot count of the bindings array: 11 views (indices 0 to 10) plus 11
        // includes (indices 11 to 21).
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // All includes sit under the view at index 0, the root LinearLayout, and land at array
        // indices 11 to 21, each inflated from the same child layout.
        sIncludes.setIncludes(0,
            new String[] {"linear_layout_stack_child", "linear_layout_stack_child", "linear_layout_stack_child", "linear_layout_stack_child", "linear_layout_stack_child", "linear_layout_stack_child", "linear_layout_stack_child", "linear_layout_stack_child", "linear_layout_stack_child", "linear_layout_stack_child", "linear_layout_stack_child"},
            new int[] {11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21},
            new int[] {R.layout.linear_layout_stack_child, R.layout.linear_layout_stack_child, R.layout.linear_layout_stack_child, R.layout.linear_layout_stack_child, R.layout.linear_layout_stack_child, R.layout.linear_layout_stack_child, R.layout.linear_layout_stack_child, R.layout.linear_layout_stack_child, R.layout.linear_layout_stack_child, R.layout.linear_layout_stack_child, R.layout.linear_layout_stack_child});
        // No id-only views exist, so mapBindings gets null here.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding mboundView0;
    /**
     * Root LinearLayout (bindings[0]); it receives the stack's background colour, width fix,
     * paddings and dimensions.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    /**
     * Child slot suffixes do not match list indexes: mboundView0 shows entry 0, and mboundView0N
     * for N from 2 to 11 shows entry N-1, so mboundView010 shows entry 9 and mboundView011 shows
     * entry 10.
     */
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding mboundView010;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding mboundView011;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding mboundView02;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding mboundView03;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding mboundView04;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding mboundView05;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding mboundView06;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding mboundView07;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding mboundView08;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding mboundView09;
    /**
     * mboundViewN, for N from 1 to 10, is VISIBLE only when the stack has more than N children.
     * Entry 0 has no FrameLayout whose visibility is set here.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView10;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final android.widget.FrameLayout mboundView6;
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    @NonNull
    private final android.widget.FrameLayout mboundView8;
    @NonNull
    private final android.widget.FrameLayout mboundView9;
    // variables
    @Nullable
    private ItemStack mItem;
    /**
     * Kept only to pass down to the child bindings; this class never invokes it itself.
     */
    @Nullable
    private OnClickListener mOnClickListener;

    /**
     * The 0 passed to super means no observable fields are tracked, which is why onFieldChange has
     * nothing to handle.
     */
    public ListItemStackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a 22-slot array laid out as sIncludes describes: the views occupy indices 0 to 10
        // and the child bindings occupy 11 to 21. The casts below depend on that layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.mboundView0 = (com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding) bindings[11];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that located this view during mapping, so only the root keeps a binding
        // tag.
        this.mboundView01.setTag(null);
        this.mboundView010 = (com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding) bindings[20];
        setContainedBinding(this.mboundView010);
        this.mboundView011 = (com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding) bindings[21];
        setContainedBinding(this.mboundView011);
        this.mboundView02 = (com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding) bindings[12];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding) bindings[13];
        setContainedBinding(this.mboundView03);
        this.mboundView04 = (com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding) bindings[14];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding) bindings[15];
        setContainedBinding(this.mboundView05);
        this.mboundView06 = (com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding) bindings[16];
        setContainedBinding(this.mboundView06);
        this.mboundView07 = (com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding) bindings[17];
        setContainedBinding(this.mboundView07);
        this.mboundView08 = (com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding) bindings[18];
        setContainedBinding(this.mboundView08);
        this.mboundView09 = (com.fenbevio.iskilibrary.databinding.LinearLayoutStackChildBinding) bindings[19];
        setContainedBinding(this.mboundView09);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view back to this binding, so a later lookup from the view finds this
        // instance.
        setRootTag(root);
        // Replaces the initial all-ones mDirtyFlags with the invalidate-all bit, so the first pass
        // pushes every value to the views and children.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x4. That bit is covered by both the 0x5 and 0x6 masks in
     * executeBindings, so the next pass recomputes every item-derived value and re-sends the
     * listener. Each child is invalidated too, so it rebinds fully.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4l;
        }
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        mboundView04.invalidateAll();
        mboundView05.invalidateAll();
        mboundView06.invalidateAll();
        mboundView07.invalidateAll();
        mboundView08.invalidateAll();
        mboundView09.invalidateAll();
        mboundView010.invalidateAll();
        mboundView011.invalidateAll();
        requestRebind();
    }

    /**
     * Reads its own bits under the same lock the setters use, then asks each child in turn. It
     * returns true at the first pending one, so a child with unflushed changes counts even when
     * this binding is clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        if (mboundView05.hasPendingBindings()) {
            return true;
        }
        if (mboundView06.hasPendingBindings()) {
            return true;
        }
        if (mboundView07.hasPendingBindings()) {
            return true;
        }
        if (mboundView08.hasPendingBindings()) {
            return true;
        }
        if (mboundView09.hasPendingBindings()) {
            return true;
        }
        if (mboundView010.hasPendingBindings()) {
            return true;
        }
        if (mboundView011.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ids 14 and 17 are the ones setItem and setOnClickListener announce through
     * notifyPropertyChanged. An unknown id returns false and changes nothing. A value of the wrong
     * type for a known id fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (14 == variableId) {
                setItem((ItemStack) variable);
            }
            else if (17 == variableId) {
                setOnClickListener((OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * The field is written outside the lock, and only the dirty bit 0x1 is set inside it. Nothing
     * is bound until executeBindings runs. A null item is allowed: the next pass then treats the
     * stack as empty, with zero colour, height and aspect ratio, null paddings and null in every
     * child slot.
     */
    public void setItem(@Nullable ItemStack Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public ItemStack getItem() {
        return mItem;
    }
    /**
     * Sets bit 0x2 only, so the next pass re-runs just the listener block. Child items, visibility
     * and layout are not re-pushed.
     */
    public void setOnClickListener(@Nullable OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Always false, because this binding registers no observable fields (see the 0 passed to
     * super).
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears mDirtyFlags in one locked step. A setter that runs during the pass then
     * sets its bit again and schedules another pass instead of being lost. All branch bits added
     * below live only in the local copy.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the item is null. For example, countItems
        // stays 0 and every slot is emptied.
        int countItems = 0;
        Insets itemInsets = null;
        int height = 0;
        float aspectRatio = 0;
        com.fenbevio.iskilibrary.custom.model.ItemStack item = mItem;
        List<ItemStackChild> itemItems = null;
        int itemBackgroundColor = 0;
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        int[] viewUtilSetPaddingsItemInsetsPaddings = null;
        // countItemsIntN: the stack has more than N children
        boolean countItemsInt0 = false;
        boolean countItemsInt1 = false;
        boolean countItemsInt2 = false;
        boolean countItemsInt3 = false;
        boolean countItemsInt4 = false;
        boolean countItemsInt5 = false;
        boolean countItemsInt6 = false;
        boolean countItemsInt7 = false;
        boolean countItemsInt8 = false;
        boolean countItemsInt9 = false;
        boolean countItemsInt10 = false;
        int countItemsInt1VISIBLEGONE = 0;
        int countItemsInt2VISIBLEGONE = 0;
        int countItemsInt3VISIBLEGONE = 0;
        int countItemsInt4VISIBLEGONE = 0;
        int countItemsInt5VISIBLEGONE = 0;
        int countItemsInt6VISIBLEGONE = 0;
        int countItemsInt7VISIBLEGONE = 0;
        int countItemsInt8VISIBLEGONE = 0;
        int countItemsInt9VISIBLEGONE = 0;
        int countItemsInt10VISIBLEGONE = 0;
        ItemStackChild itemsGet0 = null;
        ItemStackChild itemsGet1 = null;
        ItemStackChild itemsGet2 = null;
        ItemStackChild itemsGet3 = null;
        ItemStackChild itemsGet4 = null;
        ItemStackChild itemsGet5 = null;
        ItemStackChild itemsGet6 = null;
        ItemStackChild itemsGet7 = null;
        ItemStackChild itemsGet8 = null;
        ItemStackChild itemsGet9 = null;
        ItemStackChild itemsGet10 = null;
        // 0x5 selects a pass where the item changed (0x1) or everything was invalidated (0x4).
        if ((dirtyFlags & 0x5l) != 0) {
            if(item != null) {
            // read item.height
            height = item.getHeight();
            // read item.backgroundColor
            itemBackgroundColor = item.getBackgroundColor();
            // read item.aspectRatio
            aspectRatio = item.getAspectRatio();
            // read item.items
            itemItems = item.getItems();
            // read item.insets
            itemInsets = item.getInsets();
            }
            // A null item or a null list both leave countItems at 0, which hides FrameLayouts 1 to
            // 10 and nulls every slot.
            if (itemItems != null) {
                // read item.items.size()
                countItems = itemItems.size();
            }
            // Null insets leave the paddings array null, and that null is passed on to
            // setPaddings.
            if (itemInsets != null) {
                // read item.insets.paddings
                viewUtilSetPaddingsItemInsetsPaddings = itemInsets.getPaddings();
            }
            // Worked example: with 3 children, countItemsInt0, Int1 and Int2 are true, and Int3 to
            // Int10 are false.
            countItemsInt5 = (countItems) > (0x5);
            countItemsInt2 = (countItems) > (0x2);
            countItemsInt8 = (countItems) > (0x8);
            countItemsInt3 = (countItems) > (0x3);
            countItemsInt0 = (countItems) > (0x0);
            countItemsInt6 = (countItems) > (0x6);
            countItemsInt9 = (countItems) > (0x9);
            countItemsInt10 = (countItems) > (0xa);
            countItemsInt4 = (countItems) > (0x4);
            countItemsInt1 = (countItems) > (0x1);
            countItemsInt7 = (countItems) > (0x7);
                // For each N, the true branch sets a pair of local bits, one of which later gates
                // the read of entry N; the false branch sets a different pair. With 3 children,
                // only 0x1000, 0x4000000 and 0x10000000000 among the gating bits get set, so only
                // entries 0, 1 and 2 are read.
                if ((dirtyFlags & 0x5l) != 0) {
                    if (countItemsInt5) {
                            dirtyFlags |= 0x10000000l;
                            dirtyFlags |= 0x400000000l;
                    }
                    else {
                            dirtyFlags |= 0x8000000l;
                            dirtyFlags |= 0x200000000l;
                    }
                }
                if ((dirtyFlags & 0x5l) != 0) {
                    if (countItemsInt2) {
                            dirtyFlags |= 0x10l;
                            dirtyFlags |= 0x10000000000l;
                    }
                    else {
                            dirtyFlags |= 0x8l;
                            dirtyFlags |= 0x8000000000l;
                    }
                }
                if ((dirtyFlags & 0x5l) != 0) {
                    if (countItemsInt8) {
                            dirtyFlags |= 0x4000l;
                            dirtyFlags |= 0x100000l;
                    }
                    else {
                            dirtyFlags |= 0x2000l;
                            dirtyFlags |= 0x80000l;
                    }
                }
                if ((dirtyFlags & 0x5l) != 0) {
                    if (countItemsInt3) {
                            dirtyFlags |= 0x400l;
                            dirtyFlags |= 0x400000l;
                    }
                    else {
                            dirtyFlags |= 0x200l;
                            dirtyFlags |= 0x200000l;
                    }
                }
                if ((dirtyFlags & 0x5l) != 0) {
                    if (countItemsInt0) {
                            dirtyFlags |= 0x1000l;
                    }
                    else {
                            dirtyFlags |= 0x800l;
                    }
                }
                if ((dirtyFlags & 0x5l) != 0) {
                    if (countItemsInt6) {
                            dirtyFlags |= 0x10000l;
                            dirtyFlags |= 0x1000000l;
                    }
                    else {
                            dirtyFlags |= 0x8000l;
                            dirtyFlags |= 0x800000l;
                    }
                }
                if ((dirtyFlags & 0x5l) != 0) {
                    if (countItemsInt9) {
                            dirtyFlags |= 0x100l;
                            dirtyFlags |= 0x1000000000l;
                    }
                    else {
                            dirtyFlags |= 0x80l;
                            dirtyFlags |= 0x800000000l;
                    }
                }
                if ((dirtyFlags & 0x5l) != 0) {
                    if (countItemsInt10) {
                            dirtyFlags |= 0x4000000000l;
                            dirtyFlags |= 0x40000000000l;
                    }
                    else {
                            dirtyFlags |= 0x2000000000l;
                            dirtyFlags |= 0x20000000000l;
                    }
                }
                if ((dirtyFlags & 0x5l) != 0) {
                    if (countItemsInt4) {
                            dirtyFlags |= 0x40l;
                            dirtyFlags |= 0x40000l;
                    }
                    else {
                            dirtyFlags |= 0x20l;
                            dirtyFlags |= 0x20000l;
                    }
                }
                if ((dirtyFlags & 0x5l) != 0) {
                    if (countItemsInt1) {
                            dirtyFlags |= 0x4000000l;
                            dirtyFlags |= 0x100000000l;
                    }
                    else {
                            dirtyFlags |= 0x2000000l;
                            dirtyFlags |= 0x80000000l;
                    }
                }
                if ((dirtyFlags & 0x5l) != 0) {
                    if (countItemsInt7) {
                            dirtyFlags |= 0x40000000l;
                            dirtyFlags |= 0x100000000000l;
                    }
                    else {
                            dirtyFlags |= 0x20000000l;
                            dirtyFlags |= 0x80000000000l;
                    }
                }
            // Converts each count test into a visibility constant, so FrameLayout N shows only
            // when entry N exists.
            countItemsInt8VISIBLEGONE = ((countItemsInt8) ? (View.VISIBLE) : (View.GONE));
            countItemsInt3VISIBLEGONE = ((countItemsInt3) ? (View.VISIBLE) : (View.GONE));
            countItemsInt6VISIBLEGONE = ((countItemsInt6) ? (View.VISIBLE) : (View.GONE));
            countItemsInt9VISIBLEGONE = ((countItemsInt9) ? (View.VISIBLE) : (View.GONE));
            countItemsInt10VISIBLEGONE = ((countItemsInt10) ? (View.VISIBLE) : (View.GONE));
            countItemsInt4VISIBLEGONE = ((countItemsInt4) ? (View.VISIBLE) : (View.GONE));
            countItemsInt1VISIBLEGONE = ((countItemsInt1) ? (View.VISIBLE) : (View.GONE));
            countItemsInt7VISIBLEGONE = ((countItemsInt7) ? (View.VISIBLE) : (View.GONE));
            countItemsInt5VISIBLEGONE = ((countItemsInt5) ? (View.VISIBLE) : (View.GONE));
            countItemsInt2VISIBLEGONE = ((countItemsInt2) ? (View.VISIBLE) : (View.GONE));
        }

            // Each read runs only if its gating bit was set on the true branch above, so the index
            // is always below the list size. Bits are tested on the local copy, so a listener-only
            // pass reads nothing.
            if ((dirtyFlags & 0x40000000l) != 0) {
                    if (itemItems != null) {
                        // read items.get(7)
                        itemsGet7 = getFromList(itemItems, 7);
                    }
            }
            if ((dirtyFlags & 0x10000000000l) != 0) {
                    if (itemItems != null) {
                        // read items.get(2)
                        itemsGet2 = getFromList(itemItems, 2);
                    }
            }
            if ((dirtyFlags & 0x400000000l) != 0) {
                    if (itemItems != null) {
                        // read items.get(5)
                        itemsGet5 = getFromList(itemItems, 5);
                    }
            }
            if ((dirtyFlags & 0x40000000000l) != 0) {
                    if (itemItems != null) {
                        // read items.get(10)
                        itemsGet10 = getFromList(itemItems, 10);
                    }
            }
            if ((dirtyFlags & 0x4000l) != 0) {
                    if (itemItems != null) {
                        // read items.get(8)
                        itemsGet8 = getFromList(itemItems, 8);
                    }
            }
            if ((dirtyFlags & 0x1000l) != 0) {
                    if (itemItems != null) {
                        // read items.get(0)
                        itemsGet0 = getFromList(itemItems, 0);
                    }
            }
            if ((dirtyFlags & 0x400l) != 0) {
                    if (itemItems != null) {
                        // read items.get(3)
                        itemsGet3 = getFromList(itemItems, 3);
                    }
            }
            if ((dirtyFlags & 0x1000000l) != 0) {
                    if (itemItems != null) {
                        // read items.get(6)
                        itemsGet6 = getFromList(itemItems, 6);
                    }
            }
            if ((dirtyFlags & 0x100l) != 0) {
                    if (itemItems != null) {
                        // read items.get(9)
                        itemsGet9 = getFromList(itemItems, 9);
                    }
            }
            if ((dirtyFlags & 0x4000000l) != 0) {
                    if (itemItems != null) {
                        // read items.get(1)
                        itemsGet1 = getFromList(itemItems, 1);
                    }
            }
            if ((dirtyFlags & 0x40000l) != 0) {
                    if (itemItems != null) {
                        // read items.get(4)
                        itemsGet4 = getFromList(itemItems, 4);
                    }
            }
        // Forces null into every slot at or past the list size, so a slot that showed an entry
        // under a larger earlier list is cleared. With 3 children, itemsGet3 to itemsGet10 end up
        // null.
        if ((dirtyFlags & 0x5l) != 0) {
                if(!countItemsInt9) {
                    itemsGet9 = null;
                }
                if(!countItemsInt3) {
                    itemsGet3 = null;
                }
                if(!countItemsInt0) {
                    itemsGet0 = null;
                }
                if(!countItemsInt8) {
                    itemsGet8 = null;
                }
                if(!countItemsInt4) {
                    itemsGet4 = null;
                }
                if(!countItemsInt10) {
                    itemsGet10 = null;
                }
                if(!countItemsInt7) {
                    itemsGet7 = null;
                }
                if(!countItemsInt2) {
                    itemsGet2 = null;
                }
                if(!countItemsInt5) {
                    itemsGet5 = null;
                }
                if(!countItemsInt6) {
                    itemsGet6 = null;
                }
                if(!countItemsInt1) {
                    itemsGet1 = null;
                }
        }
        // Pushes new values into each child's variables; the children render them when
        // executeBindingsOn flushes them at the end of this method.
        if ((dirtyFlags & 0x5l) != 0) {
            this.mboundView0.setItem(itemsGet0);
            this.mboundView0.setCount(countItems);
            this.mboundView0.setParentAspectRatio(aspectRatio);
            // Wraps the integer colour as a drawable for the root background. A null item gives
            // colour 0.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView01, android.databinding.adapters.Converters.convertColorToDrawable(itemBackgroundColor));
            // Receives the raw item, which may be null, together with the root view.
            com.fenbevio.iskilibrary.helper.HelperModule.fixStackWidth(this.mboundView01, item);
            com.fenbevio.iskilibrary.helper.HelperModule.setPaddings(this.mboundView01, viewUtilSetPaddingsItemInsetsPaddings);
            // Height and aspect ratio come from the item, or 0 for both when it is null.
            com.fenbevio.iskilibrary.helper.HelperModule.setViewDimensions(this.mboundView01, height, aspectRatio, -1, -2);
            // mboundView010 takes entry 9 and mboundView011 takes entry 10, following the shifted
            // suffix scheme noted at the fields.
            this.mboundView010.setItem(itemsGet9);
            this.mboundView010.setCount(countItems);
            this.mboundView010.setParentAspectRatio(aspectRatio);
            this.mboundView011.setItem(itemsGet10);
            this.mboundView011.setCount(countItems);
            this.mboundView011.setParentAspectRatio(aspectRatio);
            this.mboundView02.setItem(itemsGet1);
            this.mboundView02.setCount(countItems);
            this.mboundView02.setParentAspectRatio(aspectRatio);
            this.mboundView03.setItem(itemsGet2);
            this.mboundView03.setCount(countItems);
            this.mboundView03.setParentAspectRatio(aspectRatio);
            this.mboundView04.setItem(itemsGet3);
            this.mboundView04.setCount(countItems);
            this.mboundView04.setParentAspectRatio(aspectRatio);
            this.mboundView05.setItem(itemsGet4);
            this.mboundView05.setCount(countItems);
            this.mboundView05.setParentAspectRatio(aspectRatio);
            this.mboundView06.setItem(itemsGet5);
            this.mboundView06.setCount(countItems);
            this.mboundView06.setParentAspectRatio(aspectRatio);
            this.mboundView07.setItem(itemsGet6);
            this.mboundView07.setCount(countItems);
            this.mboundView07.setParentAspectRatio(aspectRatio);
            this.mboundView08.setItem(itemsGet7);
            this.mboundView08.setCount(countItems);
            this.mboundView08.setParentAspectRatio(aspectRatio);
            this.mboundView09.setItem(itemsGet8);
            this.mboundView09.setCount(countItems);
            this.mboundView09.setParentAspectRatio(aspectRatio);
            // With 3 children, FrameLayouts 1 and 2 become VISIBLE, and 3 to 10 become GONE.
            this.mboundView1.setVisibility(countItemsInt1VISIBLEGONE);
            this.mboundView10.setVisibility(countItemsInt10VISIBLEGONE);
            this.mboundView2.setVisibility(countItemsInt2VISIBLEGONE);
            this.mboundView3.setVisibility(countItemsInt3VISIBLEGONE);
            this.mboundView4.setVisibility(countItemsInt4VISIBLEGONE);
            this.mboundView5.setVisibility(countItemsInt5VISIBLEGONE);
            this.mboundView6.setVisibility(countItemsInt6VISIBLEGONE);
            this.mboundView7.setVisibility(countItemsInt7VISIBLEGONE);
            this.mboundView8.setVisibility(countItemsInt8VISIBLEGONE);
            this.mboundView9.setVisibility(countItemsInt9VISIBLEGONE);
        }
        // 0x6 selects a listener change (0x2) or invalidate-all (0x4). The same listener instance,
        // possibly null, goes to all eleven slots.
        if ((dirtyFlags & 0x6l) != 0) {
            this.mboundView0.setOnClickListener(onClickListener);
            this.mboundView010.setOnClickListener(onClickListener);
            this.mboundView011.setOnClickListener(onClickListener);
            this.mboundView02.setOnClickListener(onClickListener);
            this.mboundView03.setOnClickListener(onClickListener);
            this.mboundView04.setOnClickListener(onClickListener);
            this.mboundView05.setOnClickListener(onClickListener);
            this.mboundView06.setOnClickListener(onClickListener);
            this.mboundView07.setOnClickListener(onClickListener);
            this.mboundView08.setOnClickListener(onClickListener);
            this.mboundView09.setOnClickListener(onClickListener);
        }
        // Runs after the child variables above are set, so each child binds its new item, count,
        // ratio and listener within this same pass rather than waiting for its own rebind.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
        executeBindingsOn(mboundView04);
        executeBindingsOn(mboundView05);
        executeBindingsOn(mboundView06);
        executeBindingsOn(mboundView07);
        executeBindingsOn(mboundView08);
        executeBindingsOn(mboundView09);
        executeBindingsOn(mboundView010);
        executeBindingsOn(mboundView011);
    }

    /**
     * Uses the default binding component. Whether the view is attached to root depends on
     * attachToRoot.
     */
    @NonNull
    public static ListItemStackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemStackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates list_item_stack from fenbevio.iskitracker.R. The cast requires that layout to
        // map to this binding class.
        return (ListItemStackBinding) DataBindingUtil.inflate(inflater, fenbevio.iskitracker.R.layout.list_item_stack, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and the default component.
     */
    @NonNull
    public static ListItemStackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemStackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and sends the view through bind, so the tag check there applies
        // to this path.
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.list_item_stack, null, false), bindingComponent);
    }
    /**
     * Wraps a view that is already inflated, using the default component.
     */
    @NonNull
    public static ListItemStackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not the one this layout carries, throwing a RuntimeException
     * that shows the actual tag. Otherwise it builds a new binding over the view, and the
     * constructor maps and invalidates everything.
     */
    @NonNull
    public static ListItemStackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/list_item_stack_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemStackBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Binds one advanced-search list row: a FrameLayout root whose background comes from the item's
 * color, holding a LinearLayout that includes ten frame_layout_selector bindings, one for each of
 * the first ten entries of the item's Selector list. Setters store the item, the click listener
 * and the view-model listener, set a bit in mDirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits under the lock and pushes only the changed values into the
 * root, the styling helper and the ten included bindings. Invalidation, pending-binding checks and
 * the lifecycle owner are forwarded to every included binding, so the whole row updates as one
 * unit.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.custom.model.ItemAdvancedSearch;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;

/**
 * Row binding with three variables and ten included selector bindings; the only shared mutable
 * state is mDirtyFlags, which is always read and written while synchronized on this instance.
 */
public class ListItemAdvancedSearchBinding extends ViewDataBinding  {

    /**
     * Describes the include structure for mapBindings: twelve binding slots, with the LinearLayout
     * at index 1 holding ten copies of the selector layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view here is looked up by id; every bound view is reached through its layout
     * tag or as an include.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 12 matches the slot count passed to mapBindings in the constructor: root in slot 0,
        // LinearLayout in slot 1, and included selectors in slots 2 to 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The three arrays run in parallel: entry k is included under the view at index 1, lands
        // in bindings slot k+2 and uses the frame_layout_selector layout. Adding or removing a
        // selector slot means changing these arrays, the size 12, the constructor casts and every
        // per-slot list in executeBindings together.
        sIncludes.setIncludes(1, 
            new String[] {"frame_layout_selector", "frame_layout_selector", "frame_layout_selector", "frame_layout_selector", "frame_layout_selector", "frame_layout_selector", "frame_layout_selector", "frame_layout_selector", "frame_layout_selector", "frame_layout_selector"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
            new int[] {com.fenbevio.iskilibrary.R.layout.frame_layout_selector,
                com.fenbevio.iskilibrary.R.layout.frame_layout_selector,
                com.fenbevio.iskilibrary.R.layout.frame_layout_selector,
                com.fenbevio.iskilibrary.R.layout.frame_layout_selector,
                com.fenbevio.iskilibrary.R.layout.frame_layout_selector,
                com.fenbevio.iskilibrary.R.layout.frame_layout_selector,
                com.fenbevio.iskilibrary.R.layout.frame_layout_selector,
                com.fenbevio.iskilibrary.R.layout.frame_layout_selector,
                com.fenbevio.iskilibrary.R.layout.frame_layout_selector,
                com.fenbevio.iskilibrary.R.layout.frame_layout_selector});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Root LinearLayout passed to HelperModule.styleAdvancedSearch; it also hosts the ten included
     * selector bindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Taken from bindings slot 11 and given list index 9, the last entry shown; mboundView11
     * through mboundView19 take slots 2 to 10 and indexes 0 to 8.
     */
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding mboundView110;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding mboundView11;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding mboundView12;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding mboundView13;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding mboundView14;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding mboundView15;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding mboundView16;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding mboundView17;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding mboundView18;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding mboundView19;
    // variables
    @Nullable
    private ItemAdvancedSearch mItem;
    /**
     * Handed unchanged to every included selector binding; this class never invokes it itself.
     */
    @Nullable
    private OnClickListener mOnClickListener;
    /**
     * Passed both to the styling helper for the LinearLayout and to each of the ten selector
     * bindings.
     */
    @Nullable
    private CustomViewModelListener mCustomViewModelListener;

    /**
     * Builds the binding from a view already inflated from list_item_advanced_search; the 0 tells
     * the base class this binding observes no fields, which is why onFieldChange always returns
     * false.
     */
    public ListItemAdvancedSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tagged views and the includes described in sIncludes and returns
        // them by slot; each included selector comes back as its own binding object.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding) bindings[2];
        // Registers the included binding as contained in this one, so the base class tracks it
        // together with this binding.
        setContainedBinding(this.mboundView11);
        // Slot 11 is the tenth include; the casts are listed out of name order, but each index
        // must match the slot given in sIncludes.
        this.mboundView110 = (com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding) bindings[11];
        setContainedBinding(this.mboundView110);
        this.mboundView12 = (com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding) bindings[4];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding) bindings[5];
        setContainedBinding(this.mboundView14);
        this.mboundView15 = (com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding) bindings[6];
        setContainedBinding(this.mboundView15);
        this.mboundView16 = (com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding) bindings[7];
        setContainedBinding(this.mboundView16);
        this.mboundView17 = (com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding) bindings[8];
        setContainedBinding(this.mboundView17);
        this.mboundView18 = (com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding) bindings[9];
        setContainedBinding(this.mboundView18);
        this.mboundView19 = (com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding) bindings[10];
        setContainedBinding(this.mboundView19);
        // Stores this binding on the root view so DataBindingUtil can later find it from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view; otherwise a fresh
        // row would stay empty until a variable was set.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the flags: bit 0x8 alone stands for a full refresh, and every
     * mask executeBindings tests includes it, so all branches run. Each included binding is
     * invalidated too, then one rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated outside this binding's lock; each keeps its own dirty flags.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        mboundView15.invalidateAll();
        mboundView16.invalidateAll();
        mboundView17.invalidateAll();
        mboundView18.invalidateAll();
        mboundView19.invalidateAll();
        mboundView110.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding's own flags are nonzero or any of the ten included bindings
     * still has work; the first hit short-circuits the remaining checks.
     */
    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the writes in the setters and executeBindings, so a bit set from
        // another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        if (mboundView15.hasPendingBindings()) {
            return true;
        }
        if (mboundView16.hasPendingBindings()) {
            return true;
        }
        if (mboundView17.hasPendingBindings()) {
            return true;
        }
        if (mboundView18.hasPendingBindings()) {
            return true;
        }
        if (mboundView19.hasPendingBindings()) {
            return true;
        }
        if (mboundView110.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable by numeric id to its typed setter: 14 to setItem, 17 to
     * setOnClickListener, 7 to setCustomViewModelListener. Any other id is ignored and returns
     * false; a value of the wrong type for a known id fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((ItemAdvancedSearch) variable);
        }
        else if (17 == variableId) {
            setOnClickListener((OnClickListener) variable);
        }
        else if (7 == variableId) {
            setCustomViewModelListener((CustomViewModelListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item, sets bit 0x1 and schedules a rebind; the background and selectors are
     * recomputed on the next executeBindings, not here. notifyPropertyChanged(14) tells observers
     * of this binding that the item changed.
     */
    public void setItem(@Nullable ItemAdvancedSearch Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public ItemAdvancedSearch getItem() {
        return mItem;
    }
    /**
     * Sets bit 0x2, which in executeBindings only drives the listener hand-off to the selector
     * bindings.
     */
    public void setOnClickListener(@Nullable OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    /**
     * Sets bit 0x4; in executeBindings this reruns the LinearLayout styling and re-sets the
     * listener on every selector binding, but does not re-read the item's selectors.
     */
    public void setCustomViewModelListener(@Nullable CustomViewModelListener CustomViewModelListener) {
        this.mCustomViewModelListener = CustomViewModelListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public CustomViewModelListener getCustomViewModelListener() {
        return mCustomViewModelListener;
    }

    /**
     * Always false: this binding registers no observable fields, so no field change can require a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and clears the dirty bits, works out which of up to ten selectors exist and pushes
     * values into the views. Size comparisons are recorded as extra bits (0x10 and above) in the
     * local copy only, and those bits decide which list entries are read. Example: a list of three
     * sets 0x200, 0x20000 and 0x800000, so only entries 0, 1 and 2 are fetched and the other seven
     * slots receive null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing inside the lock means a setter that runs during this pass sets its bit again
        // and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenbevio.iskilibrary.custom.model.ItemAdvancedSearch item = mItem;
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener customViewModelListener = mCustomViewModelListener;
        int background = 0;
        java.util.List<com.fenbevio.iskilibrary.custom.model.Selector> itemItems = null;
        // Stays 0 when the item or its list is null, which makes every comparison below false.
        int itemItemsSize = 0;
        boolean itemItemsSizeGt5 = false;
        boolean itemItemsSizeGt2 = false;
        boolean itemItemsSizeGt8 = false;
        boolean itemItemsSizeGt3 = false;
        boolean itemItemsSizeGt0 = false;
        boolean itemItemsSizeGt6 = false;
        boolean itemItemsSizeGt9 = false;
        boolean itemItemsSizeGt4 = false;
        boolean itemItemsSizeGt1 = false;
        boolean itemItemsSizeGt7 = false;

        // 0xd covers item, customViewModelListener and full invalidation; only the item part, 0x9,
        // reads anything inside this block.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {

                // A null item leaves background 0 and the list null, so the size is 0, every
                // comparison is false and all ten selectors are cleared.
                if (item != null) {
                    // read item.backgroundColor
                    background = item.getBackgroundColor();
                    // read item.items
                    itemItems = item.getItems();
                }


                // read item.items.size()
                itemItemsSize = ((itemItems) != null) ? itemItems.size() : 0;

                // read item.items.size() > 5
                itemItemsSizeGt5 = (itemItemsSize) > (5);
                // read item.items.size() > 2
                itemItemsSizeGt2 = (itemItemsSize) > (2);
                // read item.items.size() > 8
                itemItemsSizeGt8 = (itemItemsSize) > (8);
                // read item.items.size() > 3
                itemItemsSizeGt3 = (itemItemsSize) > (3);
                // read item.items.size() > 0
                itemItemsSizeGt0 = (itemItemsSize) > (0);
                // read item.items.size() > 6
                itemItemsSizeGt6 = (itemItemsSize) > (6);
                // read item.items.size() > 9
                itemItemsSizeGt9 = (itemItemsSize) > (9);
                // read item.items.size() > 4
                itemItemsSizeGt4 = (itemItemsSize) > (4);
                // read item.items.size() > 1
                itemItemsSizeGt1 = (itemItemsSize) > (1);
                // read item.items.size() > 7
                itemItemsSizeGt7 = (itemItemsSize) > (7);
            // For each index n one of a pair of bits is set, the higher one when the list has more
            // than n entries. The higher bits per index are 0x200 for 0, 0x20000 for 1, 0x800000
            // for 2, 0x80 for 3, 0x2000 for 4, 0x200000 for 5, 0x8000 for 6, 0x80000 for 7, 0x800
            // for 8 and 0x20 for 9.
            if((dirtyFlags & 0x9L) != 0) {
                if(itemItemsSizeGt5) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(itemItemsSizeGt2) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(itemItemsSizeGt8) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(itemItemsSizeGt3) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                // A non-empty list sets 0x200, which later allows reading entry 0; an empty one
                // sets 0x100 instead.
                if(itemItemsSizeGt0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(itemItemsSizeGt6) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                // Index 9 is the tenth and last slot; entries past it have no selector view and
                // are never shown.
                if(itemItemsSizeGt9) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(itemItemsSizeGt4) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(itemItemsSizeGt1) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(itemItemsSizeGt7) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            }
        }

        // Holders for fetched entries; each stays null unless its bit was set above.
        com.fenbevio.iskilibrary.custom.model.Selector itemItems7 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItems2 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItems5 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItems8 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItems0 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItems3 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItems6 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItems9 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItems1 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItems4 = null;

        // Fetches entry 7 only when the list has at least eight entries; that size check is what
        // keeps the index in range.
        if ((dirtyFlags & 0x80000L) != 0) {

                // A set size bit already implies a non-null list, since a null list gives size 0;
                // this check repeats that guard.
                if (itemItems != null) {
                    // read item.items.get(7)
                    itemItems7 = getFromList(itemItems, 7);
                }
        }
        if ((dirtyFlags & 0x800000L) != 0) {

                if (itemItems != null) {
                    // read item.items.get(2)
                    itemItems2 = getFromList(itemItems, 2);
                }
        }
        if ((dirtyFlags & 0x200000L) != 0) {

                if (itemItems != null) {
                    // read item.items.get(5)
                    itemItems5 = getFromList(itemItems, 5);
                }
        }
        if ((dirtyFlags & 0x800L) != 0) {

                if (itemItems != null) {
                    // read item.items.get(8)
                    itemItems8 = getFromList(itemItems, 8);
                }
        }
        if ((dirtyFlags & 0x200L) != 0) {

                // With an empty list 0x100 is set instead of 0x200, so this block is skipped and
                // entry 0 stays null.
                if (itemItems != null) {
                    // read item.items.get(0)
                    itemItems0 = getFromList(itemItems, 0);
                }
        }
        if ((dirtyFlags & 0x80L) != 0) {

                if (itemItems != null) {
                    // read item.items.get(3)
                    itemItems3 = getFromList(itemItems, 3);
                }
        }
        if ((dirtyFlags & 0x8000L) != 0) {

                if (itemItems != null) {
                    // read item.items.get(6)
                    itemItems6 = getFromList(itemItems, 6);
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {

                if (itemItems != null) {
                    // read item.items.get(9)
                    itemItems9 = getFromList(itemItems, 9);
                }
        }
        if ((dirtyFlags & 0x20000L) != 0) {

                if (itemItems != null) {
                    // read item.items.get(1)
                    itemItems1 = getFromList(itemItems, 1);
                }
        }
        if ((dirtyFlags & 0x2000L) != 0) {

                if (itemItems != null) {
                    // read item.items.get(4)
                    itemItems4 = getFromList(itemItems, 4);
                }
        }

        // Final value per slot: the entry when the list is long enough, otherwise null, so a
        // shorter list clears selectors left over from a previous item.
        com.fenbevio.iskilibrary.custom.model.Selector itemItemsSizeGt0ItemItems0 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItemsSizeGt1ItemItems1 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItemsSizeGt2ItemItems2 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItemsSizeGt3ItemItems3 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItemsSizeGt4ItemItems4 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItemsSizeGt5ItemItems5 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItemsSizeGt6ItemItems6 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItemsSizeGt7ItemItems7 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItemsSizeGt8ItemItems8 = null;
        com.fenbevio.iskilibrary.custom.model.Selector itemItemsSizeGt9ItemItems9 = null;
        // Runs only when the item changed or everything was invalidated; otherwise the selectors
        // keep their current values.
        if ((dirtyFlags & 0x9L) != 0) {

                // read item.items.size() > n ? item.items.get(n) : null
                itemItemsSizeGt0ItemItems0 = itemItemsSizeGt0 ? itemItems0 : null;
                itemItemsSizeGt1ItemItems1 = itemItemsSizeGt1 ? itemItems1 : null;
                itemItemsSizeGt2ItemItems2 = itemItemsSizeGt2 ? itemItems2 : null;
                itemItemsSizeGt3ItemItems3 = itemItemsSizeGt3 ? itemItems3 : null;
                itemItemsSizeGt4ItemItems4 = itemItemsSizeGt4 ? itemItems4 : null;
                itemItemsSizeGt5ItemItems5 = itemItemsSizeGt5 ? itemItems5 : null;
                itemItemsSizeGt6ItemItems6 = itemItemsSizeGt6 ? itemItems6 : null;
                itemItemsSizeGt7ItemItems7 = itemItemsSizeGt7 ? itemItems7 : null;
                itemItemsSizeGt8ItemItems8 = itemItemsSizeGt8 ? itemItems8 : null;
                itemItemsSizeGt9ItemItems9 = itemItemsSizeGt9 ? itemItems9 : null;
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The item's color value is turned into a drawable for the root background; with no
            // item it is 0.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(background));
            // Slot-to-index wiring: mboundView11 gets entry 0, mboundView12 to mboundView19 get
            // entries 1 to 8, and mboundView110 gets entry 9.
            this.mboundView11.setSelector(itemItemsSizeGt0ItemItems0);
            this.mboundView110.setSelector(itemItemsSizeGt9ItemItems9);
            this.mboundView12.setSelector(itemItemsSizeGt1ItemItems1);
            this.mboundView13.setSelector(itemItemsSizeGt2ItemItems2);
            this.mboundView14.setSelector(itemItemsSizeGt3ItemItems3);
            this.mboundView15.setSelector(itemItemsSizeGt4ItemItems4);
            this.mboundView16.setSelector(itemItemsSizeGt5ItemItems5);
            this.mboundView17.setSelector(itemItemsSizeGt6ItemItems6);
            this.mboundView18.setSelector(itemItemsSizeGt7ItemItems7);
            this.mboundView19.setSelector(itemItemsSizeGt8ItemItems8);
        }
        // Styling reads both the item and the view-model listener, so it reruns when either
        // changes; a null item is passed through as it is.
        if ((dirtyFlags & 0xdL) != 0) {

            com.fenbevio.iskilibrary.helper.HelperModule.styleAdvancedSearch(this.mboundView1, item, customViewModelListener);
        }
        // 0xc is the view-model listener bit plus full invalidation.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView11.setCustomViewModelListener(customViewModelListener);
            this.mboundView110.setCustomViewModelListener(customViewModelListener);
            this.mboundView12.setCustomViewModelListener(customViewModelListener);
            this.mboundView13.setCustomViewModelListener(customViewModelListener);
            this.mboundView14.setCustomViewModelListener(customViewModelListener);
            this.mboundView15.setCustomViewModelListener(customViewModelListener);
            this.mboundView16.setCustomViewModelListener(customViewModelListener);
            this.mboundView17.setCustomViewModelListener(customViewModelListener);
            this.mboundView18.setCustomViewModelListener(customViewModelListener);
            this.mboundView19.setCustomViewModelListener(customViewModelListener);
        }
        // 0xa is the click listener bit plus full invalidation.
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView11.setOnClickListener(onClickListener);
            this.mboundView110.setOnClickListener(onClickListener);
            this.mboundView12.setOnClickListener(onClickListener);
            this.mboundView13.setOnClickListener(onClickListener);
            this.mboundView14.setOnClickListener(onClickListener);
            this.mboundView15.setOnClickListener(onClickListener);
            this.mboundView16.setOnClickListener(onClickListener);
            this.mboundView17.setOnClickListener(onClickListener);
            this.mboundView18.setOnClickListener(onClickListener);
            this.mboundView19.setOnClickListener(onClickListener);
        }
        // Runs the included bindings after their variables were set above, so the selectors
        // reflect the values just passed to them within this same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
        executeBindingsOn(mboundView14);
        executeBindingsOn(mboundView15);
        executeBindingsOn(mboundView16);
        executeBindingsOn(mboundView17);
        executeBindingsOn(mboundView18);
        executeBindingsOn(mboundView19);
        executeBindingsOn(mboundView110);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): customViewModelListener
        flag 3 (0x8L): null
    flag mapping end*/

    @NonNull
    public static ListItemAdvancedSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemAdvancedSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which returns the binding for the inflated layout;
        // root and attachToRoot behave as in LayoutInflater.inflate.
        return DataBindingUtil.<ListItemAdvancedSearchBinding>inflate(inflater, fenbevio.iskitracker.R.layout.list_item_advanced_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemAdvancedSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemAdvancedSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then binds the result, so the caller must add
        // the view to a parent itself.
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.list_item_advanced_search, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemAdvancedSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemAdvancedSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view, including one with a null
        // tag, is rejected with a RuntimeException before a binding is built.
        if (!"layout/list_item_advanced_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemAdvancedSearchBinding(bindingComponent, view);
    }
}

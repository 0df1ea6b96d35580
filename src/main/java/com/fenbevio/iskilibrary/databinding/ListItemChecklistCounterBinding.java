/*
 * Binds a checklist counter row: a root frame whose background color depends on whether the
 * checked count equals the total, plus an included label that shows the item's counter label.
 * Setters and invalidateAll set dirty bits and request a rebind. executeBindings snapshots the
 * bits and reads only the model values they cover. It then updates the background, the label
 * binding and the helper-driven styling, and finally runs the label binding. The constructor marks
 * everything dirty so the first pass fills every view.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.custom.model.ItemChecklistCounter;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Label;

public class ListItemChecklistCounterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // The inner LinearLayout (slot 1) includes one label layout whose binding lands at index 2
        // of the three mapped entries.
        sIncludes.setIncludes(1, new String[]{"text_view_label"}, new int[]{2}, new int[]{R.layout.text_view_label});
    }

    @Nullable
    public final TextViewLabelBinding textViewLabelCounter;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private ItemChecklistCounter mItem;
    @Nullable
    private CustomViewModelListener mCustomViewModelListener;
    /**
     * Bit 1 marks a change reported by the label binding, bit 2 the item, bit 4 the listener and
     * bit 8 a full invalidation. 0x10 and 0x20 are added inside executeBindings to record which
     * background color applies.
     */
    private long mDirtyFlags = -1L;

    public ListItemChecklistCounterBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // The 1 gives this binding one observable local field, the slot that onFieldChange routes
        // to the label handler as id 0.
        super(component, root, 1);
        Object[] bindings = mapBindings(component, root, 3, sIncludes, sViewsWithIds);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        textViewLabelCounter = (TextViewLabelBinding) bindings[2];
        setContainedBinding(textViewLabelCounter);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public ItemChecklistCounter getItem() {
        return mItem;
    }

    public void setItem(@Nullable ItemChecklistCounter Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Nullable
    public CustomViewModelListener getCustomViewModelListener() {
        return mCustomViewModelListener;
    }

    public void setCustomViewModelListener(@Nullable CustomViewModelListener CustomViewModelListener) {
        this.mCustomViewModelListener = CustomViewModelListener;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Setting the flags to 8 drops any earlier bits, but 8 falls inside both the 0xa and 0xe
     * masks, so the next pass rewrites the background, label and styling.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        textViewLabelCounter.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (textViewLabelCounter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((ItemChecklistCounter) variable);
        } else if (7 == variableId) {
            setCustomViewModelListener((CustomViewModelListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeTextViewLabelCounter((TextViewLabelBinding) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Only field id 0 from the label binding marks bit 1; other ids are ignored and reported as
     * not handled.
     */
    private boolean onChangeTextViewLabelCounter(TextViewLabelBinding TextViewLabelCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock keeps a setter called mid-pass from having its
        // bits wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Label label = null;
        int viewBackgroundColor = 0;
        ItemChecklistCounter item = mItem;
        CustomViewModelListener customViewModelListener = mCustomViewModelListener;
        boolean boolAllSelected = false;
        int itemNumberOfCheckedItems = 0;
        int itemTotalNumberOfItems = 0;
        int itemBackgroundColor = 0;
        int itemBackgroundColorComplete = 0;

        // 0xe means item, listener or full invalidation; 0xa narrows this to item or full
        // invalidation, the only cases in which the counts and label are read again.
        if ((dirtyFlags & 0xeL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if (item != null) {
                    itemNumberOfCheckedItems = item.getNumberOfCheckedItems();
                    label = item.getLabelCounter();
                    itemTotalNumberOfItems = item.getTotalNumberOfItems();
                }
                // True when the counts differ. With 4 of 10 checked, bit 0x20 picks the regular
                // background color; with 5 of 5, bit 0x10 picks the complete color. A null item
                // leaves both counts at 0, which takes the complete branch with both colors still
                // 0.
                boolAllSelected = itemTotalNumberOfItems != itemNumberOfCheckedItems;
                if ((dirtyFlags & 0xaL) != 0) {
                    if (boolAllSelected) {
                        dirtyFlags |= 0x20;
                    } else {
                        dirtyFlags |= 0x10;
                    }
                }
            }
            // Only the color for the chosen branch is read from the item, so the other local stays
            // 0.
            if ((dirtyFlags & 0x20) != 0) {
                if (item != null) {
                    itemBackgroundColor = item.getBackgroundColor();
                }
            }
            if ((dirtyFlags & 0x10) != 0) {
                if (item != null) {
                    itemBackgroundColorComplete = item.getBackgroundColorComplete();
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                viewBackgroundColor = boolAllSelected ? itemBackgroundColor : itemBackgroundColorComplete;
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.setBackground(mboundView0, Converters.convertColorToDrawable(viewBackgroundColor));
            textViewLabelCounter.setLabel(label);
        }
        // The styling helper runs on a listener change as well as an item change, and it receives
        // the item even when it is null.
        if ((dirtyFlags & 0xeL) != 0) {
            HelperModule.styleChecklistCounter(mboundView0, item, customViewModelListener);
        }
        // Runs after setLabel so the included label shows the new value in the same pass.
        executeBindingsOn(textViewLabelCounter);
    }
    @NonNull
    public static ListItemChecklistCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemChecklistCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemChecklistCounterBinding)DataBindingUtil.<ListItemChecklistCounterBinding>inflate(inflater, fenbevio.iskitracker.R.layout.list_item_checklist_counter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemChecklistCounterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemChecklistCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.list_item_checklist_counter, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemChecklistCounterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A root tag other than this layout's marker throws, with the found tag in the message, before
     * the constructor runs.
     */
    @NonNull
    public static ListItemChecklistCounterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/list_item_checklist_counter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemChecklistCounterBinding(bindingComponent, view);
    }
}

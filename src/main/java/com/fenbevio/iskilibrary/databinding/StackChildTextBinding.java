/*
 * Binds an ItemStackChild to a stack child layout made of a background FrameLayout, a selector
 * FrameLayout and an included TextViewLabelBinding. The setters store the item or click listener,
 * set a dirty bit and request a rebind. executeBindings then reads those bits and copies the
 * item's background color, width and main label onto the views. It hides the background when there
 * is no label and decides whether the selector shows as clickable. A selector click goes through
 * one callback that reads the current item and listener at click time and forwards a dispatch or a
 * navigation dispatch.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.custom.model.ItemStackChild;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

/**
 * Also serves as the listener for the click callback with source id 1 created in the constructor.
 */
public class StackChildTextBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout backgroundView;
    @Nullable
    private final TextViewLabelBinding labelBinding;
    @Nullable
    private ItemStackChild mItem;
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    @NonNull
    private final FrameLayout selectorView;
    /**
     * Dirty bits are 0x1 for the item, 0x2 for the click listener and 0x4 for a full rebind. The
     * field starts as all ones until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    /**
     * One shared click callback, attached to the selector only during a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener onClickCallback;

    static {
        // Index 0, the root, includes the text_view_label layout, and its binding lands in slot 2
        // of the three mapped views.
        final ViewDataBinding.IncludedLayouts includes = sIncludes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0, new String[]{"text_view_label"}, new int[]{2}, new int[]{R.layout.text_view_label});
        sViewsWithIds = null;
    }

    public StackChildTextBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root background frame, slot 1 the selector frame and slot 2 the included
        // label binding.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, StackChildTextBinding.sIncludes, StackChildTextBinding.sViewsWithIds);
        this.labelBinding = (TextViewLabelBinding) bindings[2];
        // Registering the label as a contained binding makes this binding its container.
        this.setContainedBinding(this.labelBinding);
        this.backgroundView = (FrameLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used, and setRootTag then stores
        // this binding on the root view.
        this.backgroundView.setTag((Object) null);
        this.selectorView = (FrameLayout) bindings[1];
        this.selectorView.setTag((Object) null);
        this.setRootTag(root);
        this.onClickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings applies all values and attaches the
        // click callback.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, because bit 0x4 alone already selects every view
            // update below.
            this.mDirtyFlags = 4L;
        }
        this.labelBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included label also counts, because executeBindings runs it.
        if (this.labelBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged. Any other id
        // returns false, which reports that the variable was not taken.
        if (14 == variableId) {
            this.setItem((ItemStackChild) variable);
        } else if (17 == variableId) {
            this.setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable final ItemStackChild item) {
        // The field is written outside the lock, and only the dirty bit is guarded.
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Nullable
    public ItemStackChild getItem() {
        return this.mItem;
    }

    public void setOnClickListener(@Nullable final com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener) {
        // Only bit 0x2 is set, and no view update tests it. A new listener therefore changes no
        // views and is used on the next click.
        this.mOnClickListener = onClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return this.mOnClickListener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock means a setter that runs during this pass marks
            // its work for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ItemStackChild item = this.mItem;
        final com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = this.mOnClickListener;
        // Mask 0x5 means either the item changed or a full rebind is due.
        long dirtyFlags2 = dirtyFlags & 0x5L;
        int itemViewsVisibility = 0;
        int itemDimensionsWidth = 0;
        int itemStylesBackgroundColor = 0;
        boolean dispatchNotNull = false;
        boolean textMainNotNull = false;
        Label itemTextMain = null;
        Dispatch itemDispatch = null;
        if (dirtyFlags2 != 0L) {
            // With a null item, the dispatch and label stay null and the width and color stay 0.
            if (item != null) {
                itemDispatch = item.getDispatch();
                itemDimensionsWidth = item.getWidth();
                itemStylesBackgroundColor = item.getBackgroundColor();
                itemTextMain = item.getTextMain();
            }
            dispatchNotNull = (itemDispatch != null);
            textMainNotNull = (itemTextMain != null);
            if (dirtyFlags2 != 0L) {
                if (dispatchNotNull) {
                    // 0x100 marks that a dispatch is present and 0x80 that it is absent. The
                    // clickable test below reads 0x80.
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0x0L) {
                if (textMainNotNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so the background is gone whenever the item
            // has no main label.
            itemViewsVisibility = (textMainNotNull ? 0 : 8);
        }
        // Without a dispatch the item is still clickable when it has a navigation dispatch
        boolean clickable = (dirtyFlags & 0x80L) != 0x0L
                && (item != null ? item.getNavigationDispatch() : null) != null;
        // Example: an item with no dispatch but a navigation dispatch has 0x80 set, so clickable
        // is already true. With a dispatch it is forced true here. Outside a 0x5 pass it is set
        // false and not used.
        final long n2 = dirtyFlags & 0x5L;
        if (n2 != 0x0L) {
            if (dispatchNotNull) {
                clickable = true;
            }
            if (n2 != 0x0L) {
                if (clickable) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        } else {
            clickable = false;
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            // The label's own dirty bit is set here, and the label applies it in executeBindingsOn
            // below.
            this.labelBinding.setLabel(itemTextMain);
            ViewBindingAdapter.setBackground(this.backgroundView, Converters.convertColorToDrawable(itemStylesBackgroundColor));
            this.backgroundView.setVisibility(itemViewsVisibility);
            // For a null item, color 0 and width 0 are applied.
            HelperModule.setViewDimensions(this.backgroundView, itemDimensionsWidth);
            HelperModule.setSelector(this.selectorView, clickable);
        }
        if ((dirtyFlags & 0x4L) != 0x0L) {
            // Runs only on a full rebind, and the constructor ensures at least one.
            this.selectorView.setOnClickListener(this.onClickCallback);
        }
        // Must run after setLabel so the label's new value is applied in this pass.
        executeBindingsOn(this.labelBinding);
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        // The fields are read at click time, so the latest item and listener are used.
        final ItemStackChild mItem = this.mItem;
        final com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener = this.mOnClickListener;
        if (mItem != null) {
            final Dispatch dispatch = mItem.getDispatch();
            // A dispatch takes precedence. With no listener the click is dropped without falling
            // back to navigation.
            if (dispatch != null) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(dispatch, mItem.getNavigationDispatch());
                }
                return;
            }
            final NavigationDispatch navigationDispatch = mItem.getNavigationDispatch();
            if (navigationDispatch != null && mOnClickListener != null) {
                // At this point dispatch is null, so the listener receives null together with the
                // navigation dispatch.
                mOnClickListener.onClick(dispatch, navigationDispatch);
            }
        }
    }

    @NonNull
    public static StackChildTextBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StackChildTextBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // When a parent and attachToRoot are given, DataBindingUtil does the inflation and builds
        // the binding.
        return DataBindingUtil.inflate(inflater, fenbevio.iskitracker.R.layout.stack_child_text, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static StackChildTextBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StackChildTextBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and lets bind check the root tag.
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.stack_child_text, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static StackChildTextBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StackChildTextBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag, so any other view throws.
        if (!"layout/stack_child_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StackChildTextBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The super call registers no observable fields, so no field change is ever handled.
        return false;
    }
}

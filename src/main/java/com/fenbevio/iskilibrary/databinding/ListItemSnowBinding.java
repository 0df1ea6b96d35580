/*
 * Binds one list row to an ItemSnow. The root frame takes the item's background colour, an inner
 * linear layout gets a selector and a click handler, and two included label bindings show the left
 * and right labels. Each setter stores its value, sets a bit in a dirty mask and requests a
 * rebind. executeBindings later copies and clears that mask under the lock and pushes only the
 * affected values to the views. Clicks on the inner layout come back through
 * _internalCallbackOnClick, and the static inflate and bind methods require the root view to carry
 * the expected layout tag.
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
import android.widget.LinearLayout;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.custom.model.ItemSnow;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

public class ListItemSnowBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final TextViewLabelBinding mboundView11;
    @Nullable
    private final TextViewLabelBinding mboundView12;
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private ItemSnow mItem;
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    /**
     * Bit 0x1 marks a new item, 0x2 a new click listener and 0x4 a full refresh. Bits 0x8 to 0x40
     * are set only on the local copy inside executeBindings, to record which branch was taken.
     */
    private long mDirtyFlags;

    static {
        sIncludes = new IncludedLayouts(4);
        // Slot 1, the linear layout, holds the two included label layouts, which fill slots 2 and
        // 3 of the four mapped slots.
        sIncludes.setIncludes(1, new String[] {"text_view_label", "text_view_label"}, new int[] {2, 3}, new int[] {R.layout.text_view_label, R.layout.text_view_label});
        sViewsWithIds = null;
    }

    public ListItemSnowBinding(@NonNull final DataBindingComponent localDataBindingComponent, @NonNull final View root) {
        super(localDataBindingComponent, root, 0);
        // -1 marks every bit, but invalidateAll below immediately replaces it with 0x4.
        this.mDirtyFlags = -1;
        final Object[] array = mapBindings(localDataBindingComponent, root, 4, ListItemSnowBinding.sIncludes, ListItemSnowBinding.sViewsWithIds);
        this.mboundView0 = (FrameLayout)array[0];
        this.mboundView0.setTag((Object)null);
        this.mboundView1 = (LinearLayout)array[1];
        this.mboundView1.setTag((Object)null);
        this.mboundView11 = (TextViewLabelBinding)array[2];
        this.setContainedBinding((ViewDataBinding)this.mboundView11);
        this.mboundView12 = (TextViewLabelBinding)array[3];
        this.setContainedBinding((ViewDataBinding)this.mboundView12);
        this.setRootTag(root);
        // Source id 1 comes back to _internalCallbackOnClick as sourceId, which ignores it because
        // this is the only callback.
        this.mCallback9 = new OnClickListener((OnClickListener.Listener)this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites the mask rather than ORing into it, leaving only 0x4.
            // executeBindings treats that bit as matching both the 0x5 item mask and the
            // click-handler check.
            this.mDirtyFlags = 4;
        }
        // The included bindings keep their own dirty state, so they are invalidated separately.
        this.mboundView11.invalidateAll();
        this.mboundView12.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.mboundView11.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean handled = true;
        // Id 14 routes to setItem and 17 to setOnClickListener; any other id returns false.
        if (14 == variableId) {
            this.setItem((ItemSnow)variable);
        }
        else {
            if (17 != variableId) {
                handled = false;
            }
            else {
                this.setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener)variable);
            }
        }
        return handled;
    }

    public void setItem(@Nullable final ItemSnow mItem) {
        this.mItem = mItem;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(14);
        // Views are not touched here; requestRebind only schedules executeBindings.
        super.requestRebind();
    }

    @Nullable
    public ItemSnow getItem() {
        return this.mItem;
    }

    public void setOnClickListener(@Nullable final com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
        synchronized (this) {
            // Bit 0x2 alone matches neither 0x5 nor 0x4 in executeBindings, so a new listener
            // updates no view. It takes effect when the next click reads the field.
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
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and cleared under the lock, so a setter called during the view
        // updates sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ItemSnow item = this.mItem;
        Label labelLeft = null;
        Label labelRight = null;
        int backgroundColor = 0;
        boolean hasDispatch = false;
        // Example: after setItem the flags are 0x1, and 0x1 & 0x5 is nonzero, so all item values
        // are reread. With a null item the labels stay null, the colour stays 0 and hasDispatch
        // stays false.
        if ((dirtyFlags & 0x5L) != 0x0L) {
            Dispatch dispatch = null;
            if (item != null) {
                labelLeft = item.getLabelLeft();
                labelRight = item.getLabelRight();
                dispatch = item.getDispatch();
                backgroundColor = item.getBackgroundColor();
            }
            hasDispatch = dispatch != null;
            if (hasDispatch) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
        }
        // the navigation dispatch is only consulted when the item has no dispatch
        boolean hasNavigationDispatch = false;
        // When a dispatch exists this block is skipped and hasNavigationDispatch stays false, but
        // selectable below is still true through hasDispatch.
        if ((dirtyFlags & 0x20L) != 0x0L) {
            final NavigationDispatch navigationDispatch = item != null ? item.getNavigationDispatch() : null;
            hasNavigationDispatch = navigationDispatch != null;
        }
        boolean selectable = false;
        if ((dirtyFlags & 0x5L) != 0x0L) {
            // Example: no dispatch but a non-null navigation dispatch gives selectable true, and
            // the selector is applied to the inner layout.
            selectable = hasDispatch || hasNavigationDispatch;
            if (selectable) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            // Colour 0 from a null item is converted to a drawable like any other value.
            ViewBindingAdapter.setBackground((View)this.mboundView0, Converters.convertColorToDrawable(backgroundColor));
            HelperModule.setSelector((View)this.mboundView1, selectable);
            this.mboundView11.setLabel(labelLeft);
            this.mboundView12.setLabel(labelRight);
        }
        if ((dirtyFlags & 0x4L) != 0x0L) {
            // The click handler is attached only on a full refresh, not on each item change,
            // because the callback reads the current item itself when clicked.
            this.mboundView1.setOnClickListener(this.mCallback9);
        }
        // The included bindings run after their labels were set above, so they render the new
        // labels in this same pass.
        this.executeBindingsOn((ViewDataBinding)this.mboundView11);
        this.executeBindingsOn((ViewDataBinding)this.mboundView12);
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        final ItemSnow mItem = this.mItem;
        final com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener = this.mOnClickListener;
        // A click with no item bound does nothing, whatever listener is set.
        final boolean hasItem = mItem != null;
        if (!hasItem) {
            return;
        }
        final Dispatch dispatch = mItem.getDispatch();
        final boolean hasDispatch = dispatch != null;
        // With a dispatch, the listener gets it together with the navigation dispatch, which may
        // be null. Without one, the listener is called only if a navigation dispatch exists, and
        // its first argument is then null.
        if (hasDispatch) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(dispatch, mItem.getNavigationDispatch());
            }
        }
        else {
            final NavigationDispatch navigationDispatch = mItem.getNavigationDispatch();
            if (navigationDispatch != null && mOnClickListener != null) {
                mOnClickListener.onClick(dispatch, navigationDispatch);
            }
        }
    }

    @NonNull
    public static ListItemSnowBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSnowBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // The view is inflated without a parent or attachment, then handed to bind, which checks
        // its tag.
        return bind(layoutInflater.inflate(fenbevio.iskitracker.R.layout.list_item_snow, (ViewGroup)null, false), dataBindingComponent);
    }

    @NonNull
    public static ListItemSnowBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSnowBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent, @Nullable final DataBindingComponent dataBindingComponent) {
        // The row can be attached to viewGroup here when attachToParent is true.
        return (ListItemSnowBinding)DataBindingUtil.inflate(layoutInflater, fenbevio.iskitracker.R.layout.list_item_snow, viewGroup, attachToParent, dataBindingComponent);
    }

    @NonNull
    public static ListItemSnowBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSnowBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // A view not inflated from this layout lacks this tag, and the RuntimeException below
        // reports the tag it actually has.
        if ("layout/list_item_snow_0".equals(view.getTag())) {
            return new ListItemSnowBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

/*
 * Drives the visibility of a FrameLayout container from an ObservableInt. setVisibility registers
 * the observable as local field 0. Later changes to it reach onFieldChange, set dirty bit 0x1 and
 * trigger a rebind. executeBindings then copies the current value onto the container, and a null
 * observable leaves the container at 0, View.VISIBLE.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenbevio.iskilibrary.R;

public class ViewErrorBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout container;
    @Nullable
    private ObservableInt mVisibility;
    /**
     * Bits are 0x1 when the visibility changed and 0x2 for a full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ViewErrorBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 reserves one observable field slot, the one setVisibility registers into.
        super(bindingComponent, root, 1);
        this.container = (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, ViewErrorBinding.sIncludes, ViewErrorBinding.sViewsWithIds)[0];
        this.container.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies in the 0x3 mask, so a full rebind reapplies the visibility.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // This id matches the one setVisibility passes to notifyPropertyChanged, and any other id
        // returns false.
        if (26 == variableId) {
            this.setVisibility((ObservableInt) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVisibility(@Nullable final ObservableInt visibility) {
        // Replaces any earlier registration in slot 0, so a previous observable stops triggering
        // rebinds.
        this.updateRegistration(0, visibility);
        this.mVisibility = visibility;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Nullable
    public ObservableInt getVisibility() {
        return this.mVisibility;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Slot 0 is the only registered field, and it always holds the visibility
                // observable.
                return this.onChangeVisibility((ObservableInt) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeVisibility(final ObservableInt visibility, final int fieldId) {
        // Only field id 0 marks the container dirty. Returning true tells the base class a rebind
        // is needed.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int visibilityValue = 0;
        final ObservableInt observableInt = this.mVisibility;
        // Example: an observable holding 8 sets the container to View.GONE.
        if ((dirtyFlags & 0x3L) != 0x0L && observableInt != null) {
            visibilityValue = observableInt.get();
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.container.setVisibility(visibilityValue);
        }
    }

    @NonNull
    public static ViewErrorBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewErrorBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // When a parent and attachToRoot are given, DataBindingUtil does the inflation and builds
        // the binding.
        return DataBindingUtil.inflate(inflater, R.layout.view_error, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewErrorBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewErrorBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and lets bind check the root tag.
        return bind(inflater.inflate(R.layout.view_error, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ViewErrorBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewErrorBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag, so any other view throws.
        if (!"layout/view_error_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewErrorBinding(bindingComponent, view);
    }
}

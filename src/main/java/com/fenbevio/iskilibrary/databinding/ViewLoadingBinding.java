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
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenbevio.iskilibrary.R;

/**
 * Shows or hides the loading container from an ObservableInt, like ViewErrorBinding. The icon and
 * the progress bar inside it are styled by HelperModule.styleLoadingView.
 */
public class ViewLoadingBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout container;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ProgressBar progressBar;
    @Nullable
    private ObservableInt mVisibility;
    /**
     * Dirty bits: 0x1 visibility (variable replaced or its value changed), 0x2 full invalidation.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 1 and 2 are the icon and the progress bar, found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
    }

    public ViewLoadingBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observable slot, local field id 0, for the visibility.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, ViewLoadingBinding.sIncludes, ViewLoadingBinding.sViewsWithIds);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag((Object) null);
        this.imageView = (ImageView) bindings[1];
        this.progressBar = (ProgressBar) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (26 == variableId) {
            this.setVisibility((ObservableInt) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVisibility(@Nullable final ObservableInt visibility) {
        // Moves the listener on slot 0 to the new observable.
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
                return this.onChangeVisibility((ObservableInt) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeVisibility(final ObservableInt visibility, final int fieldId) {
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
        // A null observable leaves the value at 0, so the container becomes VISIBLE.
        if ((dirtyFlags & 0x3L) != 0x0L && observableInt != null) {
            visibilityValue = observableInt.get();
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.container.setVisibility(visibilityValue);
        }
    }

    @NonNull
    public static ViewLoadingBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewLoadingBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_loading, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewLoadingBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewLoadingBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_loading, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ViewLoadingBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewLoadingBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/view_loading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewLoadingBinding(bindingComponent, view);
    }
}

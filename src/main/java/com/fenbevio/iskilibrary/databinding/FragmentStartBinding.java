/*
 * Binds the start screen's layout to a ConfigurationViewModel by following three ObservableInt
 * visibility fields: content visibility drives the loading-screen image, loading visibility drives
 * the loading image, and error visibility drives the included error view. Each field has its own
 * dirty bit. The view-model bit and the invalidate-all bit are included in every mask, so swapping
 * the model or invalidating re-reads all three fields, while a single field's change updates only
 * its own view. executeBindings re-registers listeners on whichever fields the current model
 * holds, and onFieldChange turns their notifications into dirty bits. The static factories inflate
 * or wrap the layout and check its root tag.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.start.viewmodel.ConfigurationViewModel;

public class FragmentStartBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.ImageView imageViewLoadingScreen;
    @NonNull
    private final android.widget.FrameLayout frameLayoutRoot;
    @Nullable
    private final com.fenbevio.iskilibrary.databinding.ViewErrorBinding viewError;
    @NonNull
    private final android.widget.ImageView imageViewLoading;
    /**
     * Its three ObservableInt fields are observed through slots 0, 1 and 2.
     */
    @Nullable
    private com.fenbevio.iskilibrary.start.viewmodel.ConfigurationViewModel mConfigurationViewModel;
    /**
     * Dirty bits as listed in the flag mapping at the end of the class; the constructor replaces
     * this start value through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        // Slot 0, the root FrameLayout, holds the view_error include, which fills slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"view_error"},
            new int[] {3},
            new int[] {com.fenbevio.iskilibrary.R.layout.view_error});
        sViewsWithIds = null;
    }

    public FragmentStartBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves three observed-field slots, ids 0 to 2, matching the updateRegistration calls
        // in executeBindings.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imageViewLoadingScreen = (android.widget.ImageView) bindings[1];
        this.imageViewLoadingScreen.setTag(null);
        this.frameLayoutRoot = (android.widget.FrameLayout) bindings[0];
        this.frameLayoutRoot.setTag(null);
        // The error view is an included layout, so it is kept as its own binding and rebinds
        // inside this one.
        this.viewError = (com.fenbevio.iskilibrary.databinding.ViewErrorBinding) bindings[3];
        setContainedBinding(this.viewError);
        this.imageViewLoading = (android.widget.ImageView) bindings[2];
        this.imageViewLoading.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs; 0x10 is enough because every mask tested in
                // executeBindings contains it.
                mDirtyFlags = 0x10L;
        }
        viewError.invalidateAll();
        // Schedules executeBindings, which re-reads all three fields because of the 0x10 bit.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 4 :
                // Ids other than the one this layout declares return false; a value of the wrong
                // type throws ClassCastException.
                setConfigurationViewModel((ConfigurationViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setConfigurationViewModel(@Nullable ConfigurationViewModel ConfigurationViewModel) {
        this.mConfigurationViewModel = ConfigurationViewModel;
        synchronized (this) {
                // 0x8 is in masks 0x19, 0x1a and 0x1c, so a new model re-reads all three fields
                // and moves the listeners onto them.
                mDirtyFlags |= 0x8L;
        }
        // The bit is only ORed in, so repeated setter calls before the next pass collapse into one
        // executeBindings run.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public ConfigurationViewModel getConfigurationViewModel() {
        return mConfigurationViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot id passed to updateRegistration: 0 is error, 1 is loading, 2 is
        // content visibility.
        switch (localFieldId) {
            case 0 :
                return onChangeConfigurationViewModelErrorViewVisibility((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeConfigurationViewModelLoadingViewVisibility((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeConfigurationViewModelContentViewVisibility((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfigurationViewModelErrorViewVisibility(android.databinding.ObservableInt ConfigurationViewModelErrorViewVisibility, int fieldId) {
        // An ObservableInt reports a change with field id 0; setting only this field's bit means
        // the next pass updates just the error view.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfigurationViewModelLoadingViewVisibility(android.databinding.ObservableInt ConfigurationViewModelLoadingViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfigurationViewModelContentViewVisibility(android.databinding.ObservableInt ConfigurationViewModelContentViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the bits under the lock, so a set() that arrives during this pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableInt configurationViewModelContentViewVisibility = null;
        com.fenbevio.iskilibrary.start.viewmodel.ConfigurationViewModel configurationViewModel = mConfigurationViewModel;
        int configurationViewModelLoadingViewVisibilityGet = 0;
        android.databinding.ObservableInt configurationViewModelErrorViewVisibility = null;
        android.databinding.ObservableInt configurationViewModelLoadingViewVisibility = null;
        int configurationViewModelContentViewVisibilityGet = 0;

        // 0x1f is the union of all five bits; nothing is read when no bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10 | 0x8 | 0x1; a change to the error field alone gives 0x1 & 0x19 = 0x1
            // and leaves the other two blocks skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (configurationViewModel != null) {
                        // read configurationViewModel.errorViewVisibility
                        configurationViewModelErrorViewVisibility = configurationViewModel.errorViewVisibility;
                    }
                    // Called even when the field is null, so the listener on the previous model's
                    // field is dropped; a non-null field is registered so that later set() calls
                    // reach onFieldChange with id 0.
                    updateRegistration(0, configurationViewModelErrorViewVisibility);


                    // The value read here is not kept; the error view receives the ObservableInt
                    // itself at the setVisibility call below.
                    if (configurationViewModelErrorViewVisibility != null) {
                        // read configurationViewModel.errorViewVisibility.get()
                        configurationViewModelErrorViewVisibility.get();
                    }
            }
            // 0x1a is 0x10 | 0x8 | 0x2: a full invalidation, a new model or a loading-field
            // change.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (configurationViewModel != null) {
                        // read configurationViewModel.loadingViewVisibility
                        configurationViewModelLoadingViewVisibility = configurationViewModel.loadingViewVisibility;
                    }
                    updateRegistration(1, configurationViewModelLoadingViewVisibility);


                    if (configurationViewModelLoadingViewVisibility != null) {
                        // read configurationViewModel.loadingViewVisibility.get()
                        configurationViewModelLoadingViewVisibilityGet = configurationViewModelLoadingViewVisibility.get();
                    }
            }
            // 0x1c is 0x10 | 0x8 | 0x4: a full invalidation, a new model or a content-field
            // change.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (configurationViewModel != null) {
                        // read configurationViewModel.contentViewVisibility
                        configurationViewModelContentViewVisibility = configurationViewModel.contentViewVisibility;
                    }
                    updateRegistration(2, configurationViewModelContentViewVisibility);


                    if (configurationViewModelContentViewVisibility != null) {
                        // read configurationViewModel.contentViewVisibility.get()
                        configurationViewModelContentViewVisibilityGet = configurationViewModelContentViewVisibility.get();
                    }
            }
        }
        // The content visibility value drives imageViewLoadingScreen, and the same mask guards
        // both the read and this write.
        if ((dirtyFlags & 0x1cL) != 0) {

                this.imageViewLoadingScreen.setVisibility(configurationViewModelContentViewVisibilityGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

                // Passes the ObservableInt or null, not an int, to the included error binding.
                this.viewError.setVisibility(configurationViewModelErrorViewVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                this.imageViewLoading.setVisibility(configurationViewModelLoadingViewVisibilityGet);
        }
        // Runs the error view's own pending bindings in this same pass.
        executeBindingsOn(viewError);
    }

    @NonNull
    public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses this binding class from the layout id.
        return (FragmentStartBinding) DataBindingUtil.inflate(inflater, fenbevio.iskitracker.R.layout.fragment_start, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent, then goes through bind, so the tag check still
        // applies.
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.fragment_start, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentStartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentStartBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view whose root tag names another layout or that has no tag at all.
        if (!"layout/fragment_start_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentStartBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): configurationViewModel.errorViewVisibility
        flag 1 (0x2L): configurationViewModel.loadingViewVisibility
        flag 2 (0x4L): configurationViewModel.contentViewVisibility
        flag 3 (0x8L): configurationViewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}

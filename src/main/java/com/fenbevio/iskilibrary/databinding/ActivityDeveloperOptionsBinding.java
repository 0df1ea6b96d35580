/*
 * Binds the developer options layout to typed view fields: a button, two switches, a scroll view
 * and a text view. The constructor resolves views through the id-to-index table and stores them.
 * The class declares no variables or observable fields, so a rebind only clears the dirty flags.
 * The inflate overloads either hand off to DataBindingUtil or inflate the layout and pass it to
 * bind. bind checks the root view's tag before constructing.
 */
package com.fenbevio.iskilibrary.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenbevio.iskilibrary.R;

public class ActivityDeveloperOptionsBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array built by mapBindings; slot 0 is left for the
        // root layout, which has no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView3, 1);
        sViewsWithIds.put(R.id.scrollView2, 2);
        sViewsWithIds.put(R.id.switchTrackingLogs, 3);
        sViewsWithIds.put(R.id.switchTimeLogs, 4);
        sViewsWithIds.put(R.id.buttonAppAndDeviceInformation, 5);
    }
    // views
    @NonNull
    public final android.widget.Button buttonAppAndDeviceInformation;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ScrollView scrollView2;
    @NonNull
    public final android.widget.Switch switchTimeLogs;
    @NonNull
    public final android.widget.Switch switchTrackingLogs;
    @NonNull
    public final android.widget.TextView textView3;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityDeveloperOptionsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at index 0 plus the five views listed in the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonAppAndDeviceInformation = (android.widget.Button) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after lookup, before setRootTag attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        this.scrollView2 = (android.widget.ScrollView) bindings[2];
        this.switchTimeLogs = (android.widget.Switch) bindings[4];
        this.switchTrackingLogs = (android.widget.Switch) bindings[3];
        this.textView3 = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag exists, so invalidating sets just that bit before a rebind is
                // requested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that executeBindings uses to clear the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, so this returns true for any id without storing anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock; there are no expressions to apply afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityDeveloperOptionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeveloperOptionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id is taken from the fenbevio.iskitracker R class rather than the library's
        // own R.
        return android.databinding.DataBindingUtil.<ActivityDeveloperOptionsBinding>inflate(inflater, fenbevio.iskitracker.R.layout.activity_developer_options, root, attachToRoot, bindingComponent);
    }
    public static ActivityDeveloperOptionsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeveloperOptionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.activity_developer_options, null, false), bindingComponent);
    }
    public static ActivityDeveloperOptionsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeveloperOptionsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag matches this layout's tag is accepted; any other view throws a
        // RuntimeException that includes the tag it found.
        if (!"layout/activity_developer_options_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDeveloperOptionsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

/*
 * Binds the tabs screen layout to a TabsViewModel. The constructor pulls the tab strip, pager,
 * button container and two included sub-bindings out of the inflated view tree. After that,
 * setTabsViewModel or any watched ObservableInt sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings later snapshots and clears those bits, reads only the view-model values whose
 * bits are set, and pushes them into the content, error and loading visibility and the tab colors.
 * The static inflate and bind helpers are the entry points, and mDirtyFlags is only touched under
 * synchronized(this).
 */
package com.fenbevio.iskilibrary.databinding;

import android.view.View;

import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.tabs.viewmodel.TabsViewModel;

public class ActivityTabsBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes =
                new android.databinding.ViewDataBinding.IncludedLayouts(7);
        // Slot 0, the root, carries two included layouts whose bindings land at slots 3 and 4 of
        // the array that mapBindings fills. The constructor casts those slots to ViewErrorBinding
        // and ViewLoadingBinding.
        sIncludes.setIncludes(0,
                new String[] {"view_error", "view_loading"},
                new int[] {3, 4},
                new int[] {com.fenbevio.iskilibrary.R.layout.view_error,
                        com.fenbevio.iskilibrary.R.layout.view_loading});
        // These views are found by id rather than by tag. The pager goes to slot 5 and the button
        // container to slot 6, and unlike slots 0 to 2 the constructor clears no tag on them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.viewPager, 5);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.frameLayoutFloatingActionButtons, 6);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout frameLayoutFloatingActionButtons;
    @android.support.annotation.Nullable
    private final com.fenbevio.iskilibrary.databinding.ViewErrorBinding errorViewBinding;
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout contentLayout;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    @android.support.annotation.Nullable
    public final com.fenbevio.iskilibrary.databinding.ViewLoadingBinding viewLoading;
    @android.support.annotation.NonNull
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    @android.support.annotation.Nullable
    private TabsViewModel mTabsViewModel;

    public ActivityTabsBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 4 is the number of local field ids this binding can observe, matching cases 0 to 3
        // in onFieldChange.
        super(bindingComponent, root, 4);
        // Returns an array of 7 entries indexed as laid out in sIncludes and sViewsWithIds; slots
        // 1 and 2 are the content layout and the tab strip.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.frameLayoutFloatingActionButtons = (android.widget.FrameLayout) bindings[6];
        this.errorViewBinding = (com.fenbevio.iskilibrary.databinding.ViewErrorBinding) bindings[3];
        setContainedBinding(this.errorViewBinding);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[2];
        this.tabLayout.setTag(null);
        this.viewLoading = (com.fenbevio.iskilibrary.databinding.ViewLoadingBinding) bindings[4];
        setContainedBinding(this.viewLoading);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[5];
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view even if no view
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x20 lies inside every mask
                // executeBindings tests: 0x20 & 0x31, 0x20 & 0x34, 0x20 & 0x38 and 0x20 & 0x30 are
                // all nonzero.
                mDirtyFlags = 0x20L;
        }
        // The included error and loading bindings are invalidated too, so a full rebind also
        // refreshes their own views.
        errorViewBinding.invalidateAll();
        viewLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported if this binding has dirty bits or either included binding
            // does; the lock is released before the included ones are asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (errorViewBinding.hasPendingBindings()) {
            return true;
        }
        if (viewLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is the variable id of the tabs view model; any other id returns false.
        if (23 == variableId) {
            setTabsViewModel((TabsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTabsViewModel(@android.support.annotation.Nullable TabsViewModel TabsViewModel) {
        this.mTabsViewModel = TabsViewModel;
        synchronized(this) {
            // 0x10 lies in every mask executeBindings checks, so a new view model, or null,
            // re-reads all three visibilities and the tab colors.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public TabsViewModel getTabsViewModel() {
        return mTabsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 content, 2 error and 3 loading
        // visibility, and 1 the loading binding. Each handler sets one bit and returns true only
        // for fieldId 0, the whole-object change an ObservableInt reports; any other fieldId
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeTabsViewModelContentViewVisibility((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewLoading((com.fenbevio.iskilibrary.databinding.ViewLoadingBinding) object, fieldId);
            case 2 :
                return onChangeTabsViewModelErrorViewVisibility((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeTabsViewModelLoadingViewVisibility((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTabsViewModelContentViewVisibility(android.databinding.ObservableInt TabsViewModelContentViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewLoading(com.fenbevio.iskilibrary.databinding.ViewLoadingBinding ViewLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is in none of the masks executeBindings tests, so this bit only keeps
                    // hasPendingBindings true until the next pass clears it.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabsViewModelErrorViewVisibility(android.databinding.ObservableInt TabsViewModelErrorViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabsViewModelLoadingViewVisibility(android.databinding.ObservableInt TabsViewModelLoadingViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Because the flags are copied and cleared under the lock, a change arriving while this
        // method runs sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tabsViewModelContentViewVisibilityGet = 0;
        android.databinding.ObservableInt tabsViewModelLoadingViewVisibility = null;
        android.databinding.ObservableInt tabsViewModelErrorViewVisibility = null;
        android.databinding.ObservableInt tabsViewModelContentViewVisibility = null;
        int tabsModelTabForegroundColor = 0;
        int tabsModelTabSelectedColor = 0;
        int tabsModelTabBackgroundColor = 0;
        com.fenbevio.iskilibrary.tabs.model.TabsModel tabsModel = null;
        com.fenbevio.iskilibrary.tabs.viewmodel.TabsViewModel tabsViewModel = mTabsViewModel;
        boolean tabsModelTabForegroundColorInt0 = false;
        boolean tabsModelTabSelectedColorInt0 = false;
        boolean tabsModelTabBackgroundColorInt0 = false;

        // 0x3d joins every bit except 0x2, and each inner test picks its own bit plus 0x10 and
        // 0x20. For example, a content visibility change sets 0x1. Then 0x1 & 0x31 is nonzero
        // while 0x1 & 0x34, 0x1 & 0x38 and 0x1 & 0x30 are zero, so only contentLayout is updated.
        if ((dirtyFlags & 0x3dL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (tabsViewModel != null) {
                        // read tabsViewModel.contentViewVisibility
                        tabsViewModelContentViewVisibility = tabsViewModel.contentViewVisibility;
                    }
                    // Moves the slot 0 listener to the current ObservableInt, or drops it when
                    // that is null, so a replaced view model stops driving the view.
                    updateRegistration(0, tabsViewModelContentViewVisibility);


                    // With no view model the value stays 0, which is View.VISIBLE, so the content
                    // layout is shown.
                    if (tabsViewModelContentViewVisibility != null) {
                        // read tabsViewModel.contentViewVisibility.get()
                        tabsViewModelContentViewVisibilityGet = tabsViewModelContentViewVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (tabsViewModel != null) {
                        // read tabsViewModel.errorViewVisibility
                        tabsViewModelErrorViewVisibility = tabsViewModel.errorViewVisibility;
                    }
                    updateRegistration(2, tabsViewModelErrorViewVisibility);


                    if (tabsViewModelErrorViewVisibility != null) {
                        // read tabsViewModel.errorViewVisibility.get()
                        tabsViewModelErrorViewVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (tabsViewModel != null) {
                        // read tabsViewModel.loadingViewVisibility
                        tabsViewModelLoadingViewVisibility = tabsViewModel.loadingViewVisibility;
                    }
                    updateRegistration(3, tabsViewModelLoadingViewVisibility);


                    if (tabsViewModelLoadingViewVisibility != null) {
                        // read tabsViewModel.loadingViewVisibility.get()
                        tabsViewModelLoadingViewVisibility.get();
                    }
            }
            // The tab colors depend only on the view model reference, so they are recomputed only
            // when 0x10 or 0x20 is set. The model object itself is never registered for changes.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (tabsViewModel != null) {
                        // read tabsViewModel.tabsModel
                        tabsModel = tabsViewModel.getTabsModel();
                    }


                    if (tabsModel != null) {
                        // read tabsViewModel.tabsModel.tabForegroundColor
                        tabsModelTabForegroundColor = tabsModel.getTabForegroundColor();
                        // read tabsViewModel.tabsModel.tabSelectedColor
                        tabsModelTabSelectedColor = tabsModel.getTabSelectedColor();
                        // read tabsViewModel.tabsModel.tabBackgroundColor
                        tabsModelTabBackgroundColor = tabsModel.getTabBackgroundColor();
                    }


                    // A null model leaves all three flags false, so every color falls back to its
                    // resource default below.
                    if (tabsModel != null) {
                        // read (tabsModel.tabForegroundColor) != (0)
                        tabsModelTabForegroundColorInt0 = (tabsModelTabForegroundColor) != (0);
                        // read (tabsModel.tabSelectedColor) != (0)
                        tabsModelTabSelectedColorInt0 = (tabsModelTabSelectedColor) != (0);
                        // read (tabsModel.tabBackgroundColor) != (0)
                        tabsModelTabBackgroundColorInt0 = (tabsModelTabBackgroundColor) != (0);
                    }
                if((dirtyFlags & 0x30L) != 0) {
                    if(tabsModelTabBackgroundColorInt0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x30L) != 0) {
                    if(tabsModelTabSelectedColorInt0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x30L) != 0) {
                    if(tabsModelTabForegroundColorInt0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // colors left at 0 by the model fall back to the resource defaults
                tabsModelTabSelectedColor = tabsModelTabSelectedColorInt0 ? tabsModelTabSelectedColor : getColorFromResource(this.tabLayout, com.fenbevio.iskilibrary.R.color.tabSelectedColor);
                // For example, a model foreground color of 0 yields the tabForegroundColor
                // resource, while a nonzero value such as 0xFF000000 passes through unchanged.
                tabsModelTabForegroundColor = tabsModelTabForegroundColorInt0 ? tabsModelTabForegroundColor : getColorFromResource(this.tabLayout, com.fenbevio.iskilibrary.R.color.tabForegroundColor);
                tabsModelTabBackgroundColor = tabsModelTabBackgroundColorInt0 ? tabsModelTabBackgroundColor : getColorFromResource(this.tabLayout, com.fenbevio.iskilibrary.R.color.tabBackgroundColor);
        }
        if ((dirtyFlags & 0x34L) != 0) {

                this.errorViewBinding.setVisibility(tabsViewModelErrorViewVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {

                this.contentLayout.setVisibility(tabsViewModelContentViewVisibilityGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

                // All three colors are applied in one helper call, in the order foreground,
                // background, selected, which differs from the order they are resolved above.
                HelperModule.styleTabLayout(this.tabLayout, tabsModelTabForegroundColor, tabsModelTabBackgroundColor, tabsModelTabSelectedColor);
        }
        if ((dirtyFlags & 0x38L) != 0) {

                this.viewLoading.setVisibility(tabsViewModelLoadingViewVisibility);
        }
        // The included bindings run after this binding's own views are set, each running whatever
        // bindings it has pending.
        executeBindingsOn(errorViewBinding);
        executeBindingsOn(viewLoading);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: tabsViewModel.contentViewVisibility
        0x2L: viewLoading
        0x4L: tabsViewModel.errorViewVisibility
        0x8L: tabsViewModel.loadingViewVisibility
        0x10L: tabsViewModel
        0x20L: invalidate all
        0x40L / 0x80L: tabsViewModel.tabsModel.tabSelectedColor == 0 / != 0
        0x100L / 0x200L: tabsViewModel.tabsModel.tabForegroundColor == 0 / != 0
        0x400L / 0x800L: tabsViewModel.tabsModel.tabBackgroundColor == 0 / != 0
    */
    @android.support.annotation.NonNull
    public static ActivityTabsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityTabsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout resource comes from the fenbevio.iskitracker R class, not from the library's
        // R.
        return (ActivityTabsBinding)android.databinding.DataBindingUtil.<ActivityTabsBinding>inflate(inflater, fenbevio.iskitracker.R.layout.activity_tabs, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityTabsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityTabsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root's tag is checked.
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.activity_tabs, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityTabsBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityTabsBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of the activity_tabs layout carries this tag; any other view, including
        // one with a null tag, is rejected with a RuntimeException.
        if (!"layout/activity_tabs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTabsBinding(bindingComponent, view);
    }
}

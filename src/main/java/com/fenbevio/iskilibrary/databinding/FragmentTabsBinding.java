/*
 * Connects the fragment_tabs layout to a TabsViewModel. The constructor maps the root view, the
 * tab strip, the content container, the view pager and the included error and loading layouts into
 * fields, then marks everything dirty. Setting the view model, or a change in any of its three
 * ObservableInt visibilities, sets a bit in mDirtyFlags. executeBindings later takes and clears
 * those bits and refreshes only the views whose bits are set: it styles the TabLayout from the
 * model's colors and passes the visibilities on. The static inflate and bind methods create
 * instances, and bind rejects any view whose tag does not match this layout.
 */
package com.fenbevio.iskilibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.tabs.model.TabsModel;
import com.fenbevio.iskilibrary.tabs.viewmodel.TabsViewModel;

public class FragmentTabsBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six view slots in total; slot 0 (the root) includes view_error and view_loading, which
        // are placed at binding indexes 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"view_error", "view_loading"},
            new int[] {3, 4},
            new int[] {R.layout.view_error,
                R.layout.view_loading});
        // The view pager has an id but no binding expression, so it is looked up by id and stored
        // at index 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 5);
    }
    // views
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Included view_error binding from slot 3; its visibility comes from the view model's
     * errorViewVisibility.
     */
    @Nullable
    private final ViewErrorBinding mboundView0;
    @Nullable
    public final ViewLoadingBinding viewLoading;
    @NonNull
    private final FrameLayout mboundView01;
    /**
     * Content LinearLayout whose visibility follows contentViewVisibility.
     */
    @NonNull
    private final LinearLayout mboundView1;
    // variables
    @Nullable
    private TabsViewModel mTabsViewModel;

    /**
     * Bit set of pending work: 0x1 content visibility, 0x2 loading binding, 0x4 error visibility,
     * 0x8 loading visibility, 0x10 view model, 0x20 full refresh. Starting at -1 marks every bit
     * dirty until the constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public FragmentTabsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable slots, matching the local field ids 0 to 3 handled in
        // onFieldChange.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Included bindings are registered as children of this binding so their rebinds run
        // through it.
        this.mboundView0 = (ViewErrorBinding) bindings[3];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (FrameLayout) bindings[0];
        // Clearing the tag removes the layout marker once the view has been mapped.
        this.mboundView01.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tabLayout = (TabLayout) bindings[2];
        this.tabLayout.setTag(null);
        this.viewLoading = (ViewLoadingBinding) bindings[4];
        setContainedBinding(this.viewLoading);
        this.viewPager = (ViewPager) bindings[5];
        // Tags the root so DataBindingUtil can find this binding from the view later.
        setRootTag(root);
        // Starts with a full refresh so the first executeBindings pushes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask tested in executeBindings, so all views are refreshed. The
                // included bindings keep their own flags, so they are invalidated separately.
                mDirtyFlags = 0x20L;
        }
        mboundView0.invalidateAll();
        viewLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has dirty bits or if either included binding has its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (viewLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is the variable id for tabsViewModel; any other id is reported as not set by
        // returning false.
        if (23 == variableId) {
            setTabsViewModel((TabsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTabsViewModel(@Nullable TabsViewModel TabsViewModel) {
        this.mTabsViewModel = TabsViewModel;
        synchronized(this) {
                // 0x10 is in every mask tested in executeBindings, so a new view model re-reads
                // the colors and all three visibilities and re-registers their listeners.
                mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Nullable
    public TabsViewModel getTabsViewModel() {
        return mTabsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration calls in executeBindings: 0 is content
        // visibility, 2 error visibility and 3 loading visibility, while 1 is the included loading
        // binding. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTabsViewModelContentViewVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewLoading((ViewLoadingBinding) object, fieldId);
            case 2 :
                return onChangeTabsViewModelErrorViewVisibility((ObservableInt) object, fieldId);
            case 3 :
                return onChangeTabsViewModelLoadingViewVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTabsViewModelContentViewVisibility(ObservableInt TabsViewModelContentViewVisibility, int fieldId) {
        // Only field id 0, meaning the whole observable changed, marks the bit; any other field id
        // returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewLoading(ViewLoadingBinding ViewLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is in none of the masks tested in executeBindings, so this change only
                    // schedules a pass that runs the included bindings.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTabsViewModelErrorViewVisibility(ObservableInt TabsViewModelErrorViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTabsViewModelLoadingViewVisibility(ObservableInt TabsViewModelLoadingViewVisibility, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets new bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tabsViewModelTabsModelTabBackgroundColor = 0;
        int tabsViewModelTabsModelTabSelectedColor = 0;
        int tabsViewModelTabsModelTabForegroundColor = 0;
        boolean tabsModelTabBackgroundColorInt0 = false;
        boolean tabsModelTabSelectedColorInt0 = false;
        boolean tabsModelTabForegroundColorInt0 = false;
        int tabBackgroundColor = 0;
        int tabSelectedColor = 0;
        int tabForegroundColor = 0;
        int tabsViewModelContentViewVisibilityGet = 0;
        ObservableInt tabsViewModelContentViewVisibility = null;
        ObservableInt tabsViewModelErrorViewVisibility = null;
        ObservableInt tabsViewModelLoadingViewVisibility = null;
        TabsModel tabsViewModelTabsModel = null;
        TabsViewModel tabsViewModel = mTabsViewModel;

        // 0x3d covers bits 0x1, 0x4, 0x8, 0x10 and 0x20, the sources read below. For example, if
        // only contentViewVisibility changed (0x1), only the 0x31 block runs and only
        // mboundView1's visibility is set; the tab colors are left alone.
        if ((dirtyFlags & 0x3dL) != 0) {

                if ((dirtyFlags & 0x30L) != 0) {
                    if (tabsViewModel != null) {
                        // read tabsViewModel.tabsModel
                        tabsViewModelTabsModel = tabsViewModel.getTabsModel();
                    }


                    // With no view model or no tabs model, all three colors stay 0 and the
                    // resource defaults are used below.
                    if (tabsViewModelTabsModel != null) {
                        // read tabsViewModel.tabsModel.tabBackgroundColor
                        tabsViewModelTabsModelTabBackgroundColor = tabsViewModelTabsModel.getTabBackgroundColor();
                        // read tabsViewModel.tabsModel.tabSelectedColor
                        tabsViewModelTabsModelTabSelectedColor = tabsViewModelTabsModel.getTabSelectedColor();
                        // read tabsViewModel.tabsModel.tabForegroundColor
                        tabsViewModelTabsModelTabForegroundColor = tabsViewModelTabsModel.getTabForegroundColor();
                    }


                    // a color of 0 means "not set", so the resource default is used
                    tabsModelTabBackgroundColorInt0 = tabsViewModelTabsModelTabBackgroundColor != 0;
                    tabsModelTabSelectedColorInt0 = tabsViewModelTabsModelTabSelectedColor != 0;
                    tabsModelTabForegroundColorInt0 = tabsViewModelTabsModelTabForegroundColor != 0;
                    // These extra bits only record, in the local copy, which source each color
                    // takes: 0x800 or 0x400 for background, 0x80 or 0x40 for selected, 0x200 or
                    // 0x100 for foreground.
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

            if ((dirtyFlags & 0x31L) != 0) {
                if (tabsViewModel != null) {
                    // read tabsViewModel.contentViewVisibility
                    tabsViewModelContentViewVisibility = tabsViewModel.contentViewVisibility;
                }
                // Registering under id 0 moves the listener to the new observable, or drops it
                // when null, so later changes reach onFieldChange.
                updateRegistration(0, tabsViewModelContentViewVisibility);

                // A null observable leaves the content visibility at 0.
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
        }
        // Example: a selected color of 0 from the model falls back to R.color.tabSelectedColor,
        // read through tabLayout; any nonzero color is used as is.
        if ((dirtyFlags & 0x30L) != 0) {
            tabSelectedColor = tabsModelTabSelectedColorInt0 ? tabsViewModelTabsModelTabSelectedColor : getColorFromResource(tabLayout, R.color.tabSelectedColor);
            tabForegroundColor = tabsModelTabForegroundColorInt0 ? tabsViewModelTabsModelTabForegroundColor : getColorFromResource(tabLayout, R.color.tabForegroundColor);
            tabBackgroundColor = tabsModelTabBackgroundColorInt0 ? tabsViewModelTabsModelTabBackgroundColor : getColorFromResource(tabLayout, R.color.tabBackgroundColor);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The error and loading includes receive the ObservableInt itself rather than its
            // current value.
            mboundView0.setVisibility(tabsViewModelErrorViewVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            mboundView1.setVisibility(tabsViewModelContentViewVisibilityGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The three resolved colors are applied together, passed in the order foreground,
            // background, selected.
            HelperModule.styleTabLayout(this.tabLayout, tabForegroundColor, tabBackgroundColor, tabSelectedColor);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            viewLoading.setVisibility(tabsViewModelLoadingViewVisibility);
        }
        // The included bindings run their own pending bindings on each pass, whatever bits were
        // set here.
        executeBindingsOn(mboundView0);
        executeBindingsOn(viewLoading);
    }

    @NonNull
    public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout resource comes from the R class in the fenbevio.iskitracker package, not the
        // library's own R class.
        return (FragmentTabsBinding)DataBindingUtil.<FragmentTabsBinding>inflate(inflater, fenbevio.iskitracker.R.layout.fragment_tabs, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then maps the view through bind, which checks its tag.
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.fragment_tabs, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTabsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout's root must carry this tag; any other view, including one with a null tag, is
        // rejected with a RuntimeException.
        if (!"layout/fragment_tabs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTabsBinding(bindingComponent, view);
    }
}

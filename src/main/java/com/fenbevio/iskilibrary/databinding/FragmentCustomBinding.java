/*
 * Connects the views of the fragment_custom layout to an OnClickListener and a CustomViewModel.
 * Each view or included child binding is kept in a final field, cast from the slot that
 * mapBindings gives it. Setting either variable, or a change reported through onFieldChange, ORs a
 * bit into mDirtyFlags and calls requestRebind. executeBindings later takes the bits under the
 * lock, follows the view model's nested getters only for the bits that are set, pushes the results
 * into the views and the seven included bindings, and then executes those bindings. Construction
 * ends with invalidateAll, so the first pass refreshes everything.
 */
package com.fenbevio.iskilibrary.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenbevio.iskilibrary.helper.HelperModule;

/**
 * Relies on ViewDataBinding for mapBindings, updateRegistration, requestRebind and
 * executeBindingsOn; this class supplies the slot layout, the dirty-bit bookkeeping and the pass
 * that writes values into views.
 */
public class FragmentCustomBinding extends android.databinding.ViewDataBinding  {

    /**
     * Tells mapBindings which slots host included layouts: for each parent slot, the include
     * names, the slots their bindings go into and their layout ids. Together these fill slots 9 to
     * 15.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 31 is the total slot count and must equal the size passed to mapBindings in the
        // constructor; adding a slot means changing both.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(7, 
            new String[] {"frame_layout_button"},
            new int[] {15},
            new int[] {com.fenbevio.iskilibrary.R.layout.frame_layout_button});
        sIncludes.setIncludes(1, 
            new String[] {"image_view_image"},
            new int[] {9},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image});
        // Slot 0, the root, hosts two includes, so the three arrays line up by position:
        // view_error goes to slot 10 and view_loading to slot 11.
        sIncludes.setIncludes(0, 
            new String[] {"view_error", "view_loading"},
            new int[] {10, 11},
            new int[] {com.fenbevio.iskilibrary.R.layout.view_error, com.fenbevio.iskilibrary.R.layout.view_loading});
        sIncludes.setIncludes(3, 
            new String[] {"image_view_image"},
            new int[] {12},
            new int[] {fenbevio.iskitracker.R.layout.image_view_image});
        sIncludes.setIncludes(5, 
            new String[] {"list_item_text"},
            new int[] {13},
            new int[] {fenbevio.iskitracker.R.layout.list_item_text});
        sIncludes.setIncludes(6, 
            new String[] {"frame_layout_button"},
            new int[] {14},
            new int[] {com.fenbevio.iskilibrary.R.layout.frame_layout_button});
        // Maps view ids to slots 16 to 30. These are views that have an id but no bound
        // expression, so mapBindings finds them by id rather than by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.toolbar, 16);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.drawerLayout, 17);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.linearLayoutHeader, 18);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.toolBarTop, 19);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.searchView, 20);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.swipeRefreshLayout, 21);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.frameLayoutMap, 22);
        sViewsWithIds.put(fenbevio.iskitracker.R.id.map, 23);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.frameLayoutCameraPreview, 24);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.inclinometerView, 25);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.webView, 26);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.toolBarBottom, 27);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.frameLayoutLock, 28);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.floatingActionButtonTrackingLogs, 29);
        sViewsWithIds.put(com.fenbevio.iskilibrary.R.id.floatingActionButtonTimeLogs, 30);
    }
    // views
    @NonNull
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    @NonNull
    public final android.support.design.widget.FloatingActionButton floatingActionButtonTimeLogs;
    @NonNull
    public final android.support.design.widget.FloatingActionButton floatingActionButtonTrackingLogs;
    @NonNull
    public final android.widget.FrameLayout frameLayoutCameraPreview;
    @NonNull
    public final android.widget.FrameLayout frameLayoutLock;
    @NonNull
    public final android.widget.FrameLayout frameLayoutMap;
    @NonNull
    public final android.widget.FrameLayout frameLayoutNavigationBarItemLeft;
    @NonNull
    public final android.widget.FrameLayout frameLayoutRoot;
    @NonNull
    public final android.widget.FrameLayout frameLayoutTextItem;
    @Nullable
    public final ImageViewImageBinding imageViewNavigationBarItemLeft;
    @NonNull
    public final com.fenbevio.iskilibrary.custom.view.InclinometerView inclinometerView;
    @NonNull
    public final android.widget.LinearLayout linearLayoutHeader;
    @Nullable
    public final ListItemTextBinding listItemText;
    @NonNull
    public final com.fenbevio.iskilibrary.custom.view.MapViewCustom map;
    /**
     * Like the other mboundView fields, this is a private view or included binding that the pass
     * writes to but callers cannot reach. This one is the error include in slot 10 and receives
     * the error visibility.
     */
    @Nullable
    private final ViewErrorBinding mboundView0;
    /**
     * The container in slot 2, whose visibility follows the content visibility int.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @Nullable
    private final ImageViewImageBinding mboundView31;
    @NonNull
    private final android.widget.FrameLayout mboundView6;
    @Nullable
    private final FrameLayoutButtonBinding mboundView61;
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    @Nullable
    private final FrameLayoutButtonBinding mboundView71;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerViewNavigationDrawer;
    @NonNull
    public final android.support.v7.widget.SearchView searchView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final android.widget.LinearLayout toolBarBottom;
    @NonNull
    public final android.widget.LinearLayout toolBarTop;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @Nullable
    public final ViewLoadingBinding viewLoading;
    @NonNull
    public final android.webkit.WebView webView;
    // variables
    @Nullable
    private com.fenbevio.iskilibrary.dispatch.OnClickListener mOnClickListener;
    /**
     * Read once per pass in executeBindings; replacing it sets bit 0x80, which re-reads everything
     * derived from the model.
     */
    @Nullable
    private com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModel mCustomViewModel;

    /**
     * The 6 passed to the base class is the number of observable slots, which matches localFieldId
     * cases 0 to 5 in onFieldChange. Each field is cast from its slot, so a layout whose view
     * types differ from these fields fails here with a ClassCastException.
     */
    public FragmentCustomBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[17];
        this.floatingActionButtonTimeLogs = (android.support.design.widget.FloatingActionButton) bindings[30];
        this.floatingActionButtonTrackingLogs = (android.support.design.widget.FloatingActionButton) bindings[29];
        this.frameLayoutCameraPreview = (android.widget.FrameLayout) bindings[24];
        this.frameLayoutLock = (android.widget.FrameLayout) bindings[28];
        this.frameLayoutMap = (android.widget.FrameLayout) bindings[22];
        this.frameLayoutNavigationBarItemLeft = (android.widget.FrameLayout) bindings[1];
        // Views captured from tagged slots 0 to 8 have their tag cleared once stored. Id-only
        // views from slots 16 to 30 are taken without touching their tags.
        this.frameLayoutNavigationBarItemLeft.setTag(null);
        this.frameLayoutRoot = (android.widget.FrameLayout) bindings[0];
        this.frameLayoutRoot.setTag(null);
        this.frameLayoutTextItem = (android.widget.FrameLayout) bindings[5];
        this.frameLayoutTextItem.setTag(null);
        this.imageViewNavigationBarItemLeft = (ImageViewImageBinding) bindings[9];
        // Each included child binding is registered as contained in this one. This binding later
        // invalidates, checks and executes it in invalidateAll, hasPendingBindings and
        // executeBindings.
        setContainedBinding(this.imageViewNavigationBarItemLeft);
        this.inclinometerView = (com.fenbevio.iskilibrary.custom.view.InclinometerView) bindings[25];
        this.linearLayoutHeader = (android.widget.LinearLayout) bindings[18];
        this.listItemText = (ListItemTextBinding) bindings[13];
        setContainedBinding(this.listItemText);
        this.map = (com.fenbevio.iskilibrary.custom.view.MapViewCustom) bindings[23];
        this.mboundView0 = (ViewErrorBinding) bindings[10];
        setContainedBinding(this.mboundView0);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (ImageViewImageBinding) bindings[12];
        setContainedBinding(this.mboundView31);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView61 = (FrameLayoutButtonBinding) bindings[14];
        setContainedBinding(this.mboundView61);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView71 = (FrameLayoutButtonBinding) bindings[15];
        setContainedBinding(this.mboundView71);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.recyclerView.setTag(null);
        this.recyclerViewNavigationDrawer = (android.support.v7.widget.RecyclerView) bindings[8];
        this.recyclerViewNavigationDrawer.setTag(null);
        this.searchView = (android.support.v7.widget.SearchView) bindings[20];
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[21];
        this.toolBarBottom = (android.widget.LinearLayout) bindings[27];
        this.toolBarTop = (android.widget.LinearLayout) bindings[19];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[16];
        this.viewLoading = (ViewLoadingBinding) bindings[11];
        setContainedBinding(this.viewLoading);
        this.webView = (android.webkit.WebView) bindings[26];
        // setRootTag stores this binding on the root view. invalidateAll runs last so that every
        // field above is assigned before the first pass is requested.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting only bit 0x100 is enough for a full refresh, because every mask that executeBindings
     * tests on the stored flags includes 0x100. Assigning instead of OR-ing also discards bits
     * that were already pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // Each child binding is invalidated before the single requestRebind, so the coming pass
        // refreshes the children as well as this binding's own views.
        imageViewNavigationBarItemLeft.invalidateAll();
        mboundView0.invalidateAll();
        viewLoading.invalidateAll();
        mboundView31.invalidateAll();
        listItemText.invalidateAll();
        mboundView61.invalidateAll();
        mboundView71.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding or any of the seven children has work. The own flags
     * are checked first under the lock, then the children in the same order executeBindings runs
     * them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageViewNavigationBarItemLeft.hasPendingBindings()) {
            return true;
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (viewLoading.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (listItemText.hasPendingBindings()) {
            return true;
        }
        if (mboundView61.hasPendingBindings()) {
            return true;
        }
        if (mboundView71.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The ids 17 and 6 are the same ids the two setters pass to notifyPropertyChanged. Any other
     * id returns false and changes nothing. A value of the wrong type under a matching id fails
     * with a ClassCastException; null is accepted and stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setOnClickListener((com.fenbevio.iskilibrary.dispatch.OnClickListener) variable);
        }
        else if (6 == variableId) {
            setCustomViewModel((com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener first, then sets bit 0x40, so the next pass (mask 0x140) hands it to
     * both button bindings, mboundView61 and mboundView71. A null listener is passed on to them as
     * null.
     */
    public void setOnClickListener(@Nullable com.fenbevio.iskilibrary.dispatch.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.dispatch.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    /**
     * Bit 0x80 is part of every model mask (0x19a, 0x182, 0x188, 0x190, 0x180). A new model
     * therefore re-reads all three visibility ObservableInts, moves their listeners to the new
     * objects and rebuilds every model-derived value.
     */
    public void setCustomViewModel(@Nullable com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModel CustomViewModel) {
        this.mCustomViewModel = CustomViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModel getCustomViewModel() {
        return mCustomViewModel;
    }

    /**
     * Slots 1, 3 and 4 hold the error, content and loading visibility ObservableInts that
     * executeBindings registers. Slots 0, 2 and 5 are typed as child bindings. The return value
     * reports whether a dirty bit was set, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImageViewNavigationBarItemLeft((ImageViewImageBinding) object, fieldId);
            case 1 :
                return onChangeCustomViewModelErrorViewVisibility((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewLoading((ViewLoadingBinding) object, fieldId);
            case 3 :
                return onChangeCustomViewModelContentViewVisibility((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeCustomViewModelLoadingViewVisibility((android.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeListItemText((ListItemTextBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId of 0 marks the slot dirty; any other field id is ignored. Bit 0x1 appears in
     * no mask that executeBindings tests, so it only keeps hasPendingBindings true until the next
     * pass clears it.
     */
    private boolean onChangeImageViewNavigationBarItemLeft(ImageViewImageBinding ImageViewNavigationBarItemLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 passes masks 0x19a and 0x182 but not 0x180. A set() on the error visibility
     * therefore re-runs only the error read and the mboundView0 update, not the model walk.
     */
    private boolean onChangeCustomViewModelErrorViewVisibility(android.databinding.ObservableInt CustomViewModelErrorViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is tested by no mask, so the change only leads to a pass that re-executes the
     * children.
     */
    private boolean onChangeViewLoading(ViewLoadingBinding ViewLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 selects only the content visibility read (mask 0x188) and the
     * mboundView2.setVisibility call.
     */
    private boolean onChangeCustomViewModelContentViewVisibility(android.databinding.ObservableInt CustomViewModelContentViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 selects only the loading visibility read (mask 0x190) and the viewLoading update.
     */
    private boolean onChangeCustomViewModelLoadingViewVisibility(android.databinding.ObservableInt CustomViewModelLoadingViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is tested by no mask, just like 0x1 and 0x4.
     */
    private boolean onChangeListItemText(ListItemTextBinding ListItemText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying the flags and zeroing them inside one lock means a bit set by another thread
        // during this pass survives for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so the whole pass uses one listener and one
        // model even if a setter runs meanwhile.
        com.fenbevio.iskilibrary.dispatch.OnClickListener onClickListener = mOnClickListener;
        com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModel customViewModel = mCustomViewModel;
        // Each local starts at null, 0 or false. These defaults are what views receive when a
        // branch is skipped or a link in the chain is null.
        android.databinding.ObservableInt customViewModelErrorViewVisibility = null;
        android.databinding.ObservableInt customViewModelContentViewVisibility = null;
        int customViewModelContentViewVisibilityGet = 0;
        android.databinding.ObservableInt customViewModelLoadingViewVisibility = null;
        com.fenbevio.iskilibrary.custom.model.CustomModel customViewModelCustomModel = null;
        com.fenbevio.iskilibrary.custom.model.Structure customViewModelCustomModelStructure = null;
        com.fenbevio.iskilibrary.custom.model.Configuration customViewModelCustomModelConfiguration = null;
        com.fenbevio.iskilibrary.custom.model.List customViewModelCustomModelStructureList = null;
        com.fenbevio.iskilibrary.model.Image customViewModelCustomModelStructureImageBackground = null;
        com.fenbevio.iskilibrary.custom.model.Navigation customViewModelCustomModelConfigurationNavigation = null;
        int customViewModelCustomModelStructureListBackgroundColor = 0;
        com.fenbevio.iskilibrary.custom.model.SidePanel customViewModelSidePanelLeft = null;
        java.util.List<com.fenbevio.iskilibrary.model.Button> customViewModelCustomModelConfigurationNavigationBadges = null;
        com.fenbevio.iskilibrary.custom.model.SidePanel customViewModelSidePanelRight = null;
        com.fenbevio.iskilibrary.custom.model.Structure customViewModelSidePanelLeftStructure = null;
        int customViewModelCustomModelConfigurationNavigationBadgesSize = 0;
        com.fenbevio.iskilibrary.custom.model.Structure customViewModelSidePanelRightStructure = null;
        com.fenbevio.iskilibrary.custom.model.List customViewModelSidePanelLeftStructureList = null;
        boolean customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan1Boolean = false;
        boolean customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan0Boolean = false;
        com.fenbevio.iskilibrary.custom.model.List customViewModelSidePanelRightStructureList = null;
        int customViewModelSidePanelLeftStructureListBackgroundColor = 0;
        int customViewModelSidePanelRightStructureListBackgroundColor = 0;
        com.fenbevio.iskilibrary.model.Button customViewModelCustomModelConfigurationNavigationBadges1 = null;
        int customViewModelCustomModelConfigurationNavigationBadges1Position = 0;
        com.fenbevio.iskilibrary.model.Button customViewModelCustomModelConfigurationNavigationBadges0 = null;
        int customViewModelCustomModelConfigurationNavigationBadges0Position = 0;
        int customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan0Position = 0;
        com.fenbevio.iskilibrary.model.Button customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan0Button = null;
        int customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan1Position = 0;
        com.fenbevio.iskilibrary.model.Button customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan1Button = null;

        // 0x19a covers bits 1, 3, 4, 7 and 8: the three visibility ObservableInts, a model
        // replacement and a full invalidate. The inner masks narrow this down to the parts that
        // need reading.
        if ((dirtyFlags & 0x19aL) != 0) {


                if ((dirtyFlags & 0x182L) != 0) {

                        if (customViewModel != null) {
                            // read customViewModel.errorViewVisibility
                            customViewModelErrorViewVisibility = customViewModel.errorViewVisibility;
                        }
                        // Points slot 1's listener at the current ObservableInt, or at nothing
                        // when the model or field is null. A later set() on that object then comes
                        // back as onFieldChange case 1.
                        updateRegistration(1, customViewModelErrorViewVisibility);


                        // The value from get() is discarded here; the ObservableInt object itself
                        // is what mboundView0 receives below.
                        if (customViewModelErrorViewVisibility != null) {
                            // read customViewModel.errorViewVisibility.get()
                            customViewModelErrorViewVisibility.get();
                        }
                }
                if ((dirtyFlags & 0x188L) != 0) {

                        if (customViewModel != null) {
                            // read customViewModel.contentViewVisibility
                            customViewModelContentViewVisibility = customViewModel.contentViewVisibility;
                        }
                        updateRegistration(3, customViewModelContentViewVisibility);


                        // Unlike the error and loading cases, the content visibility is consumed
                        // as a plain int. A null model or field leaves it at 0.
                        if (customViewModelContentViewVisibility != null) {
                            // read customViewModel.contentViewVisibility.get()
                            customViewModelContentViewVisibilityGet = customViewModelContentViewVisibility.get();
                        }
                }
                if ((dirtyFlags & 0x190L) != 0) {

                        if (customViewModel != null) {
                            // read customViewModel.loadingViewVisibility
                            customViewModelLoadingViewVisibility = customViewModel.loadingViewVisibility;
                        }
                        updateRegistration(4, customViewModelLoadingViewVisibility);


                        if (customViewModelLoadingViewVisibility != null) {
                            // read customViewModel.loadingViewVisibility.get()
                            customViewModelLoadingViewVisibility.get();
                        }
                }
                // The model chain is walked only on a full invalidate or a model replacement.
                // Every step is null-guarded, so a missing configuration, navigation, structure or
                // side panel leaves the values after it at null or 0.
                if ((dirtyFlags & 0x180L) != 0) {

                        if (customViewModel != null) {
                            // read customViewModel.getCustomModel()
                            customViewModelCustomModel = customViewModel.getCustomModel();
                        }


                        if (customViewModelCustomModel != null) {
                            // read customViewModel.customModel.structure
                            customViewModelCustomModelStructure = customViewModelCustomModel.getStructure();
                            // read customViewModel.customModel.configuration
                            customViewModelCustomModelConfiguration = customViewModelCustomModel.getConfiguration();
                        }


                        if (customViewModelCustomModelStructure != null) {
                            // read customViewModel.customModel.structure.list
                            customViewModelCustomModelStructureList = customViewModelCustomModelStructure.getList();
                            // read customViewModel.customModel.structure.imageBackground
                            customViewModelCustomModelStructureImageBackground = customViewModelCustomModelStructure.getImageBackground();
                        }
                        if (customViewModelCustomModelConfiguration != null) {
                            // read customViewModel.customModel.configuration.navigation
                            customViewModelCustomModelConfigurationNavigation = customViewModelCustomModelConfiguration.getNavigation();
                        }


                        if (customViewModelCustomModelStructureList != null) {
                            // read customViewModel.customModel.structure.list.backgroundColor
                            customViewModelCustomModelStructureListBackgroundColor = customViewModelCustomModelStructureList.getBackgroundColor();
                        }
                        if (customViewModelCustomModelConfigurationNavigation != null) {
                            // read customViewModel.customModel.configuration.navigation.sidePanelLeft
                            customViewModelSidePanelLeft = customViewModelCustomModelConfigurationNavigation.getSidePanelLeft();
                            // read customViewModel.customModel.configuration.navigation.badges
                            customViewModelCustomModelConfigurationNavigationBadges = customViewModelCustomModelConfigurationNavigation.getBadges();
                            // read customViewModel.customModel.configuration.navigation.sidePanelRight
                            customViewModelSidePanelRight = customViewModelCustomModelConfigurationNavigation.getSidePanelRight();
                        }


                        if (customViewModelSidePanelLeft != null) {
                            // read customViewModel.customModel.configuration.navigation.sidePanelLeft.structure
                            customViewModelSidePanelLeftStructure = customViewModelSidePanelLeft.getStructure();
                        }
                        // A null badges list leaves the size at 0, so both comparisons below come
                        // out false and no badge is read.
                        if (customViewModelCustomModelConfigurationNavigationBadges != null) {
                            // read customViewModel.customModel.configuration.navigation.badges.size()
                            customViewModelCustomModelConfigurationNavigationBadgesSize = customViewModelCustomModelConfigurationNavigationBadges.size();
                        }
                        if (customViewModelSidePanelRight != null) {
                            // read customViewModel.customModel.configuration.navigation.sidePanelRight.structure
                            customViewModelSidePanelRightStructure = customViewModelSidePanelRight.getStructure();
                        }


                        if (customViewModelSidePanelLeftStructure != null) {
                            // read customViewModel.customModel.configuration.navigation.sidePanelLeft.structure.list
                            customViewModelSidePanelLeftStructureList = customViewModelSidePanelLeftStructure.getList();
                        }
                        // read customViewModel.customModel.configuration.navigation.badges.size() > 1
                        customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan1Boolean = (customViewModelCustomModelConfigurationNavigationBadgesSize) > (1);
                        // read customViewModel.customModel.configuration.navigation.badges.size() > 0
                        customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan0Boolean = (customViewModelCustomModelConfigurationNavigationBadgesSize) > (0);
                        // Bits 0x200 to 0x10000 are set only on the local copy and never reach
                        // mDirtyFlags; they route the guarded reads below. With one badge, size >
                        // 1 is false and sets 0x800 and 0x2000, while size > 0 is true and sets
                        // 0x400 and 0x10000.
                        if((dirtyFlags & 0x180L) != 0) {
                            if(customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan1Boolean) {
                                    dirtyFlags |= 0x1000L;
                                    dirtyFlags |= 0x4000L;
                            }
                            else {
                                    dirtyFlags |= 0x800L;
                                    dirtyFlags |= 0x2000L;
                            }
                        }
                        if((dirtyFlags & 0x180L) != 0) {
                            if(customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan0Boolean) {
                                    dirtyFlags |= 0x400L;
                                    dirtyFlags |= 0x10000L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                                    dirtyFlags |= 0x8000L;
                            }
                        }
                        if (customViewModelSidePanelRightStructure != null) {
                            // read customViewModel.customModel.configuration.navigation.sidePanelRight.structure.list
                            customViewModelSidePanelRightStructureList = customViewModelSidePanelRightStructure.getList();
                        }


                        if (customViewModelSidePanelLeftStructureList != null) {
                            // read customViewModel.customModel.configuration.navigation.sidePanelLeft.structure.list.backgroundColor
                            customViewModelSidePanelLeftStructureListBackgroundColor = customViewModelSidePanelLeftStructureList.getBackgroundColor();
                        }
                        if (customViewModelSidePanelRightStructureList != null) {
                            // read customViewModel.customModel.configuration.navigation.sidePanelRight.structure.list.backgroundColor
                            customViewModelSidePanelRightStructureListBackgroundColor = customViewModelSidePanelRightStructureList.getBackgroundColor();
                        }
                }
        }
        // 0x5000 is set only when the size exceeds 1, so get(1) runs only when index 1 exists.
        // With one badge, this block is skipped and the second badge values stay null and 0.
        if ((dirtyFlags & 0x5000L) != 0) {

                if (customViewModelCustomModelConfigurationNavigationBadges != null) {
                    // read customViewModel.customModel.configuration.navigation.badges.get(1)
                    customViewModelCustomModelConfigurationNavigationBadges1 = getFromList(customViewModelCustomModelConfigurationNavigationBadges, 1);
                }

                if ((dirtyFlags & 0x4000L) != 0) {

                        if (customViewModelCustomModelConfigurationNavigationBadges1 != null) {
                            // read customViewModel.customModel.configuration.navigation.badges.get(1).position
                            customViewModelCustomModelConfigurationNavigationBadges1Position = customViewModelCustomModelConfigurationNavigationBadges1.getPosition();
                        }
                }
        }
        // 0x10400 is set only when the size exceeds 0, so get(0) is in range. With one badge, the
        // block reads badge 0 and, through bit 0x400, its position.
        if ((dirtyFlags & 0x10400L) != 0) {

                if (customViewModelCustomModelConfigurationNavigationBadges != null) {
                    // read customViewModel.customModel.configuration.navigation.badges.get(0)
                    customViewModelCustomModelConfigurationNavigationBadges0 = getFromList(customViewModelCustomModelConfigurationNavigationBadges, 0);
                }

                if ((dirtyFlags & 0x400L) != 0) {

                        if (customViewModelCustomModelConfigurationNavigationBadges0 != null) {
                            // read customViewModel.customModel.configuration.navigation.badges.get(0).position
                            customViewModelCustomModelConfigurationNavigationBadges0Position = customViewModelCustomModelConfigurationNavigationBadges0.getPosition();
                        }
                }
        }

        // Each ternary chooses the badge and its position when the size check passed, and
        // otherwise null and 0. With an empty list, both button bindings get null and both gravity
        // calls get 0.
        if ((dirtyFlags & 0x180L) != 0) {

                // read badges.size() > 0 ? badges.get(0).position : 0
                customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan0Position = ((customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan0Boolean) ? (customViewModelCustomModelConfigurationNavigationBadges0Position) : (0));
                // read badges.size() > 0 ? badges.get(0) : null
                customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan0Button = ((customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan0Boolean) ? (customViewModelCustomModelConfigurationNavigationBadges0) : (null));
                // read badges.size() > 1 ? badges.get(1).position : 0
                customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan1Position = ((customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan1Boolean) ? (customViewModelCustomModelConfigurationNavigationBadges1Position) : (0));
                // read badges.size() > 1 ? badges.get(1) : null
                customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan1Button = ((customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan1Boolean) ? (customViewModelCustomModelConfigurationNavigationBadges1) : (null));
        }
        // Receives the ObservableInt object, or null when the model or its field is null.
        if ((dirtyFlags & 0x182L) != 0) {

            this.mboundView0.setVisibility(customViewModelErrorViewVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.mboundView2.setVisibility(customViewModelContentViewVisibilityGet);
        }
        // These model-derived updates run only on a full invalidate or a model replacement, never
        // on a visibility change alone.
        if ((dirtyFlags & 0x180L) != 0) {

            this.mboundView31.setImage(customViewModelCustomModelStructureImageBackground);
            // The first badge's position, or 0 without a badge, goes to mboundView6; the second
            // badge goes to mboundView7 in the same way.
            HelperModule.setGravity(this.mboundView6, customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan0Position);
            this.mboundView61.setButton(customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan0Button);
            HelperModule.setGravity(this.mboundView7, customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan1Position);
            this.mboundView71.setButton(customViewModelCustomModelConfigurationNavigationBadgesSizeGreaterThan1Button);
            // A missing structure or list leaves the color at 0, which is still converted to a
            // drawable and set as the background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.recyclerView, android.databinding.adapters.Converters.convertColorToDrawable(customViewModelCustomModelStructureListBackgroundColor));
            // Takes both side panel list colors. Each is 0 when its panel, structure or list is
            // missing.
            HelperModule.styleNavigationDrawer(this.recyclerViewNavigationDrawer, customViewModelSidePanelLeftStructureListBackgroundColor, customViewModelSidePanelRightStructureListBackgroundColor);
        }
        // Runs only on a full invalidate, because no variable feeds these values.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView31.setDefaultWidth(-1);
            this.mboundView31.setDefaultHeight(-1);
        }
        // Runs when the listener changes or on a full invalidate. Both button bindings share the
        // same listener.
        if ((dirtyFlags & 0x140L) != 0) {

            this.mboundView61.setOnClickListener(onClickListener);
            this.mboundView71.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.viewLoading.setVisibility(customViewModelLoadingViewVisibility);
        }
        // Children are executed after this binding has pushed this pass's values into them, so
        // they render those values.
        executeBindingsOn(imageViewNavigationBarItemLeft);
        executeBindingsOn(mboundView0);
        executeBindingsOn(viewLoading);
        executeBindingsOn(mboundView31);
        executeBindingsOn(listItemText);
        executeBindingsOn(mboundView61);
        executeBindingsOn(mboundView71);
    }

    @NonNull
    public static FragmentCustomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component for the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCustomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflation with a parent and attach flag goes through DataBindingUtil, which returns the
        // binding for the fragment_custom layout.
        return android.databinding.DataBindingUtil.<FragmentCustomBinding>inflate(inflater, fenbevio.iskitracker.R.layout.fragment_custom, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCustomBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCustomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then goes through bind, so the root tag check
        // applies here too.
        return bind(inflater.inflate(fenbevio.iskitracker.R.layout.fragment_custom, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCustomBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry the layout tag written for this layout. A missing tag also fails,
     * because equals on null returns false, and the exception message includes the tag that was
     * found.
     */
    @NonNull
    public static FragmentCustomBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_custom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCustomBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageViewNavigationBarItemLeft
        flag 1 (0x2L): customViewModel.errorViewVisibility
        flag 2 (0x4L): viewLoading
        flag 3 (0x8L): customViewModel.contentViewVisibility
        flag 4 (0x10L): customViewModel.loadingViewVisibility
        flag 5 (0x20L): listItemText
        flag 6 (0x40L): onClickListener
        flag 7 (0x80L): customViewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): badges.size() > 0 is false
        flag 10 (0x400L): badges.size() > 0 is true
        flag 11 (0x800L): badges.size() > 1 is false
        flag 12 (0x1000L): badges.size() > 1 is true
        flag 13 (0x2000L): badges.size() > 1 is false
        flag 14 (0x4000L): badges.size() > 1 is true
        flag 15 (0x8000L): badges.size() > 0 is false
        flag 16 (0x10000L): badges.size() > 0 is true
    flag mapping end*/
}

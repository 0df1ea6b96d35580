/*
 * Builds a tab screen from the TabsModel that TabsViewModel delivers. onCreate binds the layout,
 * creates the view model with this activity as its listener and styles the loading view. When the
 * view model calls onNewData, the activity fills the pager through a TabsAdapter, gives each tab
 * either a floating button or an icon, and adds a selection listener that passes each tab's
 * dispatch to DispatchModule. onNewData uses the binding made in onCreate, so it must run after
 * onCreate.
 */
package com.fenbevio.iskilibrary.tabs.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseActivity;
import com.fenbevio.iskilibrary.base.BaseApplication;
import com.fenbevio.iskilibrary.base.BaseViewModelListener;
import com.fenbevio.iskilibrary.custom.view.CustomFragment;
import com.fenbevio.iskilibrary.databinding.ActivityTabsBinding;
import com.fenbevio.iskilibrary.databinding.FloatingActionButtonTabBinding;
import com.fenbevio.iskilibrary.dispatch.DispatchModule;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.tabs.model.Item;
import com.fenbevio.iskilibrary.tabs.model.TabsModel;
import com.fenbevio.iskilibrary.tabs.viewmodel.TabsViewModel;

import java.util.List;

/**
 * Takes a {@link TabsModel} and instantiates it.
 */
public class TabsActivity extends BaseActivity implements BaseViewModelListener {

    // ----------------------------------------------------------------------------------------
    // FIELDS:
    // -------
    private ActivityTabsBinding activityTabsBinding;
    private TabsViewModel tabsViewModel;
    /**
     * Kept in a field because the tab selection listener asks it for the fragment at the selected
     * position.
     */
    private TabsAdapter tabsAdapter;

    // ----------------------------------------------------------------------------------------
    // LIFE CYCLE:
    // -----------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // dataBinding
        activityTabsBinding = DataBindingUtil.setContentView(this, R.layout.activity_tabs);

        // ViewModel initialization
        tabsViewModel = new TabsViewModel(context, url, this, sendLoginData);

        // Style loading view
        BaseApplication application = (BaseApplication) getApplication();
        // The root of the loading view must be a FrameLayout, or this cast throws
        // ClassCastException.
        HelperModule.styleLoadingView((FrameLayout) activityTabsBinding.viewLoading.getRoot(),
                application.getIconLoading(),
                application.getBackgroundColorLoading());

        // Gives the layout the view model before any data arrives; onNewData sets it again once
        // the pager is built.
        activityTabsBinding.setTabsViewModel(tabsViewModel);
    }

    // ----------------------------------------------------------------------------------------
    // LISTENER METHODS:
    // -----------------
    @Override
    public void onNewData() {
        final TabsModel tabsModel = tabsViewModel.getTabsModel();

        tabsAdapter = new TabsAdapter(fragmentManager, context, tabsModel.getItems());
        activityTabsBinding.viewPager.setAdapter(tabsAdapter);
        // Creates one tab per adapter page, so getTabAt(i) in the loop below matches items.get(i);
        // the loop must come after this call.
        activityTabsBinding.tabLayout.setupWithViewPager(activityTabsBinding.viewPager);

        List<Item> items = tabsModel.getItems();
        for (int i = 0; i < items.size(); i++) {

            TabLayout.Tab tab = activityTabsBinding.tabLayout.getTabAt(i);

            Item item = items.get(i);

            // Matched without regard to case; an item with a null type goes to the icon branch.
            if (item.getType() != null && item.getType().compareToIgnoreCase ("irregularOffset") == 0 ) {

                // Create dummy empty view for size compatibility
                View view = new View(context);
                // The empty custom view keeps the tab's slot in the bar while the visible button
                // is drawn in a separate frame on top.
                tab.setCustomView(view);
                FloatingActionButtonTabBinding floatingActionButtonTabBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.floating_action_button_tab, null, false);
                // Each button is as wide as one tab slot; for example, a 1080 px wide display with
                // 5 tabs gives 216.
                floatingActionButtonTabBinding.setSize(HelperModule.getDisplayWidth() / tabsModel.getItems().size());
                floatingActionButtonTabBinding.setPosition(i);
                floatingActionButtonTabBinding.setBackgroundColor(item.getBackgroundColorCircle());
                floatingActionButtonTabBinding.setImage(item.getImage());
                // The tab index is stored as the tag so the shared click handler can find which
                // tab to select; selecting it triggers the onTabSelected listener added below.
                floatingActionButtonTabBinding.getRoot().setTag(i);
                floatingActionButtonTabBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activityTabsBinding.tabLayout.getTabAt((int) v.getTag()).select();
                    }
                });

                // Add the floating button
                activityTabsBinding.frameLayoutFloatingActionButtons.addView(floatingActionButtonTabBinding.getRoot());
            }
            else {
                Image image = null;

                // Select associated image to the tab
                if (item.getType() != null && item.getType().compareToIgnoreCase("animatedBounce") == 0) {
                    // Tabs of type "animatedBounce" show their selected-state image; all other
                    // tabs show their normal image.
                    image = tabsModel.getItems().get(i).getImageSelected();
                }
                else {
                    image = tabsModel.getItems().get(i).getImage();
                }

                if (image != null) {
                    int resourceId = image.getResourceId();
                    // A resource id of -1 is skipped, so the tab is left without an icon.
                    if (resourceId != -1) {
                        tab.setIcon(resourceId);
                    }
                }
            }
        }

        activityTabsBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Returns null until the adapter has instantiated that page, so the check below
                // also guards against that case.
                Fragment fragment = tabsAdapter.getFragment(tab.getPosition());
                if (fragment != null && fragment instanceof CustomFragment) {
                    CustomFragment customFragment = (CustomFragment) fragment;
                    customFragment.setUserVisibleHint(true);
                }

                // Runs on every new selection, including selections made through the floating
                // buttons; reselecting the same tab does nothing.
                DispatchModule.getInstance(context).addClick(tabsModel.getItems().get(tab.getPosition()).getDispatch());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        activityTabsBinding.setTabsViewModel(tabsViewModel);

        // Called last, so the content appears only after the tabs, icons and listener are all in
        // place.
        tabsViewModel.showContent();

    }

    /**
     * An authorization failure leaves the screen unchanged.
     */
    @Override
    public void onAuthorizationFailed() {

    }
}

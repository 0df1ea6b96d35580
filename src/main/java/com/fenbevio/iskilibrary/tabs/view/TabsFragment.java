/*
 * Fragment version of the tab screen. onCreate creates the view model with this fragment as its
 * listener. onCreateView inflates and styles the layout once and returns the same view on later
 * calls, and onNewData builds the pager and tab icons before showing the content. Unlike the
 * activity, it uses the child fragment manager, shows only each item's normal image, and adds no
 * floating buttons or selection listener.
 */
package com.fenbevio.iskilibrary.tabs.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseApplication;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.databinding.FragmentTabsBinding;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.tabs.model.TabsModel;
import com.fenbevio.iskilibrary.tabs.viewmodel.TabsViewModel;

/**
 * Takes a {@link TabsModel} and instantiates it.
 */
public class TabsFragment extends BaseFragment {

    // ----------------------------------------------------------------------------------------
    // FIELDS:
    // -------
    private FragmentTabsBinding fragmentTabsBinding;
    private TabsViewModel tabsViewModel;

    // ----------------------------------------------------------------------------------------
    // LIFE CYCLE:
    // -----------
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabsViewModel = new TabsViewModel(context, url, this, sendLoginData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept across view recreation, so the same view is returned and the loading
        // style and view model binding are not applied twice.
        if(fragmentTabsBinding == null) {
            fragmentTabsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tabs, container, false);

            // Style loading view
            BaseApplication application = (BaseApplication) getActivity().getApplication();
            HelperModule.styleLoadingView((FrameLayout) fragmentTabsBinding.viewLoading.getRoot(),
                    application.getIconLoading(),
                    application.getBackgroundColorLoading());

            fragmentTabsBinding.setTabsViewModel(tabsViewModel);
        }
        return fragmentTabsBinding.getRoot();
    }

    // ----------------------------------------------------------------------------------------
    // LISTENER METHODS:
    // -----------------
    @Override
    public void onNewData() {
        final TabsModel tabsModel = tabsViewModel.getTabsModel();

        // Uses the child fragment manager because the tab pages are nested inside this fragment.
        TabsAdapter tabsAdapter = new TabsAdapter(getChildFragmentManager(), context, tabsModel.getItems());
        fragmentTabsBinding.viewPager.setAdapter(tabsAdapter);
        fragmentTabsBinding.tabLayout.setupWithViewPager(fragmentTabsBinding.viewPager);
        // Relies on setupWithViewPager having created one tab per item, so getTabAt(i) matches
        // items.get(i).
        for (int i = 0; i < tabsModel.getItems().size(); i++) {
            TabLayout.Tab tab = fragmentTabsBinding.tabLayout.getTabAt(i);
            Image image = tabsModel.getItems().get(i).getImage();
            if (image != null) {
                int resourceId = image.getResourceId();
                // A resource id of -1 is skipped, so the tab is left without an icon.
                if (resourceId != -1) {
                    tab.setIcon(resourceId);
                }
            }
        }

        fragmentTabsBinding.setTabsViewModel(tabsViewModel);
        // Called after the pager and icons are set, so the content appears fully built.
        tabsViewModel.showContent();
    }
}

/*
 * Supplies one fragment per Item to a view pager. getItem asks DispatchModule for the fragment
 * that matches the item's dispatch, uses an empty Fragment when none is returned, and marks it
 * with "isTabContent". instantiateItem records the tag of each fragment the pager shows, so
 * getFragment can look that fragment up later in the same FragmentManager. The page count and
 * titles come from the items list.
 */
package com.fenbevio.iskilibrary.tabs.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.dispatch.DispatchModule;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.tabs.model.Item;

import java.util.List;

/**
 * Custom adapter class to be used by the view pager on {@link TabsFragment} and {@link TabsActivity}
 */

public class TabsAdapter extends FragmentPagerAdapter {
    /**
     * Maps a page position to its fragment tag; only instantiateItem fills it.
     */
    private SparseArray<String> fragmentMapping;
    private Context context;
    private FragmentManager fragmentManager;
    private List<Item> items;

    public TabsAdapter(FragmentManager fragmentManager, Context context, List<Item> items) {
        super(fragmentManager);
        this.context = context;
        this.items = items;
        this.fragmentManager = fragmentManager;
        fragmentMapping = new SparseArray<String>();
    }

    @Override
    public Fragment getItem(int position) {
        DispatchModule dispatchModule = DispatchModule.getInstance(context);
        Fragment fragment = dispatchModule.getFragment(items.get(position).getDispatch());
        if (fragment == null) {
            fragment = new Fragment();
        }

        // Existing arguments are kept, so values set by DispatchModule survive and only the flag
        // is added.
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }
        bundle.putBoolean("isTabContent", true);

        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored by the manager rather than one from
        // getItem; recording the tag here covers both cases.
        Object o = super.instantiateItem(container, position);
        if (o instanceof Fragment) {
            fragmentMapping.put(position, ((Fragment)o).getTag());
        }
        return o;
    }

    public Fragment getFragment(int position) {
        String tag = fragmentMapping.get(position);
        if (tag != null) {
            return fragmentManager.findFragmentByTag(tag);
        } else {
            return null;
        }
    }



    @Override
    public int getCount() {
        // The list is held by reference, so the page count follows its current size.
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Label label = items.get(position).getLabel();
        if (label != null) {
            return label.getText();
        }
        return null;
    }
}

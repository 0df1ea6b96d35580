/*
 * Tests the tabs screen built from tabs JSON on the content server. Each item becomes a tab in the
 * TabLayout and a fragment page that TabsAdapter supplies to the ViewPager. A styled item can
 * become an icon tab or an empty tab under a round button, and a tabs dispatch inside a tab nests
 * a second TabLayout. The helpers click tab views directly, settle the activity so the page switch
 * runs, and read the current page's fragment and all its TextView texts. An AppDriver is created
 * per test and stopped afterwards.
 */
package com.fenbevio.iskilibrary.tabs;

import android.app.Activity;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.custom.view.CustomFragment;
import com.fenbevio.iskilibrary.tabs.view.TabsActivity;
import com.fenbevio.iskilibrary.tabs.view.TabsAdapter;
import com.fenbevio.iskilibrary.tabs.view.TabsFragment;
import com.fenbevio.iskilibrary.web.view.WebFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void tabsScreenShowsAPagePerItemTheRoundButtonAndSwitchesTabs() {
        Activity home = app.startToFirstScreen();
        app.tap(home, "Lifts, snow report and account");
        Activity tabs = app.follow();
        assertTrue(tabs instanceof TabsActivity);
        app.settle(tabs);

        TabLayout tabLayout = tabs.findViewById(R.id.tabLayout);
        ViewPager viewPager = tabs.findViewById(R.id.viewPager);
        // Four items give four tabs, including the empty one under the round button.
        assertEquals(4, tabLayout.getTabCount());
        assertEquals("Lifts", tabLayout.getTabAt(0).getText());
        assertEquals("Snow report", tabLayout.getTabAt(1).getText());
        assertEquals("More", tabLayout.getTabAt(3).getText());
        // Shadows record the resource a drawable was made from, so icons are compared by resource
        // id.
        assertEquals(R.drawable.icon_list, shadowOf(tabLayout.getTabAt(0).getIcon()).getCreatedFromResId());
        // animatedBounce: the selected image is the tab's icon.
        assertEquals(R.drawable.icon_list_2, shadowOf(tabLayout.getTabAt(3).getIcon()).getCreatedFromResId());
        // The first page is selected on opening and shows the lift list.
        assertTrue(pageTexts(viewPager).contains("Gondola: open"));

        // irregularOffset: an empty tab under a round button of the tab's image.
        assertNull(tabLayout.getTabAt(2).getText());
        // The empty tab holds a custom view instead of text.
        assertTrue(tabLayout.getTabAt(2).getCustomView() != null);
        ViewGroup floatingButtons = tabs.findViewById(R.id.frameLayoutFloatingActionButtons);
        // Only the one styled tab adds a round button.
        assertEquals(1, floatingButtons.getChildCount());
        FloatingActionButton roundButton = (FloatingActionButton) floatingButtons.getChildAt(0);
        assertEquals(R.drawable.icon_ar, shadowOf(roundButton.getDrawable()).getCreatedFromResId());

        // The web tab loads its page.
        tapTab(tabLayout, 1);
        assertEquals(1, viewPager.getCurrentItem());
        Fragment web = page(viewPager);
        assertTrue(web instanceof WebFragment);
        WebView webView = web.getView().findViewById(R.id.webView);
        // The shadow records the url handed to the WebView, so the test checks what was asked for,
        // not a rendered page.
        assertEquals(app.url("/web/page.html"), shadowOf(webView).getLastLoadedUrl());

        // The round button selects the tab it sits over, index 2, as tapping that tab would.
        roundButton.performClick();
        // Settling runs the page switch queued by the click before the current item is read.
        app.settle(tabs);
        assertEquals(2, viewPager.getCurrentItem());
        assertTrue(pageTexts(viewPager).contains("Member page"));

        // A tabs dispatch in a tab: tabs in the tab.
        tapTab(tabLayout, 3);
        Fragment more = page(viewPager);
        assertTrue(more instanceof TabsFragment);
        // The nested tabs load after the page appears, so settling is needed before reading them.
        app.settle(tabs);
        TabLayout innerTabs = more.getView().findViewById(R.id.tabLayout);
        assertEquals(3, innerTabs.getTabCount());
        assertEquals("Open lifts", innerTabs.getTabAt(0).getText());
        assertEquals("Account", innerTabs.getTabAt(1).getText());
        assertEquals("Call us", innerTabs.getTabAt(2).getText());
        // The inner page is read through its own ViewPager, so pageTexts works at any nesting
        // depth.
        assertTrue(pageTexts(more.getView().findViewById(R.id.viewPager)).contains("Gondola: open"));
    }

    @Test
    public void tabsThatCannotBeLoadedShowTheErrorView() {
        Activity tabs = app.open("{\"type\": \"tabs\", \"url\": \"${server}/screens/tabs/missing.json\"}");
        // The error view is the first child of the ViewPager's grandparent, so this depends on
        // that layout's order.
        View errorView = ((ViewGroup) tabs.findViewById(R.id.viewPager).getParent().getParent()).getChildAt(0);
        app.waitFor(() -> errorView.getVisibility() == View.VISIBLE);
        // A failed load adds no tabs.
        assertEquals(0, ((TabLayout) tabs.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void aTabWhoseDispatchHasNoScreenInATabGetsAnEmptyPage() {
        Activity tabs = app.open("{\"type\": \"tabs\", \"url\": \"${server}/screens/tabs/more.json\"}");
        ViewPager viewPager = tabs.findViewById(R.id.viewPager);
        // The adapter is set only after the tabs load, so its presence marks the load as done.
        app.waitFor(() -> viewPager.getAdapter() != null);
        app.settle(tabs);
        // The first tab here holds a custom screen.
        assertTrue(page(viewPager) instanceof CustomFragment);
        tapTab(tabs.findViewById(R.id.tabLayout), 2);
        Fragment call = page(viewPager);
        // An exact class match shows the empty page is a plain Fragment, not a subclass.
        assertEquals(Fragment.class, call.getClass());
        // Even the empty page is given the isTabContent argument.
        assertTrue(call.getArguments().getBoolean("isTabContent"));
    }

    /**
     * Clicks the tab view at position in the strip, the TabLayout's first child, and then settles
     * the activity so the selected page is created before it is read.
     */
    private void tapTab(TabLayout tabLayout, int position) {
        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(position).performClick();
        app.settle((Activity) tabLayout.getContext());
    }

    private static Fragment page(ViewPager viewPager) {
        // The adapter must be a TabsAdapter, or this cast throws.
        return ((TabsAdapter) viewPager.getAdapter()).getFragment(viewPager.getCurrentItem());
    }

    private static List<String> pageTexts(ViewPager viewPager) {
        // Gathers text from the current page's view tree, depth first.
        List<String> texts = new ArrayList<>();
        addTexts(page(viewPager).getView(), texts);
        return texts;
    }

    private static void addTexts(View view, List<String> texts) {
        // Buttons and other TextView subclasses count too, and visibility is not checked, so
        // hidden texts are included.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Screen-level settings read from JSON: whether the navigation bar is hidden, the navigation
 * setup, whether search is on with its URL and hint, and an initial dispatch. All of it is
 * read-only, and unset booleans read as false.
 */
package com.fenbevio.iskilibrary.custom.model;

public class Configuration {
    private boolean navigationBarHidden;
    private Navigation navigation;
    private boolean search;
    private String searchUrl;
    private String searchHint;
    private InitialDispatch initialDispatch;

    public Navigation getNavigation() {
        return navigation;
    }

    public boolean getNavigationBarHidden() {
        return navigationBarHidden;
    }

    public boolean getSearch() {
        return search;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public String getSearchHint() {
        return searchHint;
    }

    public InitialDispatch getInitialDispatch() {
        return initialDispatch;
    }
}

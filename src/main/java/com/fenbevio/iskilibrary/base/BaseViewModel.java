/*
 * Holds three bindable visibility values for content, error and loading views, starting in the
 * loading state; each show method makes exactly one VISIBLE and hides the other two.
 */
package com.fenbevio.iskilibrary.base;

import android.databinding.ObservableInt;
import android.view.View;

public class BaseViewModel {

    public ObservableInt contentViewVisibility = new ObservableInt();
    public ObservableInt errorViewVisibility = new ObservableInt();
    public ObservableInt loadingViewVisibility = new ObservableInt();

    public BaseViewModel() {

        contentViewVisibility.set(View.GONE);
        errorViewVisibility.set(View.GONE);
        loadingViewVisibility.set(View.VISIBLE);
    }

    /**
     * Hides the other views first, so after the call only one state remains visible.
     */
    public void showContent() {

        errorViewVisibility.set(View.GONE);
        loadingViewVisibility.set(View.GONE);
        contentViewVisibility.set(View.VISIBLE);
    }

    public void showError() {

        contentViewVisibility.set(View.GONE);
        loadingViewVisibility.set(View.GONE);
        errorViewVisibility.set(View.VISIBLE);
    }

    public void showLoading() {

        contentViewVisibility.set(View.GONE);
        errorViewVisibility.set(View.GONE);
        loadingViewVisibility.set(View.VISIBLE);
    }
}

/*
 * Holds the observable state a web page screen binds to: the progress bar's visibility and
 * percentage, plus the HTTP headers for requests. hideLoading clears the loading view visibility
 * inherited from the base view model.
 */
package com.fenbevio.iskilibrary.web.viewmodel;

import android.content.Context;
import android.databinding.ObservableInt;
import android.view.View;

import com.fenbevio.iskilibrary.base.BaseViewModel;
import com.fenbevio.iskilibrary.helper.HelperModule;

import java.util.HashMap;
import java.util.Map;

public class WebViewModel extends BaseViewModel {

    private Context context;
    public  ObservableInt progressBarVisibility = new ObservableInt();
    public  ObservableInt progress = new ObservableInt();

    private Map<String, String> headers;

    public WebViewModel(Context context) {

        this.context = context;

        // The bar starts hidden at 0 percent, so nothing shows until showProgressBar is called.
        progressBarVisibility.set(View.GONE);
        progress.set(0);
    }

    public void hideLoading() {
        loadingViewVisibility.set(View.GONE);
    }

    public void showProgressBar() {
        progressBarVisibility.set(View.VISIBLE);
    }
    public void hideProgressBar() {
        progressBarVisibility.set(View.GONE);
    }

    public void updateProgressBar(int percent) {
        progress.set(percent);
    }

    /**
     * Fills the map through HelperModule on the first call and returns that same instance
     * afterwards, so a later setContext does not rebuild headers already built.
     */
    public Map<String, String> getHeaders() {

        if (headers == null) {

            headers = new HashMap<>();

            HelperModule.addHeaders(context, headers);
        }

        return headers;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}

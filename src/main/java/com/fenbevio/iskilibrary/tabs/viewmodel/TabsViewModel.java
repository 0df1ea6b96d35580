/*
 * Starts an HTTP GET for the given URL as soon as it is constructed. When the string response is
 * reported valid, it parses it with Gson into a TabsModel, stores it and tells the listener that
 * new data is ready; otherwise it shows an error.
 */
package com.fenbevio.iskilibrary.tabs.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.fenbevio.iskilibrary.base.BaseViewModel;
import com.fenbevio.iskilibrary.base.BaseViewModelListener;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.network.HttpModuleListener;
import com.fenbevio.iskilibrary.tabs.model.TabsModel;

public class TabsViewModel extends BaseViewModel implements HttpModuleListener{
    private BaseViewModelListener baseViewModelListener;
    private TabsModel tabsModel;

    public TabsViewModel(Context context, String urlString, BaseViewModelListener baseViewModelListener, boolean clear) {
        this.baseViewModelListener = baseViewModelListener;

        // The request is fired from the constructor, so getTabsModel returns null until
        // onHttpResponse has handled a valid reply; clear is passed to HttpModule unchanged.
        HttpModule.getInstance(context).performHttpGet(urlString, this, clear);
    }

    public TabsModel getTabsModel() {
        return this.tabsModel;
    }

    @Override
    public void onHttpResponse(String response, boolean valid) {
        if (valid) {
            this.tabsModel = new Gson().fromJson(response, TabsModel.class);

            this.baseViewModelListener.onNewData();
        }
        else {
            this.showError();
        }
    }

    @Override
    public void onHttpResponse(byte[] response, boolean valid) {

    }

    @Override
    public void onHttpResponse(Bitmap response, boolean valid) {

    }

    @Override
    public void onAuthorizationFailed() {

    }
}

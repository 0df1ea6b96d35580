package com.fenbevio.iskilibrary.base;

/**
 * Callbacks from a view model to the screen that shows its data.
 */
public interface BaseViewModelListener {

    /**
     * The view model has loaded and parsed new data, which its getters now return.
     */
    void onNewData();

    /**
     * A request that sent the login data was refused with 401.
     */
    void onAuthorizationFailed();
}

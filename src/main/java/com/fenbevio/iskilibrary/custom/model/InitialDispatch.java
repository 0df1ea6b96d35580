package com.fenbevio.iskilibrary.custom.model;

import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.NavigationDispatch;

/**
 * Dispatch run as soon as a screen is set up, or returned by the server for a dispatchFromServer.
 */
public class InitialDispatch {

    private Dispatch dispatch;
    private NavigationDispatch navigationDispatch;

    public Dispatch getDispatch() {
        return dispatch;
    }

    public NavigationDispatch getNavigationDispatch() {
        return navigationDispatch;
    }
}

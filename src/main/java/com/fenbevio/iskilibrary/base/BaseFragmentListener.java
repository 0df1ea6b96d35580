package com.fenbevio.iskilibrary.base;

import android.content.Intent;

import com.fenbevio.iskilibrary.model.Dispatch;

/**
 * Callbacks to a fragment: readiness after the location check, and the results that
 * DispatchModule delivers later instead of returning an intent.
 */
public interface BaseFragmentListener {

    /**
     * The fragment is ready: the last location was read, refused or could not be had.
     */
    void onPrepared();

    /**
     * Reports a dispatch loaded from the server. showProgressDialog true means the request has
     * started; false ends it with the dispatch (null if none) or with authorizationFailed set.
     */
    void onDispatchFromServerUpdated(boolean showProgressDialog, Dispatch dispatch, boolean authorizationFailed);

    /**
     * Reports a share intent being built. showProgressDialog true means the work has started; the
     * chooser intent follows with false. Without the storage permission, the intent is null and
     * the dispatch is handed back to be run again once the permission is granted.
     */
    void onShareIntentUpdated(Intent shareIntent, boolean showProgressDialog, Dispatch dispatch);
}

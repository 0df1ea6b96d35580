/*
 * Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics): there is no crash
 * reporting service here, so what it is given goes to the log.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Logged exception", throwable);
    }
}

/*
 * Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK): starting the kits only logs them, as
 * there is no Fabric service here.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public final class Fabric {

    private static final String TAG = "Fabric";

    private Fabric() {
    }

    public static void with(Context context, Crashlytics... kits) {
        Log.i(TAG, "Initialized " + kits.length + " kit(s) for " + context.getPackageName());
    }
}

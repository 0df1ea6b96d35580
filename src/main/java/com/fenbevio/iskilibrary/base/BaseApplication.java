/*
 * Application object that counts started activities through lifecycle callbacks registered on
 * itself, and exposes the comesFromBackground flag for BaseActivity.onStart to read and clear. The
 * flag starts true and is set back to true when the started count falls to zero outside a
 * configuration change; pending statistic sessions are flushed at that moment. It also holds
 * theming values and a start date that other code sets. When an activity is destroyed while none
 * are started, it points one system singleton's context field at this Application by reflection.
 */
package com.fenbevio.iskilibrary.base;

import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.fenbevio.iskilibrary.helper.PicassoModule;
import com.fenbevio.iskilibrary.memoryleak.IMMLeaks;
import com.fenbevio.iskilibrary.statistic.StatisticModule;

import java.lang.reflect.Field;

public class BaseApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts true so that the first activity started after launch runs BaseActivity's foreground
     * work.
     */
    private boolean comesFromBackground = true;

    private String startDate;

    // Colors
    private int actionBarBackgroundColor;
    private int actionBarTextColor;
    private int actionBarTintColor;
    private int backgroundColorLoading;

    // Icons
    private int iconLoading;

    // Application counter
    private int activityCount;

    @Override
    public void onCreate() {
        super.onCreate();

        // Run fix for focused view memory leak
        IMMLeaks.fixFocusedViewLeak(this);

        // Initialise Picasso
        PicassoModule.getInstance(getApplicationContext());

        // Registered last, so only activities started after onCreate finishes are counted.
        registerActivityLifecycleCallbacks(this);
    }

    public boolean getComesFromBackground() {
        return comesFromBackground;
    }

    public void setComesFromBackground(boolean comesFromBackground) {
        this.comesFromBackground = comesFromBackground;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getActionBarBackgroundColor() {
        return actionBarBackgroundColor;
    }

    public void setActionBarBackgroundColor(int actionBarBackgroundColor) {
        this.actionBarBackgroundColor = actionBarBackgroundColor;
    }

    public int getActionBarTextColor() {
        return actionBarTextColor;
    }

    public void setActionBarTextColor(int actionBarTextColor) {
        this.actionBarTextColor = actionBarTextColor;
    }

    public int getActionBarTintColor() {
        return actionBarTintColor;
    }

    public void setActionBarTintColor(int actionBarTintColor) {
        this.actionBarTintColor = actionBarTintColor;
    }

    public int getIconLoading() {
        return iconLoading;
    }

    public void setIconLoading(int iconLoading) {
        this.iconLoading = iconLoading;
    }

    public int getBackgroundColorLoading() {
        return backgroundColorLoading;
    }

    public void setBackgroundColorLoading(int backgroundColorLoading) {
        this.backgroundColorLoading = backgroundColorLoading;
    }

    // Application counter helpers
    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;

        if (activityCount == 0 && !activity.isChangingConfigurations()) {
            // A count of zero means no activity is visible, so the app counts as backgrounded,
            // unless the activity is only being recreated for a configuration change.
            // Sessions are then flushed with the true flag, on a worker thread.
            comesFromBackground = true;

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    StatisticModule.sendSessions(getApplicationContext(), true);
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A count of 0 means no activity is started, for example after the last one has stopped
        // and is now being destroyed. Any exception from the reflection is caught and only
        // printed.
        if (activityCount == 0) {
            try {
                swapActivityWithApplicationContext();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only when Build.MANUFACTURER matches one exact, case-sensitive string. A missing class
     * or field throws, and onActivityDestroyed catches it.
     */
    private void swapActivityWithApplicationContext() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        if (!Build.MANUFACTURER.equals("samsung")) {
            return;
        }

        Class<?> localClass = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager");
        Field instanceField = localClass.getDeclaredField("sInstance");
        instanceField.setAccessible(true);
        // Reads the static singleton. If it is null, setting its instance field below throws
        // NullPointerException, which the caller's generic catch absorbs.
        Object instance = instanceField.get(null);

        Field mContextField = localClass.getDeclaredField("mContext");
        mContextField.setAccessible(true);
        // Replaces the stored context with this Application object, which lives for the whole
        // process.
        mContextField.set(instance, this);
    }
}

/*
 * Reads and writes private InputMethodManager state through reflection, looking the three fields
 * up once and sharing them, with the manager, among every callback it registers. Each activity
 * created afterwards gets a focus listener on its window; when focus leaves to no view, a one-shot
 * idle task checks the served view and clears both served fields. Nothing is registered when any
 * field lookup fails.
 */
package com.fenbevio.iskilibrary.memoryleak;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Fix for the InputMethodManager leak: the manager keeps the last focused view (mServedView,
 * mNextServedView) of a destroyed activity. When a window loses its focused view, the served
 * views are cleared once the main thread is idle, if the served view's window is gone by then.
 */
public class IMMLeaks {

    /**
     * Activities created before this call get no listener, since only later onActivityCreated
     * calls attach one.
     */
    public static void fixFocusedViewLeak(Application application) {
        final InputMethodManager inputMethodManager = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);

        final Field servedViewField;
        final Field nextServedViewField;
        final Field hField;
        // All three lookups must succeed; any failure returns before the callbacks are registered,
        // so no half-working state is left.
        try {
            servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            // setAccessible lets the later reflective get and set calls work whatever the field's
            // access modifier is.
            servedViewField.setAccessible(true);
            nextServedViewField = InputMethodManager.class.getDeclaredField("mNextServedView");
            nextServedViewField.setAccessible(true);
            // The object held in mH is later used as the monitor for the check and both writes.
            hField = InputMethodManager.class.getDeclaredField("mH");
            hField.setAccessible(true);
        } catch (Exception e) {
            // Other Android versions name these fields differently; the fix is then not applied.
            e.printStackTrace();
            return;
        }

        // The anonymous class also carries clearServedView, so the listeners below can call it
        // with the captured fields.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The root view's tree observer reports focus changes anywhere in the window's
                // view hierarchy.
                ViewTreeObserver viewTreeObserver = activity.getWindow().getDecorView().getRootView().getViewTreeObserver();
                viewTreeObserver.addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
                    @Override
                    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                        // Only a move to no focused view schedules work; moves between views keep
                        // a live served view.
                        if (newFocus == null) {
                            // Looper.myQueue is the queue of the thread running this callback;
                            // waiting until it is idle lets already queued messages run first, so
                            // the visibility check sees the window state after them.
                            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                                @Override
                                public boolean queueIdle() {
                                    clearServedView();
                                    // Returning false removes the handler after one run, so each
                                    // loss of focus triggers at most one check.
                                    return false;
                                }
                            });
                        }
                    }
                });
            }

            /**
             * Clears the served views under the manager's lock (mH) when the served view's window
             * is gone.
             */
            private void clearServedView() {
                try {
                    Object lock = hField.get(inputMethodManager);
                    synchronized (lock) {
                        View servedView = (View) servedViewField.get(inputMethodManager);
                        // A null served view needs nothing; a view whose window is still visible
                        // keeps its served state.
                        if (servedView != null && servedView.getWindowVisibility() == View.GONE) {
                            servedViewField.set(inputMethodManager, null);
                            // Both fields are cleared together so neither keeps a reference to the
                            // view.
                            nextServedViewField.set(inputMethodManager, null);
                        }
                    }
                } catch (IllegalAccessException e) {
                    // On failure the error is logged and the served views stay as they were.
                    e.printStackTrace();
                }
            }

            // The remaining lifecycle callbacks are required by the interface and do nothing.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}

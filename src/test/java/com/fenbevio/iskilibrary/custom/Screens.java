package com.fenbevio.iskilibrary.custom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;

import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on a configurable screen, for the tests of this package: opening a sample
 * screen of stubs/content/screens/custom, waiting for it, tapping a text.
 */
final class Screens {

    private Screens() {
    }

    /**
     * The dispatch of a sample screen, as an item's tap runs it.
     */
    static String custom(String file) {
        return "{\"type\": \"custom\", \"url\": \"${server}/screens/custom/" + file + "\"}";
    }

    /**
     * Opens a sample screen as a tap on an item leading there does, and waits until it shows the
     * text.
     */
    static Activity open(AppDriver app, String file, String text) {
        Activity screen = app.open(custom(file));
        waitForText(app, screen, text);
        return screen;
    }

    /**
     * Waits until the screen shows the text.
     */
    static void waitForText(AppDriver app, Activity screen, String text) {
        app.waitFor(() -> AppDriver.visibleTexts(screen).contains(text));
    }

    /**
     * The user scrolls the screen's list down until it shows the text.
     */
    static void scrollTo(AppDriver app, Activity screen, String text) {
        scroll(app, screen, text, 1);
    }

    /**
     * The user scrolls the screen's list up until it shows the text.
     */
    static void scrollUpTo(AppDriver app, Activity screen, String text) {
        scroll(app, screen, text, -1);
    }

    /**
     * Scrolls the list half its height at a time until the text is wholly in sight.
     */
    private static void scroll(AppDriver app, Activity screen, String text, int direction) {
        RecyclerView recyclerView = screen.findViewById(R.id.recyclerView);
        app.waitFor(() -> {
            View view = find(screen, text);
            Rect shown = new Rect();
            if (view != null && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight()) {
                return true;
            }
            recyclerView.scrollBy(0, direction * recyclerView.getHeight() / 2);
            return false;
        });
    }

    /**
     * Taps the bar's right button.
     */
    static void tapRightButton(Activity screen) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.itemRight, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The bar's right button.
     */
    static MenuItem rightButton(Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.itemRight);
    }

    /**
     * The visible view that shows the text.
     */
    static View find(Activity screen, String text) {
        return AppDriver.findText(screen.getWindow().getDecorView(), text);
    }

    /**
     * The input (spinner, button, switch) of the advanced search selector with this title.
     */
    static <T extends View> T selector(Activity screen, String title, Class<T> type) {
        List<T> found = selectors(screen, title, type);
        if (found.size() != 1) {
            throw new AssertionError(found.size() + " selectors " + title);
        }
        return found.get(0);
    }

    static <T extends View> List<T> selectors(Activity screen, String title, Class<T> type) {
        List<T> found = new ArrayList<>();
        addSelectors(screen.getWindow().getDecorView(), title, type, found);
        return found;
    }

    private static <T extends View> void addSelectors(View view, String title, Class<T> type, List<T> found) {
        if (view.getVisibility() != View.VISIBLE || !(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        boolean titled = false;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            titled |= child instanceof TextView && child.getVisibility() == View.VISIBLE && title.contentEquals(((TextView) child).getText());
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (titled && type.isInstance(child) && child.getVisibility() == View.VISIBLE) {
                found.add(type.cast(child));
            } else {
                addSelectors(child, title, type, found);
            }
        }
    }

    /**
     * The user pulls the screen's list down from its top and lets go. The display draws frames
     * until the refresh indicator has come to rest (Robolectric draws none, and ends a view's
     * animation without telling the view).
     */
    static void pullToRefresh(AppDriver app, Activity screen) {
        SwipeRefreshLayout swipeRefreshLayout = screen.findViewById(R.id.swipeRefreshLayout);
        ShadowView.setUseRealViewAnimations(true);
        try {
            long time = SystemClock.uptimeMillis();
            float x = swipeRefreshLayout.getWidth() / 2f;
            swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 20, 0));
            for (int y = 40; y <= 600; y += 40) {
                swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, x, 600, 0));
            showFrames(app, screen, () -> {
                for (int i = 0; i < swipeRefreshLayout.getChildCount(); i++) {
                    if (swipeRefreshLayout.getChildAt(i).getAnimation() != null) {
                        return false;
                    }
                }
                return true;
            });
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    /**
     * The display draws frames of the screen until the condition holds, and one more: what moves
     * on the screen (a drawer sliding in, an animation) moves on as it is drawn.
     */
    static void showFrames(AppDriver app, Activity screen, BooleanSupplier condition) {
        app.waitFor(() -> {
            drawFrame(screen);
            return condition.getAsBoolean();
        });
        drawFrame(screen);
    }

    private static void drawFrame(Activity screen) {
        View window = screen.getWindow().getDecorView();
        try {
            // The frame's time, which a device's view root sets before it draws.
            Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object info = attachInfo.get(window);
            Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            drawingTime.setLong(info, SystemClock.uptimeMillis());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * The texts the screen's list shows, in order.
     */
    static List<String> listTexts(Activity screen) {
        return AppDriver.texts(screen.findViewById(R.id.recyclerView));
    }

    /**
     * The rows the screen's list shows, as their view holders' class names.
     */
    static List<String> rowKinds(Activity screen) {
        RecyclerView recyclerView = screen.findViewById(R.id.recyclerView);
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            kinds.add(holder == null ? null : holder.getClass().getSimpleName());
        }
        return kinds;
    }

}

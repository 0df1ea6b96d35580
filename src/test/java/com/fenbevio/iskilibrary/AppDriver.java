package com.fenbevio.iskilibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevio.iskilibrary.dispatch.DispatchModule;
import com.fenbevio.iskilibrary.licenceagreement.view.LicenceAgreementActivity;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.helper.PicassoModule;
import com.fenbevio.iskilibrary.helper.UnitsModule;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.start.view.StartActivity;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for tests and the start run: the content server of stubs/content on a
 * loopback port; activities started, stopped, resumed and given their results as the system
 * would, one task deep; the user's answers to permission requests; the main looper and clock
 * driven while the app's background work (network, AsyncTasks) goes on.
 */
public class AppDriver {
    public final ContentServer server;
    /**
     * How the user answers the app's permission requests.
     */
    public boolean grantPermissions = true;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Activity> startedForResultBy = new HashMap<>();
    private final Set<Object> answered = new HashSet<>();

    public AppDriver() throws IOException {
        this(null);
    }

    /**
     * @param recordFolder where the server writes what it is sent, or null
     */
    public AppDriver(File recordFolder) throws IOException {
        resetSingletons();
        server = new ContentServer(new File("stubs/content"), 0, recordFolder);
        server.start();
    }

    public String url(String path) {
        return server.getBaseUrl() + path;
    }

    /**
     * The launcher's intent, pointed at this server's configuration.
     */
    public Intent startIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
        intent.putExtra("url", url("/configuration.json"));
        return intent;
    }

    /**
     * Starts the app as a user does, agreeing to the licence and going back from the pop-up
     * screen, and returns the first screen once it has loaded.
     */
    public Activity startToFirstScreen() {
        Activity start = launch(startIntent());
        while (true) {
            Activity screen = follow();
            if (start.isFinishing()) {
                settle(screen);
                return screen;
            }
            if (screen instanceof LicenceAgreementActivity) {
                screen.findViewById(R.id.buttonAgree).performClick();
            } else {
                screen.onBackPressed();
            }
        }
    }

    /**
     * Opens the screen of a dispatch (JSON, where ${server} stands for the server's base URL) with
     * the intent the app's DispatchModule builds for it, and returns it once it has loaded.
     */
    public Activity open(String dispatchJson) {
        Dispatch dispatch = new Gson().fromJson(dispatchJson.replace("${server}", server.getBaseUrl()), Dispatch.class);
        Activity screen = launch(DispatchModule.getInstance(RuntimeEnvironment.getApplication()).getIntent(dispatch, null));
        settle(screen);
        return screen;
    }

    /**
     * Starts an activity on top of the others, which stop behind it.
     */
    public <T extends Activity> T launch(Intent intent) {
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        @SuppressWarnings("unchecked")
        ActivityController<T> controller = Robolectric.buildActivity((Class<T>) classOf(intent), intent).setup();
        stack.add(controller);
        if (below != null) {
            below.stop();
        }
        return controller.get();
    }

    /**
     * Waits for the next activity the app starts (from any context) and starts it.
     */
    public Activity follow() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = application.getNextStartedActivity()) != null);
        Activity parent = top();
        boolean forResult = application.peekNextStartedActivityForResult() != null
                && application.peekNextStartedActivityForResult().intent == next[0];
        if (forResult) {
            application.getNextStartedActivityForResult();
        }
        Activity activity = launch(next[0]);
        if (forResult) {
            startedForResultBy.put(activity, parent);
        }
        return activity;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper, moving the clock on, until the condition holds (20 s at most).
     */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Waits until the activity's visible texts stay the same for a second of the app's time.
     */
    public void settle(Activity activity) {
        List<String> last = new ArrayList<>();
        int[] same = new int[1];
        try {
            waitFor(() -> {
                List<String> texts = visibleTexts(activity);
                same[0] = texts.equals(last) ? same[0] + 1 : 0;
                last.clear();
                last.addAll(texts);
                return same[0] >= 10;
            });
        } catch (AssertionError e) {
            // still changing: taken as it is
        }
    }

    /**
     * The texts of the visible text views of an activity's window, in view order.
     */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        addTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void addTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Runs what is due on the main looper, answers permission requests and closes finished
     * activities, handing their results to the activity that asked and resuming it.
     */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            Activity activity = controller.get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                int[] results = new int[request.requestedPermissions.length];
                if (grantPermissions) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                } else {
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                // The system ends the activity's pending request as it hands the answer back, so
                // that the activity may ask again.
                ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        while (isPermissionRequest(application.peekNextStartedActivity())) {
            application.getNextStartedActivity();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            // An activity that finishes after starting another stops once that one has started.
            if (application.peekNextStartedActivity() != null) {
                return;
            }
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            controller.pause();
            Activity parent = startedForResultBy.remove(activity);
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                below.restart();
                if (parent == below.get()) {
                    ShadowActivity child = shadowOf(activity);
                    shadowOf(parent).receiveResult(activity.getIntent(), child.getResultCode(), child.getResultIntent());
                }
                below.resume();
            }
            controller.stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The user leaves the app for the home screen and comes back to it.
     */
    public void leaveAndReturn() {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        top.pause().stop();
        idle();
        top.restart().resume();
        idle();
    }

    /**
     * The system's permission dialog, which idle() answers as the user would.
     */
    private static boolean isPermissionRequest(Intent intent) {
        return intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction());
    }

    public void stop() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop().destroy();
        }
        stack.clear();
        server.stop();
    }

    /**
     * The app's singletons outlive a test in Robolectric's sandbox and hold the last test's
     * application: each test starts without them, as a new process would.
     */
    private static void resetSingletons() {
        try {
            Field http = HttpModule.class.getDeclaredField("instance");
            http.setAccessible(true);
            if (http.get(null) != null) {
                ((HttpModule) http.get(null)).getRequestQueue().stop();
            }
            for (Class<?> type : new Class<?>[]{HttpModule.class, DispatchModule.class, PicassoModule.class, UnitsModule.class}) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

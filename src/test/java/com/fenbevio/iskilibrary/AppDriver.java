package com.fenbevio.iskilibrary;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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
import java.util.concurrent.atomic.AtomicInteger;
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
    /**
     * The app's AsyncTasks that have not ended yet; they run on the platform's pool.
     */
    private final AtomicInteger backgroundTasks = new AtomicInteger();
    /**
     * The services made ready for binding (see serve).
     */
    private final List<ServiceController<? extends Service>> servedServices = new ArrayList<>();
    /**
     * The services the host runs (see hostService), by class name: the instance that runs, or that
     * the next start creates.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<String> runningServices = new HashSet<>();
    private int startedServicesSeen;

    public AppDriver() throws IOException {
        this(null);
    }

    /**
     * @param recordFolder where the server writes what it is sent, or null
     */
    public AppDriver(File recordFolder) throws IOException {
        resetSingletons();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            backgroundTasks.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    backgroundTasks.decrementAndGet();
                }
            });
        });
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
                tap(screen, "Agree");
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

    /**
     * Makes one of the app's services ready to be bound as the system binds it: the service is
     * created, and each bind with an intent like this one gets the binder its onBind gives.
     */
    public <T extends Service> T serve(Intent bindIntent) {
        @SuppressWarnings("unchecked")
        ServiceController<T> controller = Robolectric.buildService((Class<T>) classOf(bindIntent), bindIntent).create();
        IBinder binder = controller.get().onBind(bindIntent);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bindIntent, bindIntent.getComponent(), binder);
        servedServices.add(controller);
        return controller.get();
    }

    /**
     * The requests the server received, as "METHOD path?query".
     */
    public List<String> requests() {
        List<String> requests = new ArrayList<>();
        for (ContentServer.Received received : server.received()) {
            requests.add(received.method + " " + received.path + (received.query == null ? "" : "?" + received.query));
        }
        return requests;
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
            runMainLooper(Duration.ofMillis(100));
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
     * The user taps the visible text of an activity's window.
     */
    public void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /**
     * The user taps the middle of a view of an activity's window.
     */
    public void tap(Activity activity, View view) {
        tap(activity.getWindow().getDecorView(), view);
    }

    /**
     * The texts of the visible text views of an activity's window, in view order.
     */
    public static List<String> visibleTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * The texts of the visible text views of a view and its children, in view order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        addTexts(view, texts);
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
        runMainLooper(Duration.ZERO);
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        while (isPermissionRequest(application.peekNextStartedActivity())) {
            answerPermissionRequest(application.getNextStartedActivity());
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
            runMainLooper(Duration.ZERO);
        }
    }

    /**
     * The user leaves the app for the home screen and comes back to it.
     */
    public void leaveAndReturn() {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        top.pause().stop();
        idle();
        // Away long enough for the background work begun on leaving (AsyncTasks) to end.
        try {
            waitFor(() -> backgroundTasks.get() == 0);
        } catch (AssertionError e) {
            // still busy: back all the same
        }
        top.restart().resume();
        idle();
    }

    /**
     * Answers the system's permission dialog as the user would. The dialog is started for a request
     * the activity could make (one at a time: a request made while another is open is cancelled at
     * once by the activity itself), by the top activity; the answer goes through the activity's own
     * dispatch, as the system's does, which ends the request.
     */
    private void answerPermissionRequest(Intent dialog) {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        ShadowActivity.IntentForResult request = application.getNextStartedActivityForResult();
        String[] permissions = dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[permissions.length];
        if (grantPermissions) {
            application.grantPermissions(permissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, top(), "dispatchRequestPermissionsResult", ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, answer));
        runMainLooper(Duration.ZERO);
    }

    /**
     * The system's permission dialog, which idle() answers as the user would.
     */
    private static boolean isPermissionRequest(Intent intent) {
        return intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction());
    }

    /**
     * The user taps the middle of the visible text in a window (an activity's or a dialog's
     * decor view).
     */
    public void tap(View window, String text) {
        View view = findText(window, text);
        if (view == null) {
            throw new AssertionError("no visible text " + text + " in " + texts(window));
        }
        tap(window, view);
    }

    /**
     * The user taps the middle of a view of a window; then the main looper runs while the tap's
     * time passes.
     */
    public void tap(View window, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = location[0] + view.getWidth() / 2f;
        float y = location[1] + view.getHeight() / 2f;
        // A finger rests a tenth of a second; what the tap posts (e.g. a list's click) falls due
        // within a few tenths.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        runMainLooper(Duration.ofMillis(100));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        passTime(Duration.ofMillis(300));
    }

    /**
     * The visible text view of a view and its children that shows the text.
     */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lets the system run a service of the app: an intent the app passes to startService or
     * bindService (Robolectric records both alike) creates the service if it isn't running and
     * hands it a start command, before the main looper goes on, so that a connection is made to a
     * running service; bindService connects to its binder; stopService destroys it; while it runs,
     * ActivityManager lists it. Robolectric hands the binder on at bind time, so it is taken from
     * the instance before it is created (as a service's onBind that returns its binder gives it).
     */
    public void hostService(Class<? extends Service> type) {
        ServiceController<? extends Service> controller = Robolectric.buildService(type);
        services.put(type.getName(), controller);
        Context application = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(application, type), new ComponentName(application, type), controller.get().onBind(null));
    }

    /**
     * The running instance of a hosted service, or null while it doesn't run.
     */
    public <T extends Service> T runningService(Class<T> type) {
        return runningServices.contains(type.getName()) ? type.cast(services.get(type.getName()).get()) : null;
    }

    /**
     * The device's GPS receiver reports a fix, stamped with the current time, through the
     * platform's GPS provider; then the main looper runs.
     */
    public void gpsFix(Location location) {
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(location);
        idle();
    }

    /**
     * Time passes: the clock moves on while the main looper runs what falls due.
     */
    public void passTime(Duration duration) {
        runMainLooper(duration);
        idle();
    }

    /**
     * Runs the main looper while the clock moves on by the duration; with hosted services, one
     * task at a time, each followed by the services' part.
     */
    private void runMainLooper(Duration duration) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        if (services.isEmpty()) {
            if (duration.isZero()) {
                looper.idle();
            } else {
                looper.idleFor(duration);
            }
            return;
        }
        long end = SystemClock.uptimeMillis() + duration.toMillis();
        runServices();
        while (true) {
            if (looper.isIdle()) {
                // The clock moves on to the next task if it falls due in time.
                long next = looper.getNextScheduledTaskTime().toMillis();
                if (next == 0 || next > end) {
                    break;
                }
                if (next > SystemClock.uptimeMillis()) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(next - SystemClock.uptimeMillis()));
                }
                if (looper.isIdle()) {
                    break;
                }
            }
            looper.runOneTask();
            runServices();
        }
        if (SystemClock.uptimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(end - SystemClock.uptimeMillis()));
        }
    }

    /**
     * Does the system's part for the hosted services the app started, bound or stopped.
     */
    private void runServices() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        List<Intent> started = application.getAllStartedServices();
        for (; startedServicesSeen < started.size(); startedServicesSeen++) {
            Intent intent = started.get(startedServicesSeen);
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                continue;
            }
            controller.withIntent(intent);
            if (runningServices.add(name)) {
                controller.create();
                listRunningServices();
            }
            controller.startCommand(0, startedServicesSeen + 1);
        }
        for (Intent intent; (intent = application.getNextStoppedService()) != null; ) {
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (services.containsKey(name) && runningServices.remove(name)) {
                listRunningServices();
                Service service = services.get(name).get();
                services.get(name).destroy();
                hostService(service.getClass());
            }
        }
    }

    private void listRunningServices() {
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (String name : runningServices) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(RuntimeEnvironment.getApplication(), name);
            info.started = true;
            infos.add(info);
        }
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }

    public void stop() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop().destroy();
        }
        stack.clear();
        for (ServiceController<? extends Service> service : servedServices) {
            service.destroy();
        }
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

/*
 * Drives MessagingService and InstanceIdService directly through Robolectric with the intent
 * actions Firebase delivers, then checks the posted notification, the screen its PendingIntent
 * opens, the stored token and the requests the AppDriver's content server received. setUp builds a
 * fresh AppDriver for every test and tearDown stops it. The token tests read the kept token from
 * the "sharedPreferencesGeneral" file and count /devices requests carrying it. The pop-up tests
 * first reach the home screen by declining the licence, so the start skips the pop-up, and then
 * send the app to the background and back with leaveAndReturn.
 */
package com.fenbevio.iskilibrary.firebase;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.custom.view.CustomActivity;
import com.fenbevio.iskilibrary.start.view.StartActivity;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push notifications, the device token, and the pop-up screen: what the system starts, and what
 * BaseActivity does when the app comes back to the foreground (send a kept token, open the pop-up
 * screen).
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {
    private AppDriver app;
    /**
     * The Robolectric application, used both for preference reads and for the NotificationManager
     * that onlyNotification inspects.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aMessageWithADispatchBecomesANotificationThatOpensItsScreen() throws Exception {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        message.putExtra("message", "The gondola is open.");
        // The dispatch travels as a JSON string inside the extra; its url comes from app.url, so
        // opening it loads the lifts screen from the test server.
        message.putExtra("dispatch", "{\"type\": \"custom\", \"url\": \"" + app.url("/screens/tabs/lifts.json") + "\"}");
        // Builds the service and calls onStartCommand with flags 0 and start id 1, as the system
        // would on delivery.
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);

        Notification notification = onlyNotification();
        assertEquals("Iski Tracker", shadowOf(notification).getContentTitle());
        assertEquals("The gondola is open.", shadowOf(notification).getContentText());

        // Firing the PendingIntent starts an activity; app.follow returns the activity it started.
        notification.contentIntent.send();
        Activity lifts = app.follow();
        assertTrue(lifts instanceof CustomActivity);
        // The screen's content arrives from the server asynchronously, so the text is polled for
        // rather than asserted at once.
        app.waitFor(() -> AppDriver.visibleTexts(lifts).contains("Gondola: open"));
    }

    @Test
    public void aMessageWithoutADispatchOpensTheAppFromItsStartAndReplacesTheLastNotification() throws Exception {
        Intent first = new Intent("com.google.firebase.MESSAGING_EVENT");
        first.putExtra("message", "The gondola is open.");
        first.putExtra("dispatch", "{\"type\": \"custom\", \"url\": \"" + app.url("/screens/tabs/lifts.json") + "\"}");
        Robolectric.buildService(MessagingService.class, first).create().startCommand(0, 1);
        Intent second = new Intent("com.google.firebase.MESSAGING_EVENT");
        second.putExtra("message", "Fresh snow tonight.");
        // The second message carries no dispatch.
        Robolectric.buildService(MessagingService.class, second).create().startCommand(0, 1);

        // Only one notification is left after two messages, so the second replaced the first.
        Notification notification = onlyNotification();
        assertEquals("Fresh snow tonight.", shadowOf(notification).getContentText());
        notification.contentIntent.send();
        // With no dispatch, tapping opens StartActivity rather than a content screen.
        assertTrue(app.follow() instanceof StartActivity);
    }

    @Test
    public void aMessageWhoseDispatchLeadsNowhereOpensTheAppFromItsStart() throws Exception {
        // A call, on a device that can't dial.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        message.putExtra("message", "Call the ski school.");
        // The dispatch type is "call"; since nothing can handle it here, the notification falls
        // back to opening StartActivity.
        message.putExtra("dispatch", "{\"type\": \"call\", \"phoneNumber\": \"+43 512 0\"}");
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);

        onlyNotification().contentIntent.send();
        assertTrue(app.follow() instanceof StartActivity);
    }

    @Test
    public void aRefreshedTokenIsKeptAndRegisteredWithTheServer() {
        // The first start happens before the refresh, so the registration url is already known
        // when the service receives the token.
        app.startToFirstScreen();
        Robolectric.buildService(InstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);

        // The test reads the token through the same API to know which registration query to look
        // for.
        String token = FirebaseInstanceId.getInstance().getToken();
        // Exactly one registration: the token is sent once, not again on each check.
        app.waitFor(() -> registered(token) == 1);
        // Registered: no longer kept.
        app.waitFor(() -> SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", "token") == null);
    }

    @Test
    public void aTokenThatCouldNotBeRegisteredYetIsSentWhenTheAppComesBack() {
        // Before the first start there is no registration url: the token is only kept.
        Robolectric.buildService(InstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", "token"));
        // Kept but not yet sent: the server has seen no registration for it.
        assertEquals(0, registered(token));

        app.startToFirstScreen();
        app.leaveAndReturn();
        // At least one is enough here, since every foreground return may send the token.
        app.waitFor(() -> registered(token) >= 1);
        app.waitFor(() -> SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", "token") == null);
    }

    @Test
    public void popUpScreenOpensOnceWhenTheAppComesBackOnAnotherScreen() {
        // The licence is not agreed to, so the start skips the pop-up screen.
        Activity home = startDecliningTheLicence();

        app.leaveAndReturn();
        Activity popUp = app.follow();
        assertEquals(app.url("/screens/news.json"), popUp.getIntent().getStringExtra("url"));
        // The pop-up screen is started with FLAG_ACTIVITY_NEW_TASK set on its intent.
        assertTrue((popUp.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        popUp.onBackPressed();
        app.idle();
        // Backing out of the pop-up leaves the same home activity on top.
        assertEquals(home, app.top());

        // A second return opens no pop-up, which shows it opened only once.
        assertNoPopUpOnReturn();
    }

    @Test
    public void popUpScreenWaitsForItsTime() {
        startDecliningTheLicence();
        // A pop-up screen whose time is an hour away.
        SharedPreferencesModule.putLong(context, "sharedPreferencesGeneral", "popUpScreenTimestamp", System.currentTimeMillis() + 3600000);
        assertNoPopUpOnReturn();
    }

    /**
     * The start intent first leads to the licence screen; pressing back declines it, and the next
     * started activity is home, which settle lets finish loading.
     */
    private Activity startDecliningTheLicence() {
        app.launch(app.startIntent());
        app.follow().onBackPressed();
        Activity home = app.follow();
        app.settle(home);
        return home;
    }

    /**
     * The app comes back: its foreground work reaches the server, and no screen opens.
     */
    private void assertNoPopUpOnReturn() {
        // Pings already received before this return, taken as the baseline.
        int pings = count("/ping");
        app.leaveAndReturn();
        // A new /ping shows the foreground work of this return has run, so the following empty
        // check is not made too early.
        app.waitFor(() -> count("/ping") > pings);
        app.settle(app.top());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    private Notification onlyNotification() {
        List<Notification> notifications = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        // Fails unless exactly one notification is posted.
        assertEquals(1, notifications.size());
        return notifications.get(0);
    }

    private int registered(String token) {
        int count = 0;
        for (ContentServer.Received request : app.server.received()) {
            // Only /devices requests whose whole query is "registration_id=" plus this token
            // count, e.g. token "abc" needs the query "registration_id=abc" exactly.
            if (request.path.equals("/devices") && ("registration_id=" + token).equals(request.query)) {
                count++;
            }
        }
        return count;
    }

    private int count(String path) {
        int count = 0;
        for (ContentServer.Received request : app.server.received()) {
            // Counts by path alone, whatever the query.
            if (request.path.equals(path)) {
                count++;
            }
        }
        return count;
    }
}

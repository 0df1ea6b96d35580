/*
 * Tests the statistics path end to end: sessions and their clicks are kept as JSON in the
 * "sharedPreferencesSessions" preferences, sent as a POST to the statisticsUrl setting on the
 * AppDriver's content server, and cleared once sent. The first test calls StatisticModule directly
 * and reads the one posted body. The second drives the UI and relies on leaveAndReturn to open and
 * then end a session. Each test builds its own AppDriver and stops it in finally, so the server is
 * stopped even when an assertion fails.
 */
package com.fenbevio.iskilibrary.statistic;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class StatisticModuleTest {

    @Test
    public void endedSessionIsSentWithItsClicksAndThenCleared() throws Exception {
        AppDriver app = new AppDriver();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Without this setting the module has no address to post to, so it must be stored
            // before sending.
            SharedPreferencesModule.putString(context, "sharedPreferencesAppSettings", "statisticsUrl", app.url("/statistics"));

            StatisticModule.createSession(context);
            StatisticModule.addClick(context, "screen", "http://localhost/a.json");
            // The endDate asserted below shows that the session is sent in its ended form.
            StatisticModule.sendSessions(context, true);

            // A timeout is swallowed here so that the assertEquals below fails with the actual
            // stored value instead of a bare timeout.
            try {
                app.waitFor(() -> "[]".equals(storedSessions(context)));
            } catch (AssertionError e) {
                // compared below
            }
            // Cleared sessions are stored as an empty JSON array, not removed, so null would fail
            // here.
            assertEquals("[]", storedSessions(context));

            List<ContentServer.Received> posted = app.server.received();
            // Exactly one request means nothing else reached the server during this test.
            assertEquals(1, posted.size());
            assertEquals("POST", posted.get(0).method);
            // The body is an object whose "sessions" array holds sessions, each with an "endDate"
            // and a "clicks" array of objects with "statisticType" and "url".
            JsonArray sessions = new JsonParser().parse(posted.get(0).getBody()).getAsJsonObject().getAsJsonArray("sessions");
            assertEquals(1, sessions.size());
            JsonObject session = sessions.get(0).getAsJsonObject();
            assertNotNull(session.get("endDate"));
            JsonObject click = session.getAsJsonArray("clicks").get(0).getAsJsonObject();
            assertEquals("screen", click.get("statisticType").getAsString());
            assertEquals("http://localhost/a.json", click.get("url").getAsString());
        } finally {
            app.stop();
        }
    }

    @Test
    public void clicksOnAnItemAndOnATabReachTheServer() throws Exception {
        AppDriver app = new AppDriver();
        try {
            Activity home = app.startToFirstScreen();
            // The settings are stored now: coming back, the app opens a session and sends it.
            app.leaveAndReturn();
            app.waitFor(() -> app.server.received().stream().anyMatch(request -> request.path.equals("/statistics")));
            // Opening the tabs screen records a click for its tabs.json url.
            app.tap(home, "Lifts, snow report and account");
            Activity tabs = app.follow();
            app.settle(tabs);
            TabLayout tabLayout = tabs.findViewById(R.id.tabLayout);
            ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1).performClick();

            // Leaving the app ends the session and sends it.
            app.leaveAndReturn();
            // The urls can arrive in any one of the posted sessions, so all posts are scanned.
            app.waitFor(() -> clickedUrls(app).containsAll(Arrays.asList(app.url("/screens/tabs/tabs.json"), app.url("/web/page.html"))));
        } finally {
            app.stop();
        }
    }

    /**
     * Collects click urls from the body of every POST /statistics the server received, in request
     * and click order, and ignores every other request.
     */
    private static List<String> clickedUrls(AppDriver app) {
        List<String> urls = new ArrayList<>();
        for (ContentServer.Received request : app.server.received()) {
            if (request.method.equals("POST") && request.path.equals("/statistics")) {
                for (JsonElement session : new JsonParser().parse(request.getBody()).getAsJsonObject().getAsJsonArray("sessions")) {
                    for (JsonElement click : session.getAsJsonObject().getAsJsonArray("clicks")) {
                        urls.add(click.getAsJsonObject().get("url").getAsString());
                    }
                }
            }
        }
        return urls;
    }

    private static String storedSessions(Context context) {
        // Returns the raw JSON text, so an emptied list reads as "[]".
        return SharedPreferencesModule.getString(context, "sharedPreferencesSessions", "sessions");
    }
}

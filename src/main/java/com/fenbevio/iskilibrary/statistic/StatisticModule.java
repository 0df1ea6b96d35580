package com.fenbevio.iskilibrary.statistic;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fenbevio.iskilibrary.helper.DateModule;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.network.HttpModuleListener;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Usage statistics: a session for each time the app comes to the foreground, with the clicks made
 * in it. Sessions are kept as JSON under "sessions" in the sessions shared preferences and posted
 * to the app settings' statistics url; a sent session is removed once the server has accepted it,
 * unless it is still the current one. Nothing is recorded while no statistics url is configured.
 */
public class StatisticModule {

    private static final String KEY_SESSIONS = "sessions";

    private static class Session {
        private String id;
        private String startDate;
        private String endDate;
        private List<Click> clicks = new ArrayList<>();
    }

    private static class Click {
        private String statisticType;
        private String url;
        private String date;
    }

    /**
     * Starts a new current session. Called when the app comes to the foreground.
     */
    public static synchronized void createSession(Context context) {
        if (getStatisticsUrl(context) == null) {
            return;
        }

        Session session = new Session();
        session.id = UUID.randomUUID().toString();
        session.startDate = DateModule.getCurrentDateInUtc();

        List<Session> sessions = loadSessions(context);
        sessions.add(session);
        saveSessions(context, sessions);
    }

    /**
     * Records a click in the current session. Clicks made while no session is open are not
     * recorded.
     *
     * @param statisticType the statistic type of the dispatch, may be null
     * @param url           the url the click leads to, may be null
     */
    public static synchronized void addClick(Context context, String statisticType, String url) {
        if (getStatisticsUrl(context) == null) {
            return;
        }

        List<Session> sessions = loadSessions(context);
        Session currentSession = getCurrentSession(sessions);
        if (currentSession == null) {
            return;
        }

        Click click = new Click();
        click.statisticType = statisticType;
        click.url = url;
        click.date = DateModule.getCurrentDateInUtc();
        currentSession.clicks.add(click);

        saveSessions(context, sessions);
    }

    /**
     * Posts all stored sessions as {"sessions": [...]} to the statistics url.
     *
     * @param endSession true when the app goes to the background: the current session is ended
     *                   first, so it is sent for the last time
     */
    public static synchronized void sendSessions(final Context context, boolean endSession) {
        List<Session> sessions = loadSessions(context);

        if (endSession) {
            Session currentSession = getCurrentSession(sessions);
            if (currentSession != null) {
                currentSession.endDate = DateModule.getCurrentDateInUtc();
                saveSessions(context, sessions);
            }
        }

        String statisticsUrl = getStatisticsUrl(context);
        if (statisticsUrl == null || sessions.isEmpty()) {
            return;
        }

        final Set<String> sentIds = new HashSet<>();
        for (Session session : sessions) {
            sentIds.add(session.id);
        }

        HashMap<String, List<Session>> body = new HashMap<>();
        body.put(KEY_SESSIONS, sessions);

        HttpModule.getInstance(context).performHttpPost(statisticsUrl, new Gson().toJson(body), false, new HttpModuleListener() {
            @Override
            public void onHttpResponse(String response, boolean success) {
                if (success) {
                    removeSentSessions(context, sentIds);
                }
            }

            @Override
            public void onHttpResponse(Bitmap response, boolean success) {
            }

            @Override
            public void onHttpResponse(byte[] response, boolean success) {
            }

            @Override
            public void onAuthorizationFailed() {
            }
        }, false);
    }

    /**
     * Removes the sent sessions except the current one, which collects further clicks and is sent
     * again.
     */
    private static synchronized void removeSentSessions(Context context, Set<String> sentIds) {
        List<Session> sessions = loadSessions(context);
        Session currentSession = getCurrentSession(sessions);

        List<Session> remainingSessions = new ArrayList<>();
        for (Session session : sessions) {
            if (session == currentSession || !sentIds.contains(session.id)) {
                remainingSessions.add(session);
            }
        }

        saveSessions(context, remainingSessions);
    }

    /**
     * The current session is the last one created, as long as it has not ended.
     */
    private static Session getCurrentSession(List<Session> sessions) {
        if (sessions.isEmpty()) {
            return null;
        }

        Session lastSession = sessions.get(sessions.size() - 1);
        if (lastSession.endDate != null) {
            return null;
        }

        return lastSession;
    }

    private static String getStatisticsUrl(Context context) {
        return SharedPreferencesModule.getString(context, "sharedPreferencesAppSettings", "statisticsUrl");
    }

    private static List<Session> loadSessions(Context context) {
        String json = SharedPreferencesModule.getString(context, "sharedPreferencesSessions", KEY_SESSIONS);

        List<Session> sessions = null;
        if (json != null) {
            try {
                sessions = new Gson().fromJson(json, new TypeToken<List<Session>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        if (sessions == null) {
            sessions = new ArrayList<>();
        }

        return sessions;
    }

    private static void saveSessions(Context context, List<Session> sessions) {
        SharedPreferencesModule.putString(context, "sharedPreferencesSessions", KEY_SESSIONS, new Gson().toJson(sessions));
    }
}

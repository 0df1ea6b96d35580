package com.fenbevio.iskilibrary.statistic;

import android.content.Context;
import android.os.Looper;

import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatisticModuleTest {

    @Test
    public void endedSessionIsSentWithItsClicksAndThenCleared() throws Exception {
        List<String> posted = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/statistics", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            posted.add(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            SharedPreferencesModule.putString(context, "sharedPreferencesAppSettings", "statisticsUrl",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/statistics");

            StatisticModule.createSession(context);
            StatisticModule.addClick(context, "screen", "http://127.0.0.1/a.json");
            StatisticModule.sendSessions(context, true);

            long end = System.currentTimeMillis() + 10000;
            while (!"[]".equals(storedSessions(context)) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("[]", storedSessions(context));

            assertEquals(1, posted.size());
            assertEquals("POST", posted.get(0).split(" ", 2)[0]);
            JsonArray sessions = new JsonParser().parse(posted.get(0).split(" ", 2)[1]).getAsJsonObject().getAsJsonArray("sessions");
            assertEquals(1, sessions.size());
            JsonObject session = sessions.get(0).getAsJsonObject();
            assertNotNull(session.get("endDate"));
            JsonObject click = session.getAsJsonArray("clicks").get(0).getAsJsonObject();
            assertEquals("screen", click.get("statisticType").getAsString());
            assertEquals("http://127.0.0.1/a.json", click.get("url").getAsString());
        } finally {
            server.stop(0);
        }
    }

    private static String storedSessions(Context context) {
        return SharedPreferencesModule.getString(context, "sharedPreferencesSessions", "sessions");
    }
}

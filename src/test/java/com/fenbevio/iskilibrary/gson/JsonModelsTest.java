/*
 * Checks the Gson models two ways: a screen JSON served over a loopback HttpServer and read by
 * CustomViewModel into typed Item subclasses, and a configuration JSON parsed directly by Gson
 * into ConfigurationModel. The screen test pumps the main looper until the listener reports new
 * data, then walks the model. The configuration test checks that the "IM"-prefixed keys are
 * reached through getters without the prefix, along with nested licence and loading-screen
 * settings.
 */
package com.fenbevio.iskilibrary.gson;

import android.content.Context;
import android.os.Looper;

import com.fenbevio.iskilibrary.base.BaseViewModelListener;
import com.fenbevio.iskilibrary.custom.model.CustomModel;
import com.fenbevio.iskilibrary.custom.model.Item;
import com.fenbevio.iskilibrary.custom.model.ItemImage;
import com.fenbevio.iskilibrary.custom.model.ItemMap;
import com.fenbevio.iskilibrary.custom.model.ItemMultiline;
import com.fenbevio.iskilibrary.custom.model.ItemText;
import com.fenbevio.iskilibrary.custom.model.ItemWeatherHeader;
import com.fenbevio.iskilibrary.custom.model.MapItem;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModel;
import com.fenbevio.iskilibrary.start.model.AppSettings;
import com.fenbevio.iskilibrary.start.model.ConfigurationModel;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JsonModelsTest {

    /**
     * The list gives its items the default type "text", which its header items do not get. The
     * list holds five items: the untyped one becomes text, "multiline" with no content still
     * becomes an ItemMultiline, and "noSuchType" is dropped, leaving four.
     */
    private static final String SCREEN = "{\"structure\": {"
            + "\"header\": {\"items\": [{\"itemType\": \"text\", \"textMain\": {\"text\": \"Top\"}}]},"
            + "\"list\": {\"itemType\": \"text\","
            + "  \"header\": {\"items\": ["
            + "    {\"itemType\": \"weatherHeader\", \"sunrise\": \"06:00:00\", \"sunset\": \"18:00:00\", \"gmt\": \"+2\"},"
            + "    {\"textMain\": {\"text\": \"header items have no default type\"}}]},"
            + "  \"items\": ["
            + "    {\"textMain\": {\"text\": \"Default\"}},"
            + "    {\"itemType\": \"image\", \"imageMain\": {\"url\": \"http://localhost/i.png\"}},"
            + "    {\"itemType\": \"multiline\"},"
            + "    {\"itemType\": \"noSuchType\"},"
            + "    {\"itemType\": \"map\", \"map\": {\"itemType\": \"marker\", \"items\": ["
            + "      {\"labelTitle\": {\"text\": \"Hut\"}, \"location\": {\"latitude\": 47.1, \"longitude\": 11.2}}]}}]}}}";

    @Test
    public void screenIsReadByCustomViewModelIntoTypedItems() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/screen.json", exchange -> {
            byte[] body = SCREEN.getBytes(StandardCharsets.UTF_8);
            // The Content-Length is the byte length of the UTF-8 body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        CustomViewModel customViewModel = new CustomViewModel();
        // An array, so the anonymous listener can set the flag from inside.
        boolean[] newData = new boolean[1];
        try {
            Context context = RuntimeEnvironment.getApplication();
            customViewModel.run(context, "http://localhost:" + server.getAddress().getPort() + "/screen.json",
                    new BaseViewModelListener() {
                        @Override
                        public void onNewData() {
                            newData[0] = true;
                        }

                        @Override
                        public void onAuthorizationFailed() {
                        }
                    }, null, "get", null, false, false);
            // Polls for up to 10 s, idling the main looper on each pass so callbacks posted to the
            // main thread run, and sleeping so the background fetch can progress.
            long end = System.currentTimeMillis() + 10000;
            while (!newData[0] && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            // Stopping the server in finally frees the port even when the wait throws.
            server.stop(0);
        }
        // A timeout leaves the flag false and fails here.
        assertTrue(newData[0]);

        CustomModel model = customViewModel.getCustomModel();
        assertEquals("Top", ((ItemText) model.getStructure().getHeader().getItems().get(0)).getTextMain().getText());

        List<Item> items = model.getStructure().getList().getItems();
        // Four, not five: the unknown type is gone, so the map item sits at index 3.
        assertEquals(4, items.size());
        // The untyped item took the list's default type.
        assertEquals("text", items.get(0).getItemType());
        assertEquals("Default", ((ItemText) items.get(0)).getTextMain().getText());
        assertSame(ItemImage.class, items.get(1).getClass());
        assertSame(ItemMultiline.class, items.get(2).getClass());
        List<MapItem> markers = ((ItemMap) items.get(3)).getMap().getItems();
        assertEquals("Hut", markers.get(0).getLabelTitle().getText());
        assertEquals(11.2, markers.get(0).getLocation().getLongitude(), 0.0);

        List<Item> listHeader = model.getStructure().getList().getHeader().getItems();
        // One: the untyped header item got no default type and was dropped.
        assertEquals(1, listHeader.size());
        // 06:00 to 18:00 at GMT+2: the sun's way through the day at the hour of GMT+2 now.
        TimeZone timeZone = TimeZone.getDefault();
        // The expected value is computed from the UTC clock, so the default zone is set to UTC for
        // the call as well; finally restores it for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // Seconds of the day at GMT+2 minus sunrise, over the 12-hour day: at 10:00 UTC,
            // (36000 + 7200 − 21600) / 43200 = 0.5. The 0.01 tolerance allows about 7 minutes.
            float expected = (LocalTime.now(ZoneOffset.UTC).toSecondOfDay() + 2 * 3600 - 6 * 3600) / (12 * 3600f);
            assertEquals(expected, ((ItemWeatherHeader) listHeader.get(0)).getSunPosition(), 0.01f);
        } finally {
            TimeZone.setDefault(timeZone);
        }
    }

    @Test
    public void configurationIsReadWithItsImKeys() {
        String json = "{\"appSettings\": {"
                + "\"IMStatisticsUrl\": \"http://h/statistics\", \"IMLoginCheckUrl\": \"http://h/login/check\","
                + "\"IMRequestTokenUrl\": \"http://h/oauth/request_token\", \"IMAccessTokenUrl\": \"http://h/oauth/access_token\","
                + "\"requestTimeoutInterval\": 7,"
                + "\"licenceAgreement\": {\"version\": 1.5, \"textTitle\": {\"text\": \"Terms\"}},"
                + "\"loadingScreen\": {\"minDisplayTime\": 2.5, \"items\": [{\"url\": \"http://h/1.png\"}, {\"url\": \"http://h/2.png\"}]}},"
                + "\"dispatch\": {\"type\": \"custom\", \"url\": \"http://h/start.json\"},"
                + "\"precache\": {\"http://h/start.json\": {\"structure\": {}}}}";

        // Plain Gson with no custom adapters.
        ConfigurationModel configuration = new Gson().fromJson(json, ConfigurationModel.class);

        AppSettings appSettings = configuration.getAppSettings();
        assertEquals("http://h/statistics", appSettings.getStatisticsUrl());
        assertEquals("http://h/login/check", appSettings.getLoginCheckUrl());
        assertEquals("http://h/oauth/request_token", appSettings.getRequestTokenUrl());
        assertEquals("http://h/oauth/access_token", appSettings.getAccessTokenUrl());
        assertEquals(7, appSettings.getRequestTimeoutInterval());
        assertEquals(1.5, appSettings.getLicenceAgreement().getVersion(), 0.0);
        assertEquals("Terms", appSettings.getLicenceAgreement().getTextTitle().getText());
        assertEquals(2.5f, appSettings.getLoadingScreen().getMinDisplayTime(), 0.0f);
        assertEquals("http://h/2.png", appSettings.getLoadingScreen().getItems().get(1).getUrl());
        assertEquals("custom", configuration.getDispatch().getType());
        assertEquals("http://h/start.json", configuration.getDispatch().getUrl());
        // The precache entry keeps the JSON tree and prints it without the input's spaces.
        assertEquals("{\"structure\":{}}", configuration.getPrecache().get("http://h/start.json").toString());
    }
}

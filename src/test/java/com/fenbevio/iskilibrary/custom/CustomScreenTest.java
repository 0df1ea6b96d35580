/*
 * Robolectric tests that drive the configurable screen through an AppDriver: it runs a content
 * server, launches or follows activities, taps on visible texts, waits for conditions and records
 * the requests the server receives. Each test opens a sample screen, acts as a user would, and
 * checks the view tree, the intents the app starts, or the requests that reached the server. The
 * only shared state is the app field, which is built fresh before each test and stopped after it.
 * The private helpers at the end do a few jobs: they find dialogs and pick their items, wait for a
 * list order, check intents, register fake apps with the package manager, and build launch intents
 * from dispatch JSON.
 */
package com.fenbevio.iskilibrary.custom;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.audioplayback.BackgroundAudioService;
import com.fenbevio.iskilibrary.custom.view.CustomActivity;
import com.fenbevio.iskilibrary.custom.view.SunPositionView;
import com.fenbevio.iskilibrary.dispatch.DispatchModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.start.view.StartActivity;
import com.fenbevio.iskilibrary.tabs.view.TabsActivity;
import com.fenbevio.iskilibrary.web.view.WebActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import contentserver.ContentServer;

import static com.fenbevio.iskilibrary.custom.Screens.custom;
import static com.fenbevio.iskilibrary.custom.Screens.rowKinds;
import static com.fenbevio.iskilibrary.custom.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The configurable screen (CustomActivity, CustomFragment) on the sample screens of
 * stubs/content/screens/custom.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomScreenTest {
    /**
     * One driver per test, created in setUp and stopped in tearDown, so no activities, requests or
     * server state carry over from one test to the next.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failed ones, so a failing test still shuts
        // its driver down.
        app.stop();
    }

    /**
     * The very tall qualifier lets the RecyclerView lay out every row at once, so rowKinds and
     * visibleTexts see the whole list and not just the first screenful.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void listScreenReachedFromTheStartShowsEveryItemTypeWithItsBar() {
        // Before any screen opens, the driver is handed the media-browser service intent aimed at
        // BackgroundAudioService; the list under test includes an AudioPlayerViewHolder row.
        app.serve(new Intent("android.media.browse.MediaBrowserService").setComponent(new ComponentName(RuntimeEnvironment.getApplication(), BackgroundAudioService.class)));
        // Navigation chains tap and follow: each follow returns the activity that the preceding
        // tap started, so the order is home, index, then the list screen.
        Activity home = app.startToFirstScreen();
        waitForText(app, home, "Configurable screens");
        app.tap(home, "Configurable screens");
        Activity index = app.follow();
        waitForText(app, index, "All items");
        app.tap(index, "All items");
        Activity screen = app.follow();
        waitForText(app, screen, "Weather header");
        // Lets the screen finish its pending work before the rows and their texts are read.
        app.settle(screen);

        // The view holder class names in adapter order; the check pins both which row kinds exist
        // and the order in which the sample file lists them.
        assertEquals(Arrays.asList("WeatherHeaderViewHolder", "WeatherPdsHeaderViewHolder", "SnowHeaderViewHolder",
                "ListHeaderViewHolder", "TrackListHeaderViewHolder", "BuddyDetailHeaderViewHolder", "TrackingButtonsHeaderViewHolder",
                "MultilineViewHolder", "ImageViewHolder", "ResortListViewHolder", "ResortMultiImageViewHolder", "HikingListViewHolder",
                "TextViewHolder", "ButtonsViewHolder", "StackViewHolder", "WeatherViewHolder", "SnowViewHolder", "TrackListViewHolder",
                "WebViewHolder", "MapViewHolder", "ChecklistCounterViewHolder", "AdvancedSearchViewHolder", "AudioPlayerViewHolder"),
                rowKinds(screen));
        List<String> missing = new ArrayList<>(Arrays.asList("Weather header", "12 cm", "Snow header", "List header",
                "Track list header", "Start tracking", "Multiline", "Resort list", "Resort multi image", "Hiking list", "Text",
                "Button one", "Stack child", "Weather", "Snow", "Track list", "0 %", "Persons", "Download"));
        // Removing everything visible leaves only the expected texts that are absent, so the
        // failure message below names exactly the missing ones.
        missing.removeAll(AppDriver.visibleTexts(screen));
        assertEquals(Collections.emptyList(), missing);
        // The weather header's sun is placed on its arc.
        SunPositionView sun = ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sunPositionView);
        // The sun view's x field is read by reflection, and -1 counts as not yet placed; a delta
        // of 0 means any other value passes.
        assertNotEquals(-1f, (float) ReflectionHelpers.getField(sun, "x"), 0f);

        // The bar: title in its colour, background colour; the list's background colour and image.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The title is cast to Spanned because the colour is applied as a ForegroundColorSpan; a
        // plain-string title would make this cast throw.
        CharSequence title = ((AppCompatActivity) screen).getSupportActionBar().getTitle();
        assertEquals("All items", title.toString());
        assertEquals(0xFFFFFF00, ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(0xFF2E7D32, ((ColorDrawable) toolbar.getBackground()).getColor());
        RecyclerView recyclerView = screen.findViewById(R.id.recyclerView);
        assertEquals(0xFFEEEEEE, ((ColorDrawable) recyclerView.getBackground()).getColor());
        // The background sits as child 0 of the recycler's grandparent, so it is drawn behind the
        // list; its first child group holds the ImageView that must have received a drawable.
        ViewGroup background = (ViewGroup) ((ViewGroup) recyclerView.getParent().getParent()).getChildAt(0);
        assertNotNull(((ImageView) ((ViewGroup) background.getChildAt(0)).getChildAt(0)).getDrawable());
    }

    @Test
    public void loadingViewWhileTheScreenLoadsErrorViewWhenItCannotBe() {
        // The screen is launched directly and checked at once, before the server can answer, so
        // the loading view is still visible and the content still hidden.
        Activity screen = app.launch(intentOf(custom("text.json")));
        View loading = screen.findViewById(R.id.viewLoading);
        // The error and content views are taken by position in frameLayoutRoot (children 1 and 3),
        // so reordering that layout breaks these lookups.
        View error = ((ViewGroup) screen.findViewById(R.id.frameLayoutRoot)).getChildAt(1);
        View content = ((ViewGroup) screen.findViewById(R.id.frameLayoutRoot)).getChildAt(3);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        waitForText(app, screen, "The lifts run from 8:30 to 16:30.");
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        // Loading missing.json is expected to fail: the error view must appear while the loading
        // and content views both end hidden.
        Activity missing = app.open(custom("missing.json"));
        View missingError = ((ViewGroup) missing.findViewById(R.id.frameLayoutRoot)).getChildAt(1);
        app.waitFor(() -> missingError.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, missing.findViewById(R.id.viewLoading).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) missing.findViewById(R.id.frameLayoutRoot)).getChildAt(3).getVisibility());
    }

    /**
     * A tall screen keeps every tap target on this long screen laid out, so app.tap can find each
     * one by its text.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void tapsOpenTheirScreensOrActOnTheScreen() {
        // The phone has a dialer, a mail app and a browser; nothing answers the deep link.
        installApp("dialer", Intent.ACTION_DIAL, "tel");
        // Each installed fake app adds an activity with a filter for the given action and scheme,
        // so dial, mail and https intents resolve in the package manager.
        installApp("mail", Intent.ACTION_SENDTO, "mailto");
        installApp("browser", Intent.ACTION_VIEW, "https");
        Activity screen = Screens.open(app, "taps.json", "Another screen");
        // The shadow application records started activities in order; each getNextStartedActivity
        // below consumes the intent from the tap just before it.
        ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());

        app.tap(screen, "Another screen");
        Activity next = app.follow();
        // Screens opened in-app carry their address in the url extra and a statisticType of
        // screen.
        assertEquals(app.url("/screens/custom/text.json"), next.getIntent().getStringExtra("url"));
        assertEquals("screen", next.getIntent().getStringExtra("statisticType"));
        waitForText(app, next, "The lifts run from 8:30 to 16:30.");
        next.onBackPressed();
        // Back must return to the original screen before the next tap, or the tap would look for
        // its text on the wrong activity.
        app.waitFor(() -> app.top() == screen);

        app.tap(screen, "Tabs");
        assertOpens(TabsActivity.class, app.url("/screens/custom/tabs.json"), system.getNextStartedActivity());
        app.tap(screen, "Web page");
        assertOpens(WebActivity.class, app.url("/screens/custom/one.html"), system.getNextStartedActivity());
        app.tap(screen, "Start again");
        assertOpens(StartActivity.class, app.url("/configuration.json"), system.getNextStartedActivity());

        app.tap(screen, "Call the lift office");
        Intent call = system.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+43512000000", call.getDataString());
        app.tap(screen, "Write to us");
        Intent mail = system.getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        assertEquals("info@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Snow", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("How much?", mail.getStringExtra(Intent.EXTRA_TEXT));
        app.tap(screen, "Open in the browser");
        assertEquals("https://example.org/", system.getNextStartedActivity().getDataString());
        app.tap(screen, "Race day");
        Intent event = system.getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals("Race day", event.getStringExtra(CalendarContract.Events.TITLE));
        // The calendar event spans six hours: end minus begin is 6 × 3600 × 1000 = 21,600,000 ms.
        assertEquals(6 * 3600 * 1000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        app.tap(screen, "Open the other app");
        // No installed app takes the deep link, and the intent that starts carries the https store
        // address checked here.
        assertEquals("https://example.org/store/skiapp", system.getNextStartedActivity().getDataString());
        app.tap(screen, "App settings");
        Intent settings = system.getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent targets this app's own details page through the package: scheme.
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());

        // The bar button's dispatch.
        Screens.tapRightButton(screen);
        // The right bar button's dispatch opens another CustomActivity for items.json.
        assertOpens(CustomActivity.class, app.url("/screens/custom/items.json"), system.getNextStartedActivity());

        // Navigation dispatches act on the screen: the map over the list, and back.
        View map = screen.findViewById(R.id.frameLayoutMap);
        // These taps start no activity; they only toggle the map frame over the list.
        app.tap(screen, "Show the map");
        assertEquals(View.VISIBLE, map.getVisibility());
        app.tap(screen, "Show the list");
        assertEquals(View.GONE, map.getVisibility());
    }

    @Test
    public void pullToRefreshAndReloadLoadTheScreenAgain() {
        Activity screen = Screens.open(app, "refresh.json", "Gondola: open");
        ViewGroup header = screen.findViewById(R.id.linearLayoutHeader);
        ViewGroup toolBarTop = screen.findViewById(R.id.toolBarTop);
        View lock = screen.findViewById(R.id.frameLayoutLock);
        SwipeRefreshLayout swipeRefreshLayout = screen.findViewById(R.id.swipeRefreshLayout);
        // Stopping the shared Volley queue holds new requests back, which stands in for a slow
        // network until start() is called again.
        RequestQueue network = HttpModule.getInstance(screen).getRequestQueue();

        // The user pulls the list down while the network is slow: the list stays, locked.
        network.stop();
        Screens.pullToRefresh(app, screen);
        // While the refresh is pending, the lock overlay covers the list, but the old rows stay
        // visible underneath.
        app.waitFor(() -> lock.getVisibility() == View.VISIBLE);
        assertTrue(swipeRefreshLayout.isRefreshing());
        assertTrue(AppDriver.visibleTexts(screen).contains("Gondola: open"));
        network.start();
        app.waitFor(() -> !swipeRefreshLayout.isRefreshing());
        assertEquals(View.GONE, lock.getVisibility());
        // After the reload, the header and top toolbar still hold one child each, so rebuilding
        // the screen replaces them rather than adding copies.
        assertEquals(1, header.getChildCount());
        assertEquals(1, toolBarTop.getChildCount());
        // Two GETs in total: the first load and the pull-to-refresh.
        assertEquals(Arrays.asList("GET /screens/custom/refresh.json", "GET /screens/custom/refresh.json"), app.requests());

        // The reload dispatch loads its url with its parameters, behind the loading view.
        network.stop();
        app.tap(screen, "Tomorrow's lifts");
        app.waitFor(() -> screen.findViewById(R.id.viewLoading).getVisibility() == View.VISIBLE);
        network.start();
        waitForText(app, screen, "Gondola: open");
        // Index 2 is the third request (first load, refresh, then this reload), which carries the
        // dispatch's day=tomorrow parameter.
        assertEquals("GET /screens/custom/refresh.json?day=tomorrow", app.requests().get(2));
        assertEquals(1, header.getChildCount());
        assertEquals(1, toolBarTop.getChildCount());
    }

    @Test
    public void searchAsksTheServerWithItsUrlOrFiltersTheList() {
        Activity screen = Screens.open(app, "search.json", "Alm hut");
        SearchView searchView = screen.findViewById(R.id.searchView);
        assertEquals(View.VISIBLE, searchView.getVisibility());
        assertEquals("Hut name", searchView.getQueryHint().toString());
        // Submitting with true sends the query to the server as q, percent-encoded (the space
        // becomes %20) with its case kept.
        searchView.setQuery("alm HUT", true);
        app.waitFor(() -> app.requests().contains("GET /screens/custom/search.json?q=alm%20HUT"));
        app.waitFor(() -> Screens.listTexts(screen).equals(Collections.singletonList("Alm hut")));
        assertEquals(View.VISIBLE, searchView.getVisibility());

        Activity slopes = Screens.open(app, "filter.json", "Black run");
        SearchView filter = slopes.findViewById(R.id.searchView);
        // Setting the query without submitting filters the rows already loaded, ignoring case:
        // "bl" keeps Black run and Blue run and drops Red run.
        filter.setQuery("bl", false);
        app.waitFor(() -> !AppDriver.visibleTexts(slopes).contains("Red run"));
        // visibleTexts also returns the bar title and the query itself, which is why "Slopes" and
        // "bl" lead the list.
        assertEquals(Arrays.asList("Slopes", "bl", "Slopes of the valley", "Black run", "Blue run"), AppDriver.visibleTexts(slopes));
        filter.setQuery("EASY", false);
        app.waitFor(() -> !AppDriver.visibleTexts(slopes).contains("Black run"));
        // "EASY" appears in no shown title, yet Blue run stays, so matching is not limited to the
        // row's visible text.
        assertEquals(Arrays.asList("Slopes", "EASY", "Slopes of the valley", "Blue run"), AppDriver.visibleTexts(slopes));
        filter.setQuery("", false);
        // Clearing the query brings every row back, Ski route included.
        waitForText(app, slopes, "Ski route");
        assertTrue(AppDriver.visibleTexts(slopes).containsAll(Arrays.asList("Black run", "Blue run", "Red run")));
        // Filtering never refetches: filter.json was requested only once, for the first load.
        assertEquals(1, app.requests().stream().filter(r -> r.contains("filter.json")).count());
    }

    @Test
    public void sortByKeyBothWaysAndByDistance() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.0);
        here.setLongitude(11.4);
        here.setTime(System.currentTimeMillis());
        // A simulated GPS fix at 47.0, 11.4 with the current time gives the Nearest sort a
        // position to measure distances from.
        shadowOf(locationManager).simulateLocation(here);

        Activity screen = Screens.open(app, "sort.json", "Bergl hut");
        // Cafe stays last in every order checked, including the reversed and nearest orders.
        assertList(screen, "Bergl hut", "Alm hut", "Zirben hut", "Cafe");
        app.tap(screen, "Z-A");
        assertList(screen, "Zirben hut", "Bergl hut", "Alm hut", "Cafe");
        app.tap(screen, "Highest");
        assertList(screen, "Alm hut", "Bergl hut", "Zirben hut", "Cafe");
        app.tap(screen, "Nearest");
        assertList(screen, "Alm hut", "Zirben hut", "Bergl hut", "Cafe");
        app.tap(screen, "A-Z");
        assertList(screen, "Alm hut", "Bergl hut", "Zirben hut", "Cafe");
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void advancedSearchSendsTheChosenParametersWithItsRequest() {
        Activity screen = Screens.open(app, "advanced.json", "Persons");
        // Items in this spinner sit one below their value: the default shows "2", and selection 3
        // posts persons=4.
        Spinner persons = Screens.selector(screen, "Persons", Spinner.class);
        assertEquals("2", persons.getSelectedItem());
        persons.setSelection(3);
        // The region spinner is found as the parent of its shown "Tyrol" text; selection 1 is
        // posted as region=salzburg.
        Spinner region = (Spinner) Screens.find(screen, "Tyrol").getParent();
        region.setSelection(1);
        // A text choice whose title has a colour shows the chosen value in that colour.
        app.waitFor(() -> Screens.find(screen, "Rock") != null);
        // Changing the region brings up the Rock choice; the test never changes that choice, and
        // it is posted as music=rock.
        assertEquals(0xFF1565C0, ((TextView) Screens.find(screen, "Rock")).getCurrentTextColor());

        // The day: the calendar button opens a date picker.
        Button day = Screens.selector(screen, "Day", Button.class);
        // GregorianCalendar months count from zero, so (2030, 0, 12) is 12 January; the button
        // shows it in the locale's short date format.
        assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(new GregorianCalendar(2030, 0, 12).getTime()), day.getText().toString());
        day.performClick();
        app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(12, datePicker.getDatePicker().getDayOfMonth());
        // (2030, 1, 20) is 20 February, which the request later carries as date=2030-02-20.
        datePicker.updateDate(2030, 1, 20);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitFor(() -> day.getText().toString().equals(DateFormat.getDateInstance(DateFormat.SHORT).format(new GregorianCalendar(2030, 1, 20).getTime())));

        // Toggling the switch turns it on, posted as guided=true.
        Screens.selector(screen, "With a guide", Switch.class).performClick();

        // Two children: a row for each child's age appears under the number.
        Screens.selector(screen, "Children", Spinner.class).setSelection(2);
        // Choosing two children adds one Age spinner per child; the posted ages join both values,
        // the first left at its default, as "10,12".
        app.waitFor(() -> Screens.selectors(screen, "Age", Spinner.class).size() == 2);
        Screens.selectors(screen, "Age", Spinner.class).get(1).setSelection(9);
        app.waitFor(() -> "12".equals(Screens.selectors(screen, "Age", Spinner.class).get(1).getSelectedItem()));

        app.tap(screen, "Search");
        app.waitFor(() -> app.requests().contains("POST /screens/custom/advanced.json"));
        Map<String, String> expected = new HashMap<>();
        expected.put("persons", "4");
        expected.put("region", "salzburg");
        expected.put("date", "2030-02-20");
        expected.put("guided", "true");
        expected.put("ages", "10,12");
        expected.put("music", "rock");
        assertEquals(expected, lastPostParameters());

        // The screen comes back with its form as the server sends it; a second search sends what
        // it shows.
        waitForText(app, screen, "Guides found: 3");
        // The server's reply rebuilds the form with its own values, so Persons is back at "2";
        // selection 2 then makes it "3".
        app.waitFor(() -> "2".equals(Screens.selector(screen, "Persons", Spinner.class).getSelectedItem()));
        Screens.selector(screen, "Persons", Spinner.class).setSelection(2);
        // Idling lets the selection change take effect before Search collects the form.
        app.idle();
        app.tap(screen, "Search");
        app.waitFor(() -> app.requests().stream().filter(r -> r.startsWith("POST")).count() == 2);
        expected.put("persons", "3");
        expected.put("region", "tyrol");
        expected.put("date", "2030-01-12");
        expected.put("guided", "false");
        expected.remove("ages");
        // The second request carries what the rebuilt form shows: region and date back at their
        // defaults, the guide off, and no ages.
        assertEquals(expected, lastPostParameters());
    }

    /**
     * Returns the parameters of the last POST the server received, decoded from its form body; it
     * relies on at least one POST having arrived.
     */
    private Map<String, String> lastPostParameters() {
        ContentServer.Received post = null;
        for (ContentServer.Received received : app.server.received()) {
            if (received.method.equals("POST")) {
                post = received;
            }
        }
        Map<String, String> parameters = new HashMap<>();
        // A body like persons=4&ages=10%2C12 becomes persons → 4 and ages → 10,12; only the part
        // after the first '=' of each pair is kept.
        for (String parameter : post.getBody().split("&")) {
            String[] nameValue = parameter.split("=");
            parameters.put(nameValue[0], URLDecoder.decode(nameValue[1]));
        }
        return parameters;
    }

    @Test
    public void actionSheetAlertAndInitialDispatch() {
        Activity screen = Screens.open(app, "sheet.json", "Avalanche warning");
        Screens.tapRightButton(screen);
        AlertDialog sheet = latestDialog();
        assertEquals(Arrays.asList("Tickets\nPick one", "Day ticket", "Season ticket"), AppDriver.texts(sheet.getWindow().getDecorView()));
        // Item 1 is Season ticket, whose dispatch opens items.json; item 0, Day ticket, opens
        // text.json.
        chooseItem(sheet, 1);
        Activity season = app.follow();
        assertEquals(app.url("/screens/custom/items.json"), season.getIntent().getStringExtra("url"));
        season.finish();
        app.waitFor(() -> app.top() == screen);
        Screens.tapRightButton(screen);
        chooseItem(latestDialog(), 0);
        assertEquals(app.url("/screens/custom/text.json"), app.follow().getIntent().getStringExtra("url"));
        app.top().finish();
        app.waitFor(() -> app.top() == screen);

        app.tap(screen, "Avalanche warning");
        AlertDialog alert = latestDialog();
        assertEquals(Arrays.asList("Level 3\nStay on the slopes.", "Read more", "OK"), AppDriver.texts(alert.getWindow().getDecorView()));
        chooseItem(alert, 1);
        // Item 1 of the alert is OK, which only closes it: no activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        app.tap(screen, "Avalanche warning");
        chooseItem(latestDialog(), 0);
        assertEquals(app.url("/screens/custom/text.json"), app.follow().getIntent().getStringExtra("url"));

        // A screen's initial (navigation) dispatch runs as it loads.
        Screens.open(app, "initial.json", "Welcome back");
        AlertDialog news = latestDialog();
        assertEquals(Arrays.asList("New this season", "Opening hours", "Later"), AppDriver.texts(news.getWindow().getDecorView()));
        chooseItem(news, 0);
        assertEquals(app.url("/screens/custom/text.json"), app.follow().getIntent().getStringExtra("url"));
    }

    @Test
    public void sidePanelsAndToolbars() {
        Activity screen = Screens.open(app, "panels.json", "Gondola");
        DrawerLayout drawerLayout = screen.findViewById(R.id.drawerLayout);
        RecyclerView panel = screen.findViewById(R.id.recyclerViewNavigationDrawer);
        View map = screen.findViewById(R.id.frameLayoutMap);
        // The panel is the drawer's child at START gravity, so it slides in from the left.
        assertEquals(Gravity.START, ((DrawerLayout.LayoutParams) panel.getLayoutParams()).gravity);
        assertEquals(0xFF263238, ((ColorDrawable) panel.getBackground()).getColor());

        // The bar's left button opens the side panel; an item there opens its screen and closes it.
        navigationButton(screen).performClick();
        // The drawer state is waited on rather than checked at once, because opening and closing a
        // drawer take effect over its slide.
        Screens.showFrames(app, screen, () -> drawerLayout.isDrawerOpen(panel));
        app.tap(screen, "Opening hours");
        assertEquals(app.url("/screens/custom/text.json"), app.follow().getIntent().getStringExtra("url"));
        app.top().finish();
        app.waitFor(() -> app.top() == screen);
        Screens.showFrames(app, screen, () -> !drawerLayout.isDrawerVisible(panel));

        // The bar's right button and the top toolbar's segments switch between map and list.
        Screens.tapRightButton(screen);
        assertEquals(View.VISIBLE, map.getVisibility());
        navigationButton(screen).performClick();
        Screens.showFrames(app, screen, () -> drawerLayout.isDrawerOpen(panel));
        app.tap(screen, "Back to the list");
        assertEquals(View.GONE, map.getVisibility());
        // Choosing a panel item closes the panel as well as acting on the screen.
        Screens.showFrames(app, screen, () -> !drawerLayout.isDrawerVisible(panel));

        LinearLayout toolBarTop = screen.findViewById(R.id.toolBarTop);
        assertEquals(View.VISIBLE, toolBarTop.getVisibility());
        assertEquals(0xFF1565C0, ((ColorDrawable) toolBarTop.getBackground()).getColor());
        app.tap(screen, "Map");
        assertEquals(View.VISIBLE, map.getVisibility());
        app.tap(screen, "List");
        assertEquals(View.GONE, map.getVisibility());

        // The bottom toolbar: a flexible space, then a button.
        LinearLayout toolBarBottom = screen.findViewById(R.id.toolBarBottom);
        assertEquals(ContextCompat.getColor(screen, R.color.toolBarBackgroundColor), ((ColorDrawable) toolBarBottom.getBackground()).getColor());
        // Child 0 of the bottom toolbar has weight 1 and takes up the free width, pushing the
        // button to the end.
        assertEquals(1f, ((LinearLayout.LayoutParams) toolBarBottom.getChildAt(0).getLayoutParams()).weight, 0f);
        app.tap(screen, "Hours");
        assertEquals(app.url("/screens/custom/text.json"), app.follow().getIntent().getStringExtra("url"));

        // A right side panel only: it slides in from the right, opened by the right button.
        Activity right = Screens.open(app, "panel-right.json", "Gondola");
        DrawerLayout rightDrawerLayout = right.findViewById(R.id.drawerLayout);
        RecyclerView rightPanel = right.findViewById(R.id.recyclerViewNavigationDrawer);
        // With only a right panel, the drawer uses END gravity, and the right bar button opens it
        // instead of a dispatch.
        assertEquals(Gravity.END, ((DrawerLayout.LayoutParams) rightPanel.getLayoutParams()).gravity);
        Screens.tapRightButton(right);
        Screens.showFrames(app, right, () -> rightDrawerLayout.isDrawerOpen(GravityCompat.END));
        assertEquals(Arrays.asList("Opening hours"), AppDriver.texts(rightPanel));
    }

    @Test
    public void webPagesWithNextAndPreviousAndATextPage() {
        Activity screen = Screens.open(app, "pages.json", "Next");
        WebView webView = screen.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(app.url("/screens/custom/one.html"), shadowOf(webView).getLastLoadedUrl());
        // With two pages, Next and Previous stop at the ends: from two, Next stays on two, so the
        // following Previous goes to one; from one, Previous stays, and Next goes to two.
        app.tap(screen, "Next");
        assertEquals(app.url("/screens/custom/two.html"), shadowOf(webView).getLastLoadedUrl());
        app.tap(screen, "Next");
        app.tap(screen, "Previous");
        assertEquals(app.url("/screens/custom/one.html"), shadowOf(webView).getLastLoadedUrl());
        app.tap(screen, "Previous");
        app.tap(screen, "Next");
        assertEquals(app.url("/screens/custom/two.html"), shadowOf(webView).getLastLoadedUrl());

        Activity text = Screens.open(app, "text.json", "The lifts run from 8:30 to 16:30.");
        // A text screen shows the text item frame, and tapping the text runs its dispatch, which
        // opens items.json.
        assertEquals(View.VISIBLE, text.findViewById(R.id.frameLayoutTextItem).getVisibility());
        app.tap(text, "The lifts run from 8:30 to 16:30.");
        assertEquals(app.url("/screens/custom/items.json"), app.follow().getIntent().getStringExtra("url"));
    }

    /**
     * The bar's left (navigation) button.
     */
    private static View navigationButton(Activity screen) {
        // The navigation button is the toolbar's first ImageButton child; it exists only when the
        // screen has something for it to do, and otherwise this fails the test.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    private AlertDialog latestDialog() {
        // Waits until the most recently created dialog is an AlertDialog and is actually showing
        // before handing it back.
        app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The user taps an item of the dialog's list.
     */
    private void chooseItem(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // getChildAt counts visible children, so it equals the adapter position only while the
        // list starts at its top, which holds for these short dialog lists.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        // Idling lets the item's dispatch run before the caller looks for started activities.
        app.idle();
    }

    /**
     * Waits for the list to show the texts in this order.
     */
    private void assertList(Activity screen, String... texts) {
        List<String> expected = Arrays.asList(texts);
        // If waitFor gives up with an AssertionError, assertEquals repeats the check so the
        // failure shows the expected order next to the actual one.
        try {
            app.waitFor(() -> expected.equals(Screens.listTexts(screen)));
        } catch (AssertionError e) {
            assertEquals(expected, Screens.listTexts(screen));
        }
    }

    private static void assertOpens(Class<? extends Activity> activity, String url, Intent intent) {
        // The intent must be explicit: getComponent() gives the target class, and the url extra
        // gives the address to load.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    private static void installApp(String name, String action, String scheme) {
        // Each fake app gets its own package, org.example.<name>, with a Main activity.
        ComponentName component = new ComponentName("org.example." + name, "org.example." + name + ".Main");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    private Intent intentOf(String dispatchJson) {
        // The ${server} placeholder is replaced by the running server's base URL, and the JSON is
        // then parsed into a Dispatch with Gson.
        Dispatch dispatch = new Gson().fromJson(dispatchJson.replace("${server}", app.server.getBaseUrl()), Dispatch.class);
        // DispatchModule builds the intent the same way the app does for a dispatch, here with
        // null as the second argument.
        return DispatchModule.getInstance(RuntimeEnvironment.getApplication()).getIntent(dispatch, null);
    }
}


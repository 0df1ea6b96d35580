/*
 * Drives the sample configurable screens end to end through AppDriver and the Screens helpers,
 * against the content server whose requests AppDriver records. Each test gets a fresh driver in
 * setUp, stopped in tearDown. The tests check state that outlives a screen: favourites and the
 * units choice in shared preferences, and checklist marks that come back when the list opens
 * again. They also check screens that answer the system: location fixes through the
 * LocationManager shadow, permissions, share intents taken from the queue of started activities,
 * and the login flow, in which logIn follows the sign-in redirect itself and hands the callback to
 * the web view's client. The row helpers read views from the screen's RecyclerView, so they only
 * reach rows that are laid out.
 */
package com.fenbevio.iskilibrary.custom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.fenbevio.iskilibrary.web.view.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

import static com.fenbevio.iskilibrary.custom.Screens.listTexts;
import static com.fenbevio.iskilibrary.custom.Screens.rightButton;
import static com.fenbevio.iskilibrary.custom.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the configurable screen keeps or fills in for the user: offline favourites, a checklist,
 * the units, the user's position and permissions, shares, and screens behind a login; on the
 * sample screens of stubs/content/screens/custom.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomScreenStateTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void offlineFavouritesAreAddedListedAndRemoved() {
        // Each pair is a resort screen and a text it is expected to show; each resort is marked as
        // a favourite, the icon turning from edit to done, and left with back, the idle letting
        // the screen close before the next one opens.
        String[][] resorts = {{"resort.json", "14 lifts, 60 km of slopes"}, {"resort-bergl.json", "9 lifts"}, {"resort-zirben.json", "4 lifts"}};
        for (String[] resort : resorts) {
            Activity screen = Screens.open(app, resort[0], resort[1]);
            assertEquals(R.drawable.favorites_edit, shadowOf(rightButton(screen).getIcon()).getCreatedFromResId());
            Screens.tapRightButton(screen);
            assertEquals(R.drawable.favorites_done, shadowOf(rightButton(screen).getIcon()).getCreatedFromResId());
            screen.onBackPressed();
            app.idle();
        }
        // The stored key for resort.json's favourite is alm, the first word of its title in lower
        // case, the same mapping used further down.
        assertNotNull(SharedPreferencesModule.getString(RuntimeEnvironment.getApplication(), "favouriteResorts", "alm"));

        // The offline list: a favourite opens its screen, where it is taken off the list.
        Activity favourites = Screens.open(app, "favourites.json", "Alm resort");
        // containsAll rather than equals, as the order of the favourites is not fixed by the test.
        assertTrue(listTexts(favourites).containsAll(Arrays.asList("Alm resort", "14 lifts", "Bergl resort", "9 lifts", "Zirben resort", "4 lifts")));
        app.tap(favourites, "Alm resort");
        Activity alm = app.follow();
        waitForText(app, alm, "14 lifts, 60 km of slopes");
        assertEquals(R.drawable.favorites_done, shadowOf(rightButton(alm).getIcon()).getCreatedFromResId());
        Screens.tapRightButton(alm);
        alm.onBackPressed();
        // Waiting for both conditions makes sure the list was reloaded with its other favourites,
        // not only emptied.
        app.waitFor(() -> !listTexts(favourites).contains("Alm resort") && listTexts(favourites).contains("Bergl resort"));
        assertNull(SharedPreferencesModule.getString(favourites, "favouriteResorts", "alm"));

        // Edit mode: each row gets a remove button, which takes that row off (and no other).
        assertEquals(R.drawable.favorites_edit, shadowOf(rightButton(favourites).getIcon()).getCreatedFromResId());
        Screens.tapRightButton(favourites);
        assertEquals(R.drawable.favorites_done, shadowOf(rightButton(favourites).getIcon()).getCreatedFromResId());
        // listTexts gives a title and a subtitle per row, so indexes 0 and 2 are the titles of the
        // first two rows; after row 1 is removed the first title must still lead.
        List<String> titles = new ArrayList<>(Arrays.asList(listTexts(favourites).get(0), listTexts(favourites).get(2)));
        // Edit mode shows the remove buttons once the rows are bound again, hence the wait before
        // tapping.
        app.waitFor(() -> removeButton(favourites, 1).getVisibility() == View.VISIBLE);
        app.tap(favourites, removeButton(favourites, 1));
        app.waitFor(() -> listTexts(favourites).size() == 2);
        assertEquals(titles.get(0), listTexts(favourites).get(0));
        assertEquals(1, SharedPreferencesModule.getAll(favourites, "favouriteResorts").size());
        // The remaining key is derived as the stored key is: e.g. Bergl resort gives bergl.
        assertNotNull(SharedPreferencesModule.getString(favourites, "favouriteResorts", titles.get(0).split(" ")[0].toLowerCase()));
        app.tap(favourites, removeButton(favourites, 0));
        app.waitFor(() -> listTexts(favourites).isEmpty());
        assertTrue(SharedPreferencesModule.getAll(favourites, "favouriteResorts").isEmpty());
        // With no favourites left the screen shows no right button, and rightButton returns null.
        assertNull(rightButton(favourites));
    }

    @Test
    public void checklistWithItsCounter() {
        // Row 0 is the counter, so Goggles is row 1; the percentages fit 16 items rounded to the
        // nearest percent: 1/16 = 6.25 gives 6 %, 2/16 = 12.5 gives 13 %, 15/16 = 93.75 gives 94
        // %.
        Activity screen = Screens.open(app, "checklist.json", "Goggles");
        assertEquals("0 %", counter(screen));
        app.tap(screen, "Goggles");
        assertEquals("6 %", counter(screen));
        assertEquals(R.drawable.favorites_done, checkedImage(screen, 1));
        app.tap(screen, "Helmet");
        assertEquals("13 %", counter(screen));
        app.tap(screen, "Helmet");
        assertEquals("6 %", counter(screen));
        assertEquals(0, checkedImage(screen, 3));

        // Everything packed, down to the end of the list; back at the top the counter is complete.
        for (String thing : Arrays.asList("Gloves", "Helmet", "Skis", "Poles", "Boots", "Jacket", "Trousers", "Scarf", "Hat", "Sun cream", "Ski pass", "Socks", "Gaiters", "Backpack", "Water bottle")) {
            // Scrolling first is needed because row lookups only reach laid-out rows.
            Screens.scrollTo(app, screen, thing);
            app.tap(screen, thing);
        }
        Screens.scrollUpTo(app, screen, "Goggles");
        assertEquals("100 %", counter(screen));
        // The counter row's background changes colour once every item is checked and changes back
        // as soon as one is not.
        assertEquals(0xFF4CAF50, ((ColorDrawable) row(screen, 0).getBackground()).getColor());
        app.tap(screen, "Goggles");
        assertEquals("94 %", counter(screen));
        assertEquals(0xFFFFFFFF, ((ColorDrawable) row(screen, 0).getBackground()).getColor());

        // The checked items are kept: the list opened again shows them and counts them.
        Activity again = Screens.open(app, "checklist.json", "Goggles");
        // The reopened list shows its stored marks only after loading, so the test waits for the
        // counter.
        app.waitFor(() -> "94 %".equals(counter(again)));
        assertEquals(0, checkedImage(again, 1));
        assertEquals(R.drawable.favorites_done, checkedImage(again, 2));
    }

    @Test
    public void checklistCounterInAListWithoutHeader() {
        // Without a header the counter is still row 0, and 50 % after one tap fits a list of two
        // items.
        Activity screen = Screens.open(app, "packing.json", "Goggles");
        assertEquals("0 %", counter(screen));
        app.tap(screen, "Goggles");
        assertEquals("50 %", counter(screen));
    }

    /**
     * Asserting exactly one text makes a changed counter row fail here instead of returning the
     * wrong string.
     */
    private static String counter(Activity screen) {
        List<String> texts = AppDriver.texts(row(screen, 0));
        assertEquals(1, texts.size());
        return texts.get(0);
    }

    @Test
    public void unitsSettingWithItsCheckmark() {
        Activity screen = Screens.open(app, "units.json", "Metric");
        // The checkmark moves among three rows: first at the start, third after Imperial, second
        // after Metric; the stored units value is checked only for Imperial.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), checkmarks(screen));
        app.tap(screen, "Imperial");
        app.waitFor(() -> checkmarks(screen).equals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE)));
        assertEquals("useImperialUnits", SharedPreferencesModule.getString(screen, "sharedPreferencesGeneral", "units"));
        app.tap(screen, "Metric");
        app.waitFor(() -> checkmarks(screen).equals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE)));

        Activity again = Screens.open(app, "units.json", "Metric");
        // Reopening shows the second row still checked, so the choice outlives the screen.
        app.waitFor(() -> checkmarks(again).equals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE)));
    }

    @Test
    public void placeholdersFilledFromThePositionAndThePermissions() {
        simulateFix(47.19, 11.4);
        // The phone is set to US units: the distance is in yards.
        Activity screen = Screens.open(app, "position.json", "Valley station: 1216 yd");
        // The distance already uses the fix given before opening, while both position labels show
        // - until a fix arrives with the screen open.
        assertEquals(Arrays.asList("Valley station: 1216 yd", "You: -, -", "- -", "Location: Authorized", "Camera: Not authorized"),
                listTexts(screen));

        // The user moves: the position labels follow.
        simulateFix(47.2625, 11.4);
        app.waitFor(() -> listTexts(screen).contains("You: 47.2625, 11.4"));
        // The degrees come from 47.2625: 0.2625 × 60 = 15.75 gives 15', and 0.75 × 60 = 45''; 11.4
        // gives 0.4 × 60 = 24' and 0''.
        assertEquals(Arrays.asList("Valley station: 1216 yd", "You: 47.2625, 11.4", "47° 15' 45'' N 11° 24' 0'' E", "Location: Authorized", "Camera: Not authorized"),
                listTexts(screen));
    }

    @Test
    public void shareAfterTheStoragePermissionAndDispatchFromServer() {
        Activity screen = Screens.open(app, "share.json", "Tell a friend");
        app.tap(screen, "Tell a friend");
        Intent chooser = nextStarted();
        // The permission is checked after the chooser was started, so it must have been granted by
        // the tap; the expected text ends every line, the last one too, with a newline.
        assertEquals(PackageManager.PERMISSION_GRANTED, screen.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("Fresh snow in the valley\nhttps://example.org/snow\n", text.getStringExtra(Intent.EXTRA_TEXT));

        // Images: one from the server, one of the app's own; both saved to the gallery first (the
        // phone's gallery keeps what is written to it).
        ShadowContentResolver gallery = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Inserts get ids from 1 on, so the streams registered for ids 1 and 2 catch the two
        // images in the order they are saved.
        gallery.setNextDatabaseIdForInserts(1);
        List<ByteArrayOutputStream> images = Arrays.asList(new ByteArrayOutputStream(), new ByteArrayOutputStream());
        for (int i = 0; i < images.size(); i++) {
            gallery.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(i + 1)), images.get(i));
        }
        app.tap(screen, "Send the photos");
        Intent photos = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, photos.getAction());
        assertEquals("Our day\n", photos.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Arrays.asList(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2")),
                photos.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // Both streams must have received bytes, the image loaded from the server and the app's
        // own one alike.
        assertTrue(images.get(0).size() > 0 && images.get(1).size() > 0);
        assertTrue(app.requests().contains("GET /images/loading1.png"));

        // The server tells which screen to open.
        app.tap(screen, "Today's tip");
        Activity tip = app.follow();
        // The tap asked the server for tip.json, and the screen opened is text.json, so that
        // answer names the screen to open.
        assertEquals(app.url("/screens/custom/text.json"), tip.getIntent().getStringExtra("url"));
        assertTrue(app.requests().contains("GET /screens/custom/tip.json"));
        waitForText(app, tip, "The lifts run from 8:30 to 16:30.");
    }

    @Test
    public void screenThatAsksForTheLoginOpensTheLoginFirstAndComesBackAfterIt() throws IOException {
        Activity index = indexFromTheStart();
        app.tap(index, "Members only");
        // Following twice gives the screen tapped and then the login it opens at once.
        Activity screen = app.follow();
        Activity login = app.follow();
        assertTrue(login instanceof WebActivity);
        assertTrue(login.getIntent().getBooleanExtra("usedAsLoginScreen", false));
        // The screen asked nothing of the server before the login.
        assertFalse(app.requests().contains("GET /private/custom/members.json"));

        logIn(login);
        // After the login a new instance of the screen opens while the first one finishes.
        Activity again = app.follow();
        assertTrue(screen.isFinishing());
        assertEquals(app.url("/private/custom/members.json"), again.getIntent().getStringExtra("url"));
        waitForText(app, again, "Members' race on Sunday");
    }

    @Test
    public void screenRefusedByTheServerOpensTheLoginAndComesBackAfterIt() throws IOException {
        Activity index = indexFromTheStart();
        app.tap(index, "Members' news");
        Activity screen = app.follow();
        Activity login = app.follow();
        assertTrue(login instanceof WebActivity);
        // The screen did ask the server, unlike the other login test, so the login is opened
        // because of the answer.
        List<ContentServer.Received> refused = privateRequests();
        assertFalse(refused.isEmpty());

        logIn(login);
        Activity again = app.follow();
        assertTrue(screen.isFinishing());
        waitForText(app, again, "Members' race on Sunday");
        List<ContentServer.Received> requests = privateRequests();
        // Only the last private request has to carry the token; the requests before the login did
        // not.
        assertTrue(requests.get(requests.size() - 1).headers.get("Authorization").get(0).contains("oauth_token"));
    }

    /**
     * The list of sample screens, reached from the start, which stores the app's settings
     * (among them the login's addresses).
     */
    private Activity indexFromTheStart() {
        // Starts from the first screen, then scrolls to the last sample either login test taps, so
        // its row is laid out before the tap.
        Activity home = app.startToFirstScreen();
        waitForText(app, home, "Configurable screens");
        app.tap(home, "Configurable screens");
        Activity index = app.follow();
        waitForText(app, index, "All items");
        Screens.scrollTo(app, index, "Members' news");
        return index;
    }

    /**
     * The user signs in on the login screen: its web view's sign-in page answers with a redirect
     * to the app's callback, which the web view hands to the screen's web view client as a
     * device's does (Robolectric's web view loads nothing).
     */
    private void logIn(Activity login) throws IOException {
        WebView webView = login.findViewById(R.id.webView);
        // The login's web view gets its URL after it opens, so the test waits before reading it.
        app.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        HttpURLConnection signIn = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        // Redirects are off so the Location header can be read instead of followed.
        signIn.setInstanceFollowRedirects(false);
        String callback = signIn.getHeaderField("Location");
        signIn.disconnect();
        assertTrue(callback, callback.startsWith("oauth://delphi"));
        // A true result means the client took the callback over rather than letting the web view
        // load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback));
    }

    private List<ContentServer.Received> privateRequests() {
        List<ContentServer.Received> requests = new ArrayList<>();
        // Keeps, in the order received, only the requests whose path starts with /private/.
        for (ContentServer.Received request : app.server.received()) {
            if (request.path.startsWith("/private/")) {
                requests.add(request);
            }
        }
        return requests;
    }

    private Intent nextStarted() {
        ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
        // peek leaves the intent queued while waiting; get then takes it off, so the next call
        // sees the next intent.
        app.waitFor(() -> system.peekNextStartedActivity() != null);
        return system.getNextStartedActivity();
    }

    private static void simulateFix(double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The shadow passes the fix on to the listeners registered with the location manager.
        shadowOf(locationManager).simulateLocation(location);
    }

    private static List<Integer> checkmarks(Activity screen) {
        List<Integer> checkmarks = new ArrayList<>();
        // The first three rows' checkmark visibility, in adapter order.
        for (int i = 0; i < 3; i++) {
            checkmarks.add(row(screen, i).findViewById(R.id.imageViewCheckmark).getVisibility());
        }
        return checkmarks;
    }

    /**
     * The resource of the image a row shows on its right, 0 for none.
     */
    private static int checkedImage(Activity screen, int position) {
        View image = row(screen, position).findViewById(R.id.imageViewImageRight);
        // A hidden image gives 0, which the tests compare against for an unchecked item.
        if (image.getVisibility() != View.VISIBLE) {
            return 0;
        }
        return shadowOf(((ImageView) ((ViewGroup) image).getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private static View row(Activity screen, int position) {
        RecyclerView recyclerView = screen.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so reading
        // a row off screen fails here with a NullPointerException.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The remove button of a row of the list.
     */
    private static View removeButton(Activity screen, int position) {
        return row(screen, position).findViewById(R.id.imageViewRemove);
    }
}

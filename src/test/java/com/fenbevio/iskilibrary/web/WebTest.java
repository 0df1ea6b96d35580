/*
 * Drives the web screens under Robolectric through an AppDriver and its content server. Because
 * the shadow WebView only records what it is asked to load, the tests call the WebViewClient and
 * WebChromeClient callbacks themselves. These cover page loading with the app's headers, links,
 * handing mail, phone and intent links to other apps, the image chooser, the OAuth login, a
 * refused login, a withdrawn token and logout. pageLoads replays a finished load; galleryAsked
 * takes the chooser from the started-activity queues; install and filter add fake apps that
 * resolve the intents.
 */
package com.fenbevio.iskilibrary.web;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    /**
     * Screen entries as the driver's open() takes them; ${server} stands for the content server's
     * address.
     */
    private static final String PAGE = "{\"type\": \"web\", \"url\": \"${server}/web/page.html\"}";
    private static final String ACCOUNT = "{\"type\": \"custom\", \"url\": \"${server}/screens/tabs/account.json\"}";

    private AppDriver app;
    /**
     * Application context used for preferences, files and the package manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A fresh driver per test, so preferences and servers from one test are not seen by the
        // next.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void webScreenLoadsThePageWithTheAppsHeadersFollowsLinksAndGoesBack() {
        Activity web = app.open(PAGE);
        assertTrue(web instanceof WebActivity);
        WebView webView = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        // Every load carries the BF-appid header; without a stored login, no Authorization header
        // is sent.
        assertEquals(app.url("/web/page.html"), shadow.getLastLoadedUrl());
        assertEquals("2336", shadow.getLastAdditionalHttpHeaders().get("BF-appid"));
        assertFalse(shadow.getLastAdditionalHttpHeaders().containsKey("Authorization"));

        // The page loads: the progress bar shows while it does, then the title comes up.
        ProgressBar progressBar = web.findViewById(R.id.progressBar);
        // The progress bar's parent is hidden again once loading finishes, and the page title
        // becomes the action bar title.
        pageLoads(webView);
        assertEquals(View.GONE, ((View) progressBar.getParent()).getVisibility());
        assertEquals(100, progressBar.getProgress());
        assertEquals(webView.getTitle(), ((WebActivity) web).getSupportActionBar().getTitle());

        // A link: the app loads it itself, with its headers.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, app.url("/web/second.html")));
        assertEquals(app.url("/web/second.html"), shadow.getLastLoadedUrl());
        assertEquals("2336", shadow.getLastAdditionalHttpHeaders().get("BF-appid"));
        pageLoads(webView);

        // Back goes through the page history first, then leaves the screen.
        web.onBackPressed();
        assertEquals(app.url("/web/page.html"), webView.getUrl());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void mailPhoneAndIntentLinksGoToTheAppsThatHandleThem() {
        Activity web = app.open(PAGE);
        WebView webView = web.findViewById(R.id.webView);
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

        // With no app for them, the links are left to the WebView.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:info@example.com"));
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:+41000000000"));
        assertNull(application.peekNextStartedActivity());

        // Each filter includes CATEGORY_DEFAULT, so the fake apps resolve the implicit intents
        // that startActivity sends.
        install("com.example.mail", filter(Intent.ACTION_SENDTO, "mailto"));
        install("com.example.phone", filter(Intent.ACTION_DIAL, "tel"));
        IntentFilter skipass = filter(Intent.ACTION_VIEW, "skipass");
        // The intent: link is turned into a browsable intent, so its handler must accept BROWSABLE
        // to resolve.
        skipass.addCategory(Intent.CATEGORY_BROWSABLE);
        install("com.example.skipass", skipass);

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:info@example.com"));
        Intent mail = application.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@example.com", mail.getDataString());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:+41000000000"));
        Intent dial = application.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+41000000000", dial.getDataString());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "intent://lifts/#Intent;scheme=skipass;package=com.example.skipass;end"));
        Intent skipassApp = application.getNextStartedActivity();
        assertEquals("skipass://lifts/", skipassApp.getDataString());
        assertEquals("com.example.skipass", skipassApp.getPackage());
        assertTrue(skipassApp.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void pagePicksAnImageThatIsCroppedAndHandedBack() throws Exception {
        Activity web = app.open(PAGE);
        WebView webView = web.findViewById(R.id.webView);
        // Arrays serve as mutable holders that the callback lambdas can write to.
        Uri[][] handedBack = new Uri[1][];
        int[] calls = new int[1];

        // The user leaves the gallery without a pick: the page hears of it.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> {
            calls[0]++;
            handedBack[0] = uris;
        }, null));
        Intent chooser = galleryAsked(web);
        // On cancel the callback runs once with null, so the page is not left waiting.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(1, calls[0]);
        assertNull(handedBack[0]);

        // The user picks a 600 x 400 image: it is cropped square and scaled up to 720 x 720.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> {
            calls[0]++;
            handedBack[0] = uris;
        }, null);
        chooser = galleryAsked(web);
        // The picked image is a real PNG in the cache directory, handed back as a file URI.
        File picked = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Picking starts one more screen, which follow brings up; the callback comes only after it
        // has done its work.
        app.follow();
        app.waitFor(() -> calls[0] == 2);
        assertEquals(1, handedBack[0].length);
        Bitmap cropped = BitmapFactory.decodeFile(handedBack[0][0].getPath());
        assertEquals(720, cropped.getWidth());
        assertEquals(720, cropped.getHeight());
    }

    @Test
    public void loginRunsTheOAuthStepsAndReturnsToTheScreenThatAsked() throws Exception {
        // The first screen is started so the account screen has a screen beneath it.
        app.startToFirstScreen();
        Activity account = app.open(ACCOUNT);
        app.tap(account, "Member page");
        // The member page opens first; lacking a login, it starts the login screen on top of
        // itself.
        Activity member = app.follow();

        // Not logged in: the login screen opens over it and gets the authorize page of a request
        // token.
        Activity login = app.follow();
        assertTrue(login.getIntent().getBooleanExtra("usedAsLoginScreen", false));
        WebView loginView = login.findViewById(R.id.webView);
        // The request token is fetched before the authorize page loads, hence the wait.
        app.waitFor(() -> shadowOf(loginView).getLastLoadedUrl() != null);
        String authorize = shadowOf(loginView).getLastLoadedUrl();
        assertTrue(authorize, authorize.startsWith(app.url("/oauth/authorize?oauth_token=")));

        // The sign-in page redirects to the callback, which the WebView hands to the app.
        HttpURLConnection connection = (HttpURLConnection) new URL(authorize).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String callback = connection.getHeaderField("Location");
        assertTrue(callback, callback.startsWith("oauth://delphi?"));
        assertTrue(shadowOf(loginView).getWebViewClient().shouldOverrideUrlLoading(loginView, callback));

        // The access token is stored, and the screen that asked opens again, its page signed with it.
        Activity again = app.follow();
        // Both the login and the first member screen finish; a new member screen opens in their
        // place.
        assertTrue(login.isFinishing());
        assertTrue(member.isFinishing());
        String token = SharedPreferencesModule.getString(context, "sharedPreferencesCommunity", "token");
        assertTrue(app.server.isIssued(token));
        assertEquals(app.url("/web/member.html"), again.getIntent().getStringExtra("url"));
        WebView memberView = again.findViewById(R.id.webView);
        app.waitFor(() -> shadowOf(memberView).getLastLoadedUrl() != null);
        assertEquals(app.url("/web/member.html"), shadowOf(memberView).getLastLoadedUrl());
        // The member page's Authorization header carries the stored token.
        assertEquals(token, oAuthToken(shadowOf(memberView).getLastAdditionalHttpHeaders()));

        // Its links are signed too.
        shadowOf(memberView).getWebViewClient().shouldOverrideUrlLoading(memberView, app.url("/web/second.html"));
        assertEquals(app.url("/web/second.html"), shadowOf(memberView).getLastLoadedUrl());
        assertEquals(token, oAuthToken(shadowOf(memberView).getLastAdditionalHttpHeaders()));
    }

    @Test
    public void aLoginTheServerRefusesReturnsToTheScreenBeforeWithoutAToken() throws Exception {
        app.startToFirstScreen();
        Activity account = app.open(ACCOUNT);
        app.tap(account, "Member page");
        Activity member = app.follow();
        Activity login = app.follow();
        WebView loginView = login.findViewById(R.id.webView);
        app.waitFor(() -> shadowOf(loginView).getLastLoadedUrl() != null);

        // The callback comes with a verifier the server did not give out.
        shadowOf(loginView).getWebViewClient().shouldOverrideUrlLoading(loginView, "oauth://delphi?oauth_token=t&oauth_verifier=unknown");
        app.waitFor(() -> login.isFinishing() && member.isFinishing());
        // Both screens close, leaving the account screen on top and no token stored.
        assertEquals(account, app.top());
        assertNull(SharedPreferencesModule.getString(context, "sharedPreferencesCommunity", "token"));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsFailsTheLoginCheckAndAsksForLoginAgain() {
        app.startToFirstScreen();
        // A token the server never issued, so the login check fails.
        storeLogin("withdrawn");
        Activity account = app.open(ACCOUNT);
        app.tap(account, "Member page");
        Activity member = app.follow();
        WebView memberView = member.findViewById(R.id.webView);

        Activity login = app.follow();
        assertTrue(login.getIntent().getBooleanExtra("usedAsLoginScreen", false));
        // The member page loads nothing until a login succeeds.
        assertNull(shadowOf(memberView).getLastLoadedUrl());

        // The user gives up the login: the screen that asked closes without its page.
        login.onBackPressed();
        app.idle();
        assertTrue(member.isFinishing());
        assertNull(shadowOf(memberView).getLastLoadedUrl());
        // Giving up starts no other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void logoutClearsTheTokenCookiesAndFavourites() {
        app.startToFirstScreen();
        storeLogin("some token");
        // Favourites and a cookie are stored so logout can be seen clearing them.
        SharedPreferencesModule.putString(context, "sharedPreferencesCommunity", "resortFavorites", "[1,2]");
        CookieManager.getInstance().setCookie(app.url("/"), "session=1");

        Activity account = app.open(ACCOUNT);
        app.tap(account, "Log out");
        assertNull(SharedPreferencesModule.getString(context, "sharedPreferencesCommunity", "token"));
        assertNull(SharedPreferencesModule.getString(context, "sharedPreferencesCommunity", "tokenSecret"));
        assertNull(SharedPreferencesModule.getString(context, "sharedPreferencesCommunity", "resortFavorites"));
        assertNull(CookieManager.getInstance().getCookie(app.url("/")));

        // Logged out, the member page asks for a login.
        app.tap(account, "Member page");
        // The first follow is the member screen, the second the login screen over it.
        app.follow();
        assertTrue(app.follow().getIntent().getBooleanExtra("usedAsLoginScreen", false));
    }

    /**
     * What the WebView does when the page it was asked to load has loaded.
     */
    private void pageLoads(WebView webView) {
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        // The URL is added to history before the page starts, so onBackPressed finds an entry to
        // go back to.
        shadow.pushEntryToHistory(url);
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        app.idle();
        // Between onPageStarted and onPageFinished the progress bar's parent must be visible.
        assertEquals(View.VISIBLE, ((View) webView.getRootView().findViewById(R.id.progressBar).getParent()).getVisibility());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        shadow.getWebViewClient().onPageFinished(webView, url);
        app.idle();
    }

    /**
     * The gallery chooser the page's file input started (for a result), taken from the queue.
     */
    private static Intent galleryAsked(Activity web) {
        ShadowActivity shadow = shadowOf(web);
        // The chooser is recorded in both the for-result queue and the plain started queue; the
        // second read drains the copy, so later checks of the queue do not find it.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_PICK intent for images, which is what the page's file input
        // asks for.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        return chooser;
    }

    private void storeLogin(String token) {
        // Writes the same three keys that TrackingUser.logIn stores after a real exchange, but
        // with a fixed secret and a raw response built from the token.
        SharedPreferencesModule.putString(context, "sharedPreferencesCommunity", "token", token);
        SharedPreferencesModule.putString(context, "sharedPreferencesCommunity", "tokenSecret", "secret");
        SharedPreferencesModule.putString(context, "sharedPreferencesCommunity", "rawResponse", "oauth_token=" + token);
    }

    private static String oAuthToken(Map<String, String> headers) {
        // Captures the quoted oauth_token value; the test fails if the header has none.
        Matcher matcher = Pattern.compile("oauth_token=\"([^\"]*)\"").matcher(headers.get("Authorization"));
        assertTrue(matcher.find());
        return matcher.group(1);
    }

    private static IntentFilter filter(String action, String scheme) {
        IntentFilter filter = new IntentFilter(action);
        filter.addDataScheme(scheme);
        // Activities must list CATEGORY_DEFAULT to receive implicit startActivity intents.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    /**
     * Another app, with one activity that handles the filter, is installed.
     */
    private void install(String packageName, IntentFilter filter) {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        // The activity must exist before a filter can be added to it.
        packageManager.addActivityIfNotPresent(component);
        try {
            packageManager.addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            // The checked exception from the package manager is rethrown as AssertionError, so a
            // setup failure fails the test.
            throw new AssertionError(e);
        }
    }
}

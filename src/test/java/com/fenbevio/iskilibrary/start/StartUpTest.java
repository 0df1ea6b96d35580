/*
 * Drives the app's start-up in Robolectric against the AppDriver's content server, which setUp
 * creates fresh for each test and tearDown stops. Each test launches the start activity, usually
 * with app.startIntent(), then calls app.follow() to take the next activity the app opened. It
 * asserts that activity's type, its "url" extra, its visible texts or the values stored in shared
 * preferences. Stored preferences and cached configuration carry over between launches within one
 * test, and the licence and cache tests depend on that. The tests cover a full first run, a
 * refused licence, and three ways the configuration is or is not found when no server answers.
 */
package com.fenbevio.iskilibrary.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.custom.view.CustomActivity;
import com.fenbevio.iskilibrary.licenceagreement.view.LicenceAgreementActivity;
import com.fenbevio.iskilibrary.start.view.StartActivity;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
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
    public void startShowsLoadingScreenLicenceAndPopUpThenFirstScreen() {
        Activity start = app.launch(app.startIntent());
        ImageView loadingScreen = start.findViewById(R.id.imageViewLoadingScreen);
        app.waitFor(() -> loadingScreen.getDrawable() != null);
        // Keeping the first drawable means the next wait passes only once the start screen swaps
        // in a different image, so the loading screen must show at least two images.
        Drawable first = loadingScreen.getDrawable();
        app.waitFor(() -> loadingScreen.getDrawable() != first);

        Activity licence = app.follow();
        assertTrue(licence instanceof LicenceAgreementActivity);
        assertTrue(AppDriver.visibleTexts(licence).contains("Terms of use"));
        app.tap(licence, "Agree");
        assertTrue(licence.isFinishing());
        // The agreed licence is stored as the version 1.0, compared with a delta of 0, so it must
        // be exactly that value.
        assertEquals(1.0, SharedPreferencesModule.getDouble(licence, "sharedPreferencesGeneral", "licenceAgreementVersion"), 0);

        Activity popUp = app.follow();
        // The pop-up is the news screen on the test server, and its shown flag is already set
        // while it is open.
        assertEquals(app.url("/screens/news.json"), popUp.getIntent().getStringExtra("url"));
        assertTrue(SharedPreferencesModule.getBoolean(popUp, "sharedPreferencesGeneral", "popUpScreenAlreadyShown"));
        // Backing out of the pop-up is what lets the launcher go on to the first screen.
        popUp.onBackPressed();

        Activity home = app.follow();
        assertTrue(home instanceof CustomActivity);
        assertEquals(app.url("/screens/home.json"), home.getIntent().getStringExtra("url"));
        // The launcher finishes once the first screen is open, so going back from home does not
        // return to it.
        assertTrue(start.isFinishing());
        // The home content arrives asynchronously, so its texts are waited for rather than read at
        // once.
        app.waitFor(() -> AppDriver.visibleTexts(home).contains("Weather"));

        // The foreground work runs when the app comes back from the background, with the settings now
        // stored: a statistics session, checkpoints, deep link, ping reach the server.
        app.leaveAndReturn();
        // Requests are listed as method and path strings, and containsAll lets them arrive in any
        // order alongside other traffic.
        app.waitFor(() -> app.requests().containsAll(Arrays.asList("POST /statistics", "GET /checkpoints.json", "GET /deeplink.json", "GET /ping")));
    }

    @Test
    public void licenceNotAgreedLetsTheUserInAndIsShownAgainOnTheNextStart() {
        Activity start = app.launch(app.startIntent());
        Activity licence = app.follow();
        // Going back from the licence screen counts as not agreeing.
        licence.onBackPressed();

        // The pop-up screen is skipped and the first screen opens.
        Activity home = app.follow();
        assertEquals(app.url("/screens/home.json"), home.getIntent().getStringExtra("url"));
        // A refused licence stores no version at all, not a zero.
        assertNull(SharedPreferencesModule.getDouble(home, "sharedPreferencesGeneral", "licenceAgreementVersion"));

        // The second launch in the same test sees the still-missing version and opens the licence
        // again.
        app.launch(app.startIntent());
        assertTrue(app.follow() instanceof LicenceAgreementActivity);
    }

    @Test
    public void configurationUnreachable() {
        // Never loaded and not bundled under this url: the start screen shows its error view.
        Intent unreachable = app.startIntent();
        // The intent is built while the server runs so that its url extra points there, and
        // stopping the server afterwards leaves that url unanswered with nothing cached.
        app.server.stop();
        Activity start = app.launch(unreachable);
        // fragment_start: the loading-screen image, the loading icon, the error view
        View error = ((ViewGroup) start.findViewById(R.id.imageViewLoadingScreen).getParent()).getChildAt(2);
        app.waitFor(() -> error.getVisibility() == View.VISIBLE);
    }

    @Test
    public void configurationFromTheCacheWhenTheServerIsGone() {
        app.launch(app.startIntent());
        // This first launch loads the configuration and leaves it cached for the second launch.
        assertTrue(app.follow() instanceof LicenceAgreementActivity);

        Intent again = app.startIntent();
        app.server.stop();
        // Reaching the licence again with the server stopped can only come from the configuration
        // cached by the first launch.
        app.launch(again);
        assertTrue(app.follow() instanceof LicenceAgreementActivity);
    }

    @Test
    public void bundledConfigurationWhenTheConfiguredServerIsUnreachable() {
        // Without the url extra the app asks R.string.configurationUrl, on which nothing answers.
        app.launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        // The bundled configuration still leads to the first screen, and its content then reports
        // being offline.
        Activity home = app.follow();
        assertTrue(home instanceof CustomActivity);
        app.waitFor(() -> AppDriver.visibleTexts(home).contains("You are offline."));
    }
}

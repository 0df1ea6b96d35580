/*
 * Opens a hidden developer options screen with ten toolbar taps on the home screen and checks its
 * switches. Time logs adds a floating button to the news screen that shows timing totals. Tracking
 * logs makes a freshly built TrackingService return logs instead of null. Each test gets its own
 * AppDriver. The second test reopens the options to check that the switch states written by its
 * first half were kept.
 */
package com.fenbevio.iskilibrary.developeroptions;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.tracking.TrackingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionsTest {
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
    public void tenTapsOnTheToolbarOpenTheDeveloperOptionsWhoseTimeLogsShowOnAScreen() {
        Activity home = app.startToFirstScreen();
        Activity options = openDeveloperOptions(home);
        // The three rows the options screen must show.
        assertTrue(AppDriver.visibleTexts(options).containsAll(Arrays.asList("Tracking logs", "Time logs", "App and device information")));

        app.tap(options, "App and device information");
        // The information dialog is found by its fragment tag.
        DialogFragment information = (DialogFragment) ((AppCompatActivity) options).getSupportFragmentManager().findFragmentByTag("deviceInformationDialogFragment");
        TextView message = information.getDialog().findViewById(android.R.id.message);
        // The full message is the assertion message, so a failure shows what the dialog held.
        assertTrue(message.getText().toString(), message.getText().toString().contains("Package: fenbevio.iskitracker"));
        // Closed so that it does not cover the options screen for the next tap.
        information.dismiss();

        app.tap(options, "Time logs");
        // Back returns to home; idle lets the options screen finish before home is tapped.
        options.onBackPressed();
        app.idle();

        app.tap(home, "News");
        Activity news = app.follow();
        app.settle(news);
        View timeLogs = news.findViewById(R.id.floatingActionButtonTimeLogs);
        assertEquals(View.VISIBLE, timeLogs.getVisibility());
        timeLogs.performClick();
        app.idle();
        // Picks the first text starting with "TOTAL: ", or null if none; the assertion then prints
        // every visible text.
        String times = AppDriver.visibleTexts(news).stream().filter(text -> text.startsWith("TOTAL: ")).findFirst().orElse(null);
        assertNotNull(AppDriver.visibleTexts(news).toString(), times);
        assertTrue(times, times.contains("NETWORK: ") && times.contains("PARSING: "));
    }

    @Test
    public void switchesShowTheStoredStateAndTurnTheLogsOff() {
        Activity home = app.startToFirstScreen();
        Activity options = openDeveloperOptions(home);
        app.tap(options, "Time logs");
        app.tap(options, "Tracking logs");
        // A newly built service sees the logs, so the setting is stored outside any one service
        // instance.
        assertNotNull(Robolectric.buildService(TrackingService.class).create().get().getTrackingLogs());
        options.onBackPressed();
        app.idle();

        options = openDeveloperOptions(home);
        Switch timeLogs = options.findViewById(R.id.switchTimeLogs);
        Switch trackingLogs = options.findViewById(R.id.switchTrackingLogs);
        // The reopened screen's switches reflect the states stored by the taps above.
        assertTrue(timeLogs.isChecked());
        assertTrue(trackingLogs.isChecked());
        timeLogs.performClick();
        trackingLogs.performClick();
        // After both switches are clicked off, a new service again returns null.
        assertNull(Robolectric.buildService(TrackingService.class).create().get().getTrackingLogs());
        options.onBackPressed();
        app.idle();

        app.tap(home, "News");
        Activity news = app.follow();
        app.settle(news);
        // With time logs off, the news screen hides the timing button.
        assertEquals(View.GONE, news.findViewById(R.id.floatingActionButtonTimeLogs).getVisibility());
    }

    /**
     * Nine taps on the toolbar do nothing; the tenth opens the developer options.
     */
    private Activity openDeveloperOptions(Activity screen) {
        View toolbar = screen.findViewById(R.id.toolbar);
        // Nine clicks are made and the looper idled, and no activity may have been started by
        // then.
        for (int i = 0; i < 9; i++) {
            toolbar.performClick();
        }
        app.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The tenth click starts the options activity, which follow() picks up.
        toolbar.performClick();
        Activity options = app.follow();
        assertTrue(options instanceof DeveloperOptionsActivity);
        return options;
    }
}

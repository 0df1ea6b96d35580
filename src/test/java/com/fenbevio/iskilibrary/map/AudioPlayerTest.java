/*
 * Runs the audio item end to end: the media length is registered with ShadowMediaPlayer for the
 * path the app downloads to, SystemMediaSessions is installed, and BackgroundAudioService is
 * served for binding, all before the screen opens. The test then drives the screen's buttons and
 * seek bar and checks their labels, the duration text and the downloaded file.
 */
package com.fenbevio.iskilibrary.map;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.audioplayback.BackgroundAudioService;
import com.fenbevio.iskilibrary.camera.DeviceCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The audio player item of screens/maps/audio.json, played by BackgroundAudioService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceCamera.class, SystemMediaSessions.PlatformMediaController.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioPlayerTest {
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
    public void audioIsDownloadedPlayedPausedMovedAndDeleted() throws Exception {
        // The device plays the downloaded file for 8 seconds; the service runs in the app's
        // process and its media session reaches the row's controller through the system.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "audio/chime.wav");
        // MediaInfo(8000, 0) gives the file an 8000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(8000, 0));
        SystemMediaSessions.install(RuntimeEnvironment.getApplication());
        // Hands AppDriver the intent a MediaBrowser uses to bind, aimed at BackgroundAudioService.
        app.serve(new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(new ComponentName(RuntimeEnvironment.getApplication(), BackgroundAudioService.class)));

        Activity screen = app.open("{\"type\": \"custom\", \"url\": \"${server}/screens/maps/audio.json\"}");
        app.waitFor(() -> AppDriver.visibleTexts(screen).contains("Download"));
        Button playPause = screen.findViewById(R.id.buttonPlayPause);
        Button downloadDelete = screen.findViewById(R.id.buttonDownloadDelete);
        SeekBar seekBar = screen.findViewById(R.id.seekBarDuration);
        TextView duration = screen.findViewById(R.id.textViewDuration);

        downloadDelete.performClick();
        app.waitFor(() -> downloadDelete.getText().toString().equals("Delete"));
        // The downloaded file must match the stub served, byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/content/screens/maps/chime.wav").toPath()), Files.readAllBytes(file.toPath()));

        playPause.performClick();
        app.idle();
        assertEquals("Pause", playPause.getText().toString());
        // The seek bar's range is the duration in milliseconds, 8000 from the registered
        // MediaInfo.
        assertEquals(8000, seekBar.getMax());
        // 2100 ms of main-looper time; the extra 100 ms past two seconds lets the update at the
        // two-second mark run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02", duration.getText().toString());

        playPause.performClick();
        app.idle();
        assertEquals("Play", playPause.getText().toString());
        int paused = seekBar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // While paused, two more seconds leave the progress unchanged.
        assertEquals(paused, seekBar.getProgress());

        // The user drags the seek bar to 5 s.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // The start and stop tracking calls around setProgress make the change look like a drag,
        // so 5000 ms is sought and shown as "00:05".
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(5000);
        listener.onStopTrackingTouch(seekBar);
        app.idle();
        assertEquals("00:05", duration.getText().toString());

        downloadDelete.performClick();
        app.idle();
        // Delete removes the file and resets the button label and the duration text.
        assertFalse(file.exists());
        assertEquals("Download", downloadDelete.getText().toString());
        assertEquals("00:00", duration.getText().toString());
    }
}

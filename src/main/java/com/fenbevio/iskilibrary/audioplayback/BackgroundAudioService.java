package com.fenbevio.iskilibrary.audioplayback;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the audio files that CustomFragment's audio-player rows have downloaded. The fragment
 * connects through a MediaBrowserCompat and drives the session's transport controls; the session
 * reports back the metadata, with the file's duration and, once a second while playing, the
 * position in milliseconds under "currentPosition", and the playback state.
 */
public class BackgroundAudioService extends MediaBrowserServiceCompat {

    private MediaSessionCompat mediaSessionCompat;
    private MediaPlayer mediaPlayer;
    private MediaMetadataCompat metadata;
    private Handler handler;

    // Sends the position once a second while playing
    private Runnable updatePosition = new Runnable() {
        @Override
        public void run() {
            updateMetadata(mediaPlayer.getCurrentPosition());
            handler.postDelayed(this, 1000L);
        }
    };

    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {

        /**
         * Loads the file at uri and starts it. The extras name the item: "title", "artist",
         * "album", "url" (the item's download URL, reported as the media URI the fragment compares
         * with its own) and "thumbnailUrl".
         */
        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            release();
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(BackgroundAudioService.this, uri);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                clear();
                return;
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            metadata = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, extras.getString("title"))
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, extras.getString("artist"))
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, extras.getString("album"))
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, extras.getString("url"))
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, extras.getString("thumbnailUrl"))
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mediaPlayer.getDuration())
                    .build();
            // The metadata goes out before the first state, so a controller that sees a playback
            // state also finds the media URI.
            updateMetadata(0);
            mediaSessionCompat.setActive(true);
            onPlay();
        }

        @Override
        public void onPlay() {
            // Nothing to play when the file could not be loaded.
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.start();
            setPlaybackState(PlaybackStateCompat.STATE_PLAYING, mediaPlayer.getCurrentPosition());
            handler.removeCallbacks(updatePosition);
            handler.post(updatePosition);
        }

        @Override
        public void onPause() {
            mediaPlayer.pause();
            handler.removeCallbacks(updatePosition);
            setPlaybackState(PlaybackStateCompat.STATE_PAUSED, mediaPlayer.getCurrentPosition());
        }

        @Override
        public void onSeekTo(long position) {
            // The seek bar can be moved before any file is loaded.
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.seekTo((int) position);
            // Position updates, held while the seek bar was dragged, go on from the new position.
            if (mediaPlayer.isPlaying()) {
                setPlaybackState(PlaybackStateCompat.STATE_PLAYING, position);
                handler.removeCallbacks(updatePosition);
                handler.postDelayed(updatePosition, 1000L);
            } else {
                setPlaybackState(PlaybackStateCompat.STATE_PAUSED, position);
            }
            updateMetadata(position);
        }

        @Override
        public void onStop() {
            stop();
        }

        /**
         * "onStartTrackingTouch": the seek bar is being dragged, so position updates wait for
         * onSeekTo. "onDeleteClick": the file is deleted, so the player lets go of it and the
         * session holds no media any more (no playback state).
         */
        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            if (command.equals("onStartTrackingTouch")) {
                handler.removeCallbacks(updatePosition);
            } else if (command.equals("onDeleteClick")) {
                clear();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        mediaSessionCompat = new MediaSessionCompat(this, "BackgroundAudioService");
        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSessionCompat.setCallback(callback);
        setSessionToken(mediaSessionCompat.getSessionToken());
    }

    @Override
    public void onDestroy() {
        release();
        mediaSessionCompat.release();
        super.onDestroy();
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // A root is what lets a browser connect; there is nothing to browse below it.
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
    }

    /**
     * Stops at the start of the file, which stays loaded for the next play.
     */
    private void stop() {
        mediaPlayer.pause();
        mediaPlayer.seekTo(0);
        handler.removeCallbacks(updatePosition);
        setPlaybackState(PlaybackStateCompat.STATE_STOPPED, 0);
    }

    /**
     * Lets go of the file; with no playback state the fragment treats the session as holding no
     * media and loads its file again with playFromUri.
     */
    private void clear() {
        release();
        mediaSessionCompat.setPlaybackState(null);
        mediaSessionCompat.setActive(false);
    }

    private void release() {
        handler.removeCallbacks(updatePosition);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void updateMetadata(long position) {
        metadata = new MediaMetadataCompat.Builder(metadata)
                .putLong("currentPosition", position)
                .build();
        mediaSessionCompat.setMetadata(metadata);
    }

    private void setPlaybackState(int state, long position) {
        mediaSessionCompat.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PLAY_FROM_URI)
                .setState(state, position, state == PlaybackStateCompat.STATE_PLAYING ? 1f : 0f)
                .build());
    }
}

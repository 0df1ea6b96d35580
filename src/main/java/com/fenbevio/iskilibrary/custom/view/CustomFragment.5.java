/*
 * Connects an audio-player list row to a background media service, keeps the map views and the
 * sensor listener in step with the fragment lifecycle, and tracks checklist progress. Binding the
 * audio row starts the service if it is not running and connects a media browser. On connection a
 * media controller is built, and its callback drives the play/pause button, seek bar and duration
 * text. The download/delete button fetches the item's file into the "audio" folder or removes it.
 * The ignoreAudio flag is shared by all these listeners and mutes them while the session holds a
 * different URL. Checklist code counts items already stored in shared preferences, then recomputes
 * the percentage label.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.design.widget.Snackbar;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.audioplayback.BackgroundAudioService;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.custom.model.Item;
import com.fenbevio.iskilibrary.custom.model.ItemAudioPlayer;
import com.fenbevio.iskilibrary.custom.model.ItemChecklistCounter;
import com.fenbevio.iskilibrary.custom.model.ItemMultiline;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.custom.viewmodel.MapOnTouchListener;
import com.fenbevio.iskilibrary.databinding.FragmentCustomBinding;
import com.fenbevio.iskilibrary.dispatch.DialogOnClickListener;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.NavigationDispatch;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.network.HttpModuleListener;
import com.fenbevio.iskilibrary.permission.PermissionListener;
import com.fenbevio.iskilibrary.storage.InternalStorageModule;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import java.util.List;

public class CustomFragment extends BaseFragment implements OnClickListener, DialogOnClickListener, OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, CustomViewModelListener, MapOnTouchListener, SensorEventListener, PermissionListener {
    private boolean isServiceRunning;
    private Handler handler;
    private boolean bound;
    /**
     * Set when play is pressed with no local file. The download callback then clicks play once the
     * file is saved, and resets the flag after every response, whether it succeeded or not.
     */
    private boolean playAfterDownload;
    private MediaControllerCompat.Callback mediaControllerCompatCallback;
    private MediaControllerCompat mediaControllerCompat;
    private MediaBrowserCompat.ConnectionCallback mediaBrowserCompatConnectionCallback;
    private MediaBrowserCompat mediaBrowserCompat;
    /**
     * True while the media session's current URI differs from this row's URL. Callbacks and
     * seek-bar listeners then return early until play loads this item's file.
     */
    private boolean ignoreAudio;
    /**
     * The tag holds "paused" or "playing", and the click handler reads it to choose between
     * starting and pausing.
     */
    private Button buttonPlayPause;
    private Button buttonDownloadDelete;
    private SeekBar seekBarDuration;
    private TextView textViewDuration;
    private Camera camera;
    private boolean inclinometer;
    private MapView mapView;
    private MapView mapFragment;
    private TextView textViewLabelCounter;
    private FrameLayout frameLayoutChecklistCounter;
    /**
     * Holds the checked and total counts read by setPercentage and incremented by
     * detectCheckedItems.
     */
    private ItemChecklistCounter itemChecklistCounter;
    private View view;
    private ListAdapter listAdapter;
    private FragmentCustomBinding fragmentCustomBinding;
    /**
     * Pending dialog requests that onResume carries out. Show is checked first, so it wins if both
     * are set.
     */
    private boolean showProgressDialog;
    private boolean hideProgressDialog;
    private com.fenbevio.iskilibrary.custom.model.List list;

    @Override
    public void onBindItemAudioPlayer(LinearLayout linearLayout, final ItemAudioPlayer item) {
        buttonPlayPause = (Button) linearLayout.findViewById(R.id.buttonPlayPause);
        buttonPlayPause.setTag("paused");
        seekBarDuration = (SeekBar) linearLayout.findViewById(R.id.seekBarDuration);
        textViewDuration = (TextView) linearLayout.findViewById(R.id.textViewDuration);
        buttonDownloadDelete = (Button) linearLayout.findViewById(R.id.buttonDownloadDelete);
        if (mediaBrowserCompatConnectionCallback == null) {
            if (mediaControllerCompatCallback == null) {
                mediaControllerCompatCallback = new MediaControllerCompat.Callback() {
                    @Override
                    public void onMetadataChanged(final MediaMetadataCompat metadata) {
                        super.onMetadataChanged(metadata);
                        if (ignoreAudio) {
                            return;
                        }
                        // Metadata also carries position updates. A new duration only sets the
                        // seek-bar max; later metadata with the same duration moves the progress
                        // using the "currentPosition" extra in milliseconds. Example: max 180000
                        // and currentPosition 65000 pass 65 seconds to createDurationText2 and set
                        // progress to 65000.
                        long duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
                        // A zero duration is ignored, so the seek-bar max is never set to zero.
                        if (duration == 0) {
                            return;
                        } else if (seekBarDuration.getMax() == duration) {
                            long currentDuration = metadata.getLong("currentPosition");
                            textViewDuration.setText(createDurationText2(currentDuration / 1000));
                            seekBarDuration.setProgress((int) currentDuration);
                        } else {
                            seekBarDuration.setMax((int) duration);
                        }
                    }

                    @Override
                    public void onPlaybackStateChanged(final PlaybackStateCompat state) {
                        super.onPlaybackStateChanged(state);
                        if (ignoreAudio) {
                            return;
                        } else if (state == null) {
                            return;
                        }
                        // Only these three states change the UI. STOPPED also resets the position
                        // text and progress to zero.
                        switch (state.getState()) {
                            case PlaybackStateCompat.STATE_PLAYING:
                                buttonPlayPause.setTag("playing");
                                buttonPlayPause.setText(resources.getString(R.string.pause));
                                break;
                            case PlaybackStateCompat.STATE_PAUSED:
                                buttonPlayPause.setTag("paused");
                                buttonPlayPause.setText(resources.getString(R.string.play));
                                break;
                            case PlaybackStateCompat.STATE_STOPPED:
                                buttonPlayPause.setTag("paused");
                                buttonPlayPause.setText(resources.getString(R.string.play));
                                textViewDuration.setText("00:00");
                                seekBarDuration.setProgress(0);
                                break;
                        }
                    }
                };
            }
            mediaBrowserCompatConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    super.onConnected();
                    try {
                        // The session token only exists once the browser has connected, which is
                        // why this runs inside onConnected after connect().
                        mediaControllerCompat = new MediaControllerCompat(context, mediaBrowserCompat.getSessionToken());
                        mediaControllerCompat.registerCallback(mediaControllerCompatCallback);
                        MediaControllerCompat.setMediaController(getActivity(), mediaControllerCompat);
                        // With no playback state the session has nothing loaded. If the file is
                        // already stored locally it starts at once, with its metadata in the
                        // bundle; otherwise nothing happens until play is pressed.
                        if (MediaControllerCompat.getMediaController(getActivity()).getPlaybackState() == null) {
                            String filePath = InternalStorageModule.doesFileExist(context, "audio", item.getFileName());
                            if (filePath == null) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("title", item.getTitle());
                            bundle.putString("artist", item.getArtist());
                            bundle.putString("album", item.getAlbum());
                            bundle.putString("url", item.getUrl());
                            if (item.getImageThumbnail() != null) {
                                bundle.putString("thumbnailUrl", item.getImageThumbnail().getUrl());
                            }
                            MediaControllerCompat.getMediaController(getActivity()).getTransportControls().playFromUri(Uri.parse(filePath), bundle);
                        } else {
                            MediaMetadataCompat mediaMetadataCompat = MediaControllerCompat.getMediaController(getActivity()).getMetadata();
                            // The session already holds media, so its URI is compared
                            // case-insensitively with this item's URL. On a match the button,
                            // seek-bar max and position are restored; otherwise ignoreAudio stops
                            // this row from mirroring the other audio.
                            if (mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).compareToIgnoreCase(item.getUrl()) == 0) {
                                if (MediaControllerCompat.getMediaController(getActivity()).getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
                                    buttonPlayPause.setTag("playing");
                                    buttonPlayPause.setText(resources.getString(R.string.pause));
                                }
                                long duration = mediaMetadataCompat.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
                                seekBarDuration.setMax((int) duration);
                                long currentDuration = mediaMetadataCompat.getLong("currentPosition");
                                textViewDuration.setText(createDurationText2(currentDuration / 1000));
                                seekBarDuration.setProgress((int) currentDuration);
                            } else {
                                ignoreAudio = true;
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        // The service is started explicitly when it is not already running, before the media
        // browser connects to it.
        if (!HelperModule.isServiceRunning(context, BackgroundAudioService.class.getName(), (ActivityManager) (getActivity().getSystemService(Context.ACTIVITY_SERVICE)))) {
            context.startService(new Intent(context, BackgroundAudioService.class));
        }
        mediaBrowserCompat = new MediaBrowserCompat(context, new ComponentName(context, BackgroundAudioService.class), mediaBrowserCompatConnectionCallback, null);
        mediaBrowserCompat.connect();
        buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A "paused" tag means start or resume. Any other tag means pause.
                if (view.getTag().toString().compareToIgnoreCase("paused") == 0) {
                    String filePath = InternalStorageModule.doesFileExist(context, "audio", item.getFileName());
                    // With no local file, play hands off to the download button. The download
                    // callback clicks play again after saving because playAfterDownload is set.
                    if (filePath == null) {
                        playAfterDownload = true;
                        buttonDownloadDelete.callOnClick();
                        return;
                    } else if (ignoreAudio || MediaControllerCompat.getMediaController(getActivity()).getPlaybackState() == null) {
                        ignoreAudio = false;
                        Bundle bundle = new Bundle();
                        bundle.putString("title", item.getTitle());
                        bundle.putString("artist", item.getArtist());
                        bundle.putString("album", item.getAlbum());
                        bundle.putString("url", item.getUrl());
                        if (item.getImageThumbnail() != null) {
                            bundle.putString("thumbnailUrl", item.getImageThumbnail().getUrl());
                        }
                        MediaControllerCompat.getMediaController(getActivity()).getTransportControls().playFromUri(Uri.parse(filePath), bundle);
                        MediaControllerCompat.getMediaController(getActivity()).getTransportControls().play();
                        view.setTag("playing");
                        ((Button) view).setText(resources.getString(R.string.pause));
                    } else {
                        // Resuming media that is already loaded. The button text is left for
                        // onPlaybackStateChanged to switch when PLAYING arrives.
                        MediaControllerCompat.getMediaController(getActivity()).getTransportControls().play();
                        view.setTag("playing");
                    }
                } else {
                    // Pause is sent only when the session is actually playing, but the tag becomes
                    // "paused" either way.
                    if (MediaControllerCompat.getMediaController(getActivity()).getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
                        MediaControllerCompat.getMediaController(getActivity()).getTransportControls().pause();
                    }
                    view.setTag("paused");
                }
            }
        });
        seekBarDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (ignoreAudio) {
                    return;
                }
                // Sends a custom command when dragging starts. The seek itself happens on release,
                // with progress in milliseconds, the same unit as the max.
                MediaControllerCompat.getMediaController(getActivity()).sendCommand("onStartTrackingTouch", null, null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (ignoreAudio) {
                    return;
                }
                MediaControllerCompat.getMediaController(getActivity()).getTransportControls().seekTo(seekBar.getProgress());
            }
        });
        // The initial label reflects whether the file already exists when the row is bound.
        if (InternalStorageModule.doesFileExist(context, "audio", item.getFileName()) != null){
            buttonDownloadDelete.setText(resources.getString(R.string.delete));
        }
        buttonDownloadDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (InternalStorageModule.doesFileExist(context, "audio", item.getFileName()) == null) {//if the file is not downloaded
                    // The progress dialog is hidden first in the byte-array response, whatever the
                    // outcome.
                    showProgressDialog();
                    HttpModule.getInstance(context).performByteArrayRequest(item.getUrl(), new HttpModuleListener() {//download it
                        @Override
                        public void onHttpResponse(byte[] response, boolean successful) {
                            hideProgressDialog();
                            if (successful) {
                                // A null result from saveFile is treated as failure and reported
                                // with a generic error snackbar; a network failure gets a
                                // different message.
                                if (InternalStorageModule.saveFile(context, "audio", item.getFileName(), response) != null) {
                                    buttonDownloadDelete.setText(resources.getString(R.string.delete));
                                    if (playAfterDownload) {
                                        buttonPlayPause.callOnClick();
                                    }
                                } else {
                                    Snackbar snackbar = Snackbar.make(fragmentCustomBinding.frameLayoutRoot, resources.getString(R.string.anErrorOccurred), Snackbar.LENGTH_INDEFINITE);
                                    TextView textView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                    textView.setMaxLines(5); // show multiple line
                                    snackbar.setAction(resources.getString(R.string.dismiss), new View.OnClickListener() {
                                        @Override
                                        public void onClick(final View view) {
                                        }
                                    });
                                    snackbar.show();
                                }
                            } else {
                                Snackbar snackbar = Snackbar.make(fragmentCustomBinding.frameLayoutRoot, resources.getString(R.string.dataCouldNotBeLoaded), Snackbar.LENGTH_INDEFINITE);
                                TextView textView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                                textView.setMaxLines(5); // show multiple line
                                snackbar.setAction(resources.getString(R.string.dismiss), new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View view) {
                                    }
                                });
                                snackbar.show();
                            }
                            // Cleared on every outcome, so a later manual download does not start
                            // playback on its own.
                            playAfterDownload = false;
                        }

                        @Override
                        public void onHttpResponse(String response, boolean successful) {

                        }

                        @Override
                        public void onHttpResponse(Bitmap bitmap, boolean successful) {

                        }

                        @Override
                        public void onAuthorizationFailed() {

                        }
                    });
                } else {//otherwise, delete it
                    // Playback is stopped, and "onDeleteClick" sent, only when the session's
                    // current URI matches this item. Audio from another item keeps playing while
                    // this file is removed.
                    if (MediaControllerCompat.getMediaController(getActivity()).getPlaybackState() != null) {
                        MediaMetadataCompat mediaMetadataCompat = MediaControllerCompat.getMediaController(getActivity()).getMetadata();
                        if (mediaMetadataCompat != null) {
                            if (mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).compareToIgnoreCase(item.getUrl()) == 0) {
                                MediaControllerCompat.getMediaController(getActivity()).getTransportControls().stop();
                                MediaControllerCompat.getMediaController(getActivity()).sendCommand("onDeleteClick", null, null);
                            }
                        }
                    }
                    // The path "audio/<fileName>" is the same folder and name that doesFileExist
                    // and saveFile use.
                    InternalStorageModule.delete(context, "audio" + "/" + item.getFileName());
                    ((Button) view).setText(resources.getString(R.string.download));
                }
            }
        });
    }

    @Override
    public void onTouch(final boolean mapTouched) {
        ((LinearLayoutManagerCustom) fragmentCustomBinding.recyclerView.getLayoutManager()).setMapTouched(mapTouched);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding happens only when isServiceRunning is set; onStop unbinds only when bound is
        // true.
        if (isServiceRunning) {
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each MapView gets the fragment's resume and pause calls, and a null view is skipped.
        if (mapView != null) {
            mapView.onResume();
        }
        if (mapFragment != null) {
            mapFragment.onResume();
        }
        // The camera permission is requested with request code 3 only when no camera is held. The
        // sensor listener is registered on every resume and unregistered in onPause.
        if (inclinometer) {
            if (camera == null) {
                checkPermissions(3, Manifest.permission.CAMERA, CustomFragment.this);
            }
            registerSensorEventListener();
        }
        // Dialog requests made while the fragment was not resumed run here, and each flag is
        // cleared before its action.
        if (showProgressDialog) {
            showProgressDialog = false;
            showProgressDialog();
        } else if (hideProgressDialog) {
            hideProgressDialog = false;
            hideProgressDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        if (mapFragment != null) {
            mapFragment.onPause();
        }
        // The camera is released and the sensor listener removed on pause, matching what onResume
        // acquires.
        if (inclinometer) {
            if (camera != null) {
                releaseCamera();
            }
            unregisterSensorEventListener();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinding also removes pending updateView callbacks from the handler. Both happen only
        // while bound.
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
            handler.removeCallbacks(updateView);
        }
    }

    /**
     * Only multiline items whose dispatch type is addOrRemoveFromChecklist are examined. A
     * non-null shared-preferences value under the dispatch's list id and item id counts as
     * checked: the selected image is shown, the counter is incremented and the row is refreshed.
     * offset maps list index to adapter position; with offset 2, index 3 refreshes position 5. A
     * null list returns before the percentage is updated.
     */
    private void detectCheckedItems(final List<Item> list, int offset) {
        if (list == null) {
            return;
        }
        Item item;
        for (int i = 0; i < list.size(); i++) {
            item = list.get(i);
            if (item.getItemType().compareToIgnoreCase("multiline") == 0) {
                ItemMultiline itemMultiline = (ItemMultiline) item;
                NavigationDispatch navigationDispatch = itemMultiline.getNavigationDispatch();
                if (navigationDispatch != null) {
                    if (navigationDispatch.getType().compareToIgnoreCase("addOrRemoveFromChecklist") == 0) {
                        if (SharedPreferencesModule.getString(context, navigationDispatch.getListId(), navigationDispatch.getItemId()) != null) {
                            itemMultiline.setImageRight(navigationDispatch.getImageIsSelected());
                            itemChecklistCounter.incrementNumberOfCheckedItems();
                            listAdapter.notifyItemChanged(i + offset);
                        }
                    }
                }
            }
        }
        // The percentage text is refreshed, but updateLabels is false, so textViewLabelCounter and
        // the non-complete background are left unchanged.
        setPercentage(false);
    }

    private void setPercentage(final boolean updateLabels) {
        int numberOfCheckedItems = itemChecklistCounter.getNumberOfCheckedItems();
        int totalNumberOfItems = itemChecklistCounter.getTotalNumberOfItems();
        // Float division rounded to a whole percent: 3 of 8 checked gives 37.5, which rounds to 38
        // and shows "38 %". With 0 of 0 the NaN result rounds to 0, so "0 %" is shown and the
        // counts still count as equal.
        itemChecklistCounter.getLabelCounter().setText(Math.round(((float) numberOfCheckedItems) / ((float) totalNumberOfItems) * 100) + " %");
        // The complete color is applied whenever the counts are equal. The normal color is
        // restored only when updateLabels is true.
        if (numberOfCheckedItems == totalNumberOfItems) {
            frameLayoutChecklistCounter.setBackgroundColor(itemChecklistCounter.getBackgroundColorComplete());
        }
        if (updateLabels) {
            if (numberOfCheckedItems != totalNumberOfItems) {
                frameLayoutChecklistCounter.setBackgroundColor(itemChecklistCounter.getBackgroundColor());
            }
            // Copies the freshly computed percentage text into textViewLabelCounter.
            textViewLabelCounter.setText(itemChecklistCounter.getLabelCounter().getText());
        }
    }
}

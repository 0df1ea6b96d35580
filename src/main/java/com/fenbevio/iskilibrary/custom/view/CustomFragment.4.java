/*
 * Binds two kinds of list items into this fragment: a tracking header with a track-type selector
 * and start, stop and camera buttons, and an embedded Google map. The header binding runs once per
 * view (guarded by viewBound), shows the start or stop controls depending on whether
 * TrackingService is already running, and collects placeholder labels from the adapter's header
 * and body items so that tracking values can be written into them. The chosen track type's label
 * and icon objects are kept in fields so that a later bind can carry them over. Map binding stores
 * the item, keeps the current camera when a map was bound before, drives the MapView lifecycle by
 * hand, and receives the GoogleMap through the OnMapReadyCallback this fragment implements.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.custom.model.ChangingLabel;
import com.fenbevio.iskilibrary.custom.model.Item;
import com.fenbevio.iskilibrary.custom.model.ItemMap;
import com.fenbevio.iskilibrary.custom.model.TrackType;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.custom.viewmodel.MapOnTouchListener;
import com.fenbevio.iskilibrary.databinding.FragmentCustomBinding;
import com.fenbevio.iskilibrary.dispatch.DialogOnClickListener;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.permission.PermissionListener;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.fenbevio.iskilibrary.tracking.TrackingService;
import com.fenbevio.iskilibrary.tracking.model.TrackingItem;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view, dialog, map, sensor and permission callback interfaces itself, so those
 * components report straight back to this fragment.
 */
public class CustomFragment extends BaseFragment implements OnClickListener, DialogOnClickListener, OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, CustomViewModelListener, MapOnTouchListener, SensorEventListener, PermissionListener {

    /**
     * Last bound map item; a non-null value tells onBindItemMap that a map was bound before.
     */
    private ItemMap itemMap;

    private MapView mapView;

    private GoogleMap googleMap;

    /**
     * Camera position captured from googleMap when the map item is bound again.
     */
    private CameraUpdate cameraUpdate;

    /**
     * Recreated on every header bind and filled by detectTrackingPlaceholderLabels.
     */
    private List<ChangingLabel> changingLabels;

    private ChangingLabel changingLabelStartDate;

    private ChangingLabel changingLabelDuration;

    private List<TrackType> trackTypes;

    private boolean trackingPhotos;

    private boolean isServiceRunning;

    private FrameLayout buttonStartTracking;

    private FrameLayout buttonStopTracking;

    private FrameLayout buttonCamera;

    private TextView textViewTrackTypes;

    private ImageView imageViewTrackTypes;

    /**
     * Label and Image objects last handed to the header; a rebind copies their text and icon onto
     * the new objects.
     */
    private Label labelTrackType;

    private Image imageTrackType;

    /**
     * Stays null until the first header bind with a non-empty track type list, which sets it to
     * the first type's key.
     */
    private String activeTrackType;

    private FragmentCustomBinding fragmentCustomBinding;

    private ListAdapter listAdapter;

    private TrackingService trackingService;

    private boolean viewBound;

    @Override
    public void onBindItemTrackingButtonsHeader(LinearLayout linearLayoutTrackingHeaderButtons, boolean trackingPhotos, final List<TrackType> trackTypes, Label label, Image image) {
        // Header setup runs only once; after that, rebinding the header item is a no-op.
        if (viewBound)
            return;

        // With a null or empty list the selector is not set up at all, but the tracking buttons
        // below are still bound.
        if (trackTypes != null && trackTypes.size() != 0) {
            this.trackTypes = trackTypes;

            ((LinearLayout) linearLayoutTrackingHeaderButtons.findViewById(R.id.linearLayoutTop)).setPadding(0, 0, 0, HelperModule.getPxFromDp(8));

            textViewTrackTypes = (TextView) linearLayoutTrackingHeaderButtons.findViewById(R.id.textViewTrackTypes);
            // The icon is the first child of the frame, not the frame itself.
            imageViewTrackTypes = (ImageView) ((FrameLayout) linearLayoutTrackingHeaderButtons.findViewById(R.id.imageViewTrackTypes)).getChildAt(0);

            if (activeTrackType == null) {
                activeTrackType = trackTypes.get(0).getTrackType();

                if (label != null) {
                    labelTrackType = label;
                    // On first bind the first track type's text is written into the passed Label,
                    // so the header shows that type's name.
                    label.setText(trackTypes.get(0).getLabel().getText());
                    textViewTrackTypes.setText(label.getText());
                }

                imageTrackType = image;
                imageViewTrackTypes.setImageResource(image.getResourceId());
            } else {
                if (label != null) {
                    // Keeps the previously shown text if a Label was stored; otherwise it falls
                    // back to the first track type's text.
                    String text = labelTrackType != null ? labelTrackType.getText() : trackTypes.get(0).getLabel().getText();
                    labelTrackType = label;
                    label.setText(text);
                    textViewTrackTypes.setText(label.getText());
                }

                // keep the icon of the previously selected track type
                if (imageTrackType != null)
                    image.setResourceId(imageTrackType.getResourceId());

                imageTrackType = image;
                imageViewTrackTypes.setImageResource(image.getResourceId());
            }

            final FrameLayout frameLayoutTrackTypes = (FrameLayout) linearLayoutTrackingHeaderButtons.findViewById(R.id.frameLayoutTrackTypes);
            frameLayoutTrackTypes.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Disables clicks at touch-down while tracking runs (stop button visible);
                    // returning false lets the click still be processed when allowed.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (buttonStopTracking.getVisibility() == View.VISIBLE)
                                frameLayoutTrackTypes.setClickable(false);
                            else
                                frameLayoutTrackTypes.setClickable(true);
                            break;

                        default:
                            break;
                    }

                    return false;
                }
            });
            frameLayoutTrackTypes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A second guard, so the selector cannot open during tracking even if the
                    // click gets through.
                    if (buttonStopTracking.getVisibility() == View.VISIBLE)
                        return;

                    Bundle bundle = new Bundle();
                    // Labels keep the order of trackTypes, so an index chosen in the sheet maps to
                    // the same index in trackTypes.
                    CharSequence[] charSequences = new CharSequence[trackTypes.size()];
                    for (int index = 0; index < trackTypes.size(); index++)
                        charSequences[index] = trackTypes.get(index).getLabel().getText();
                    bundle.putCharSequenceArray("items", charSequences);

                    ActionSheetDialogFragment actionSheetDialogFragment = new ActionSheetDialogFragment();
                    actionSheetDialogFragment.setArguments(bundle);
                    // Request code 2 identifies this sheet's reply in the dialog click callback.
                    actionSheetDialogFragment.setTargetFragment(CustomFragment.this, 2);
                    actionSheetDialogFragment.show(getActivity().getSupportFragmentManager(), "");
                }
            });
        }

        // The following runs even without track types.
        this.trackingPhotos = trackingPhotos;
        buttonStartTracking = (FrameLayout) linearLayoutTrackingHeaderButtons.findViewById(R.id.buttonStartTracking);
        buttonStopTracking = (FrameLayout) linearLayoutTrackingHeaderButtons.findViewById(R.id.buttonStopTracking);
        buttonCamera = (FrameLayout) linearLayoutTrackingHeaderButtons.findViewById(R.id.buttonCamera);

        changingLabels = new ArrayList<>();
        // Header items are scanned with offset 0 and body items with the header count, so with 3
        // header items the first body item gets 3.
        List<Item> headerItems = listAdapter.getHeaderItems();
        detectTrackingPlaceholderLabels(headerItems, 0);
        detectTrackingPlaceholderLabels(listAdapter.getItems(), headerItems.size());
        // Zero change duration makes notifyItemChanged updates for the labels appear without a
        // change animation.
        fragmentCustomBinding.recyclerView.getItemAnimator().setChangeDuration(0);
        // An empty TrackingItem writes initial values into all placeholders; the start date and
        // duration are then set from 0.
        updateTrackingPlaceholderLabels(new TrackingItem());

        if (changingLabelStartDate != null)
            updateTrackingPlaceholderLabelStartDate(0);

        if (changingLabelDuration != null)
            updateTrackingPlaceholderLabelDuration(0);

        intent = new Intent(context, TrackingService.class);
        intent.putExtra("url", url);
        // Checks with ActivityManager whether TrackingService is already running, for example from
        // an earlier session of this screen.
        isServiceRunning = HelperModule.isServiceRunning(context, TrackingService.class.getName(), (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE));
        if (isServiceRunning) {
            // BIND_AUTO_CREATE keeps the service alive while bound; the ServiceConnection is
            // called back asynchronously.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

            buttonStartTracking.setVisibility(View.GONE);
            buttonStopTracking.setVisibility(View.VISIBLE);
            if (trackingPhotos)
                buttonCamera.setVisibility(View.VISIBLE);

            // Real values are shown here only when a service instance is already held; otherwise
            // the initial values stay.
            if (trackingService != null && changingLabelStartDate != null) {
                updateTrackingPlaceholderLabelStartDate(trackingService.getStartTime());
                updateTrackingPlaceholderLabels(trackingService.getTrackingItem());
            }
        } else {
            buttonStopTracking.setVisibility(View.GONE);
            buttonCamera.setVisibility(View.GONE);
            buttonStartTracking.setVisibility(View.VISIBLE);
        }

        // Marks the header as bound before the optional developer button is set up.
        viewBound = true;

        // The log button appears only when the developer option "trackingLogs" is enabled.
        if (SharedPreferencesModule.getBoolean(context, "sharedPreferencesDeveloperOptions", "trackingLogs")) {
            fragmentCustomBinding.floatingActionButtonTrackingLogs.setVisibility(View.VISIBLE);
            fragmentCustomBinding.floatingActionButtonTrackingLogs.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    String trackingLogs = null;

                    // Logs come from the bound service; with no service the message stays null.
                    if (trackingService != null)
                        trackingLogs = trackingService.getTrackingLogs().toString();

                    Snackbar snackbar = Snackbar.make(fragmentCustomBinding.frameLayoutRoot, trackingLogs, Snackbar.LENGTH_INDEFINITE);
                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                    // Allows up to 20 lines so more of the log is visible than the default allows.
                    textView.setMaxLines(20);
                    // The action only offers a dismiss button; clicking a Snackbar action already
                    // dismisses it.
                    snackbar.setAction(resources.getString(R.string.dismiss), new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
                }
            });
        }
    }

    @Override
    public void onBindItemMap(MapView mapView, ItemMap itemMap) {
        // Keeps the current camera on rebind; this relies on googleMap having been set by
        // onMapReady after the earlier bind.
        if (this.itemMap != null)
            cameraUpdate = CameraUpdateFactory.newCameraPosition(googleMap.getCameraPosition());

        this.itemMap = itemMap;

        this.mapView = mapView;
        ((MapViewCustom) mapView).setMapOnTouchListener(this);
        // The MapView is created without saved state and resumed at once, since it lives in a list
        // item, not in the fragment layout.
        mapView.onCreate(null);
        mapView.onResume();
        // onMapReady is called on this fragment once the GoogleMap is available.
        mapView.getMapAsync(this);
    }
}

/*
 * Builds a configurable screen from the model held by CustomViewModel. onCreate prepares timing,
 * the view model and a Handler. onCreateView inflates the binding once and starts loading the map.
 * onNewData, run when model data arrives, builds in order the list, the first page item, the
 * header image, search, action bar, drawer, toolbars and map, then user-location and unit labels,
 * and finally shows content or an error. While the fragment is bound to TrackingService, the
 * updateView runnable reposts itself on the shared handler to keep the tracking labels and line
 * current.
 */
package com.fenbevio.iskilibrary.custom.view;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.Snackbar;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseApplication;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.custom.model.ActionSheetItem;
import com.fenbevio.iskilibrary.custom.model.ChangingLabel;
import com.fenbevio.iskilibrary.custom.model.Header;
import com.fenbevio.iskilibrary.custom.model.InitialDispatch;
import com.fenbevio.iskilibrary.custom.model.Item;
import com.fenbevio.iskilibrary.custom.model.ItemChecklistCounter;
import com.fenbevio.iskilibrary.custom.model.ItemImage;
import com.fenbevio.iskilibrary.custom.model.ItemInclinometer;
import com.fenbevio.iskilibrary.custom.model.ItemListOffline;
import com.fenbevio.iskilibrary.custom.model.ItemMap;
import com.fenbevio.iskilibrary.custom.model.ItemMultiline;
import com.fenbevio.iskilibrary.custom.model.ItemSkimap;
import com.fenbevio.iskilibrary.custom.model.ItemText;
import com.fenbevio.iskilibrary.custom.model.ItemTrackListOffline;
import com.fenbevio.iskilibrary.custom.model.ItemWeb;
import com.fenbevio.iskilibrary.custom.model.Map;
import com.fenbevio.iskilibrary.custom.model.MapItem;
import com.fenbevio.iskilibrary.custom.model.NavigationBarItem;
import com.fenbevio.iskilibrary.custom.model.Pages;
import com.fenbevio.iskilibrary.custom.model.Selector;
import com.fenbevio.iskilibrary.custom.model.SkimapInfo;
import com.fenbevio.iskilibrary.custom.model.ToolBar;
import com.fenbevio.iskilibrary.custom.model.TrackType;
import com.fenbevio.iskilibrary.custom.model.UserLocationMappingItem;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModel;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.custom.viewmodel.MapOnTouchListener;
import com.fenbevio.iskilibrary.databinding.FragmentCustomBinding;
import com.fenbevio.iskilibrary.databinding.ListItemImageBinding;
import com.fenbevio.iskilibrary.dispatch.DialogOnClickListener;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.permission.PermissionListener;
import com.fenbevio.iskilibrary.storage.InternalStorageModule;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.fenbevio.iskilibrary.tracking.TrackingService;
import com.fenbevio.iskilibrary.tracking.model.Track;
import com.fenbevio.iskilibrary.tracking.model.TrackingImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment itself is the listener for clicks, dialogs, map readiness, info windows, marker
 * taps, view-model callbacks, map touches, sensor events and permission results, so those
 * callbacks all reach this one instance and share its fields.
 */
public class CustomFragment extends BaseFragment implements OnClickListener, DialogOnClickListener, OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, CustomViewModelListener, MapOnTouchListener, SensorEventListener, PermissionListener {

    /**
     * These are static, so a value set by one CustomFragment is seen by every other instance in
     * the process.
     */
    public static Bitmap bitmapNavigationItemRightGlobal;
    public static int resourceIdNavigationItemRightGlobal;

    private ActionBar actionBar;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private boolean actionBarInitialized;
    private int actionBarTintColor;
    private ActionSheetDialogFragment actionSheetDialogFragment;
    private List<ActionSheetItem> actionSheetItems;
    private List<ActionSheetItem> actionSheetItemsAlert;
    private List<Circle> activeCircles;
    private Marker activeMarker;
    private List<Marker> activeMarkers;
    private List<Polygon> activePolygons;
    private List<Polyline> activePolylines;
    private String activeTrackType;
    private int additionalIntegersSelectorPosition;
    private Bitmap bitmapNavigationItemRight;
    private boolean bound;
    private FrameLayout buttonCamera;
    private Button buttonDownloadDelete;
    private Button buttonPlayPause;
    private FrameLayout buttonStartTracking;
    private FrameLayout buttonStopTracking;
    private Camera camera;
    private CameraPreview cameraPreview;
    private CameraUpdate cameraUpdate;
    private CameraUpdate cameraUpdateSkimapGpsCategory;
    private ChangingLabel changingLabelDuration;
    private ChangingLabel changingLabelStartDate;
    private List<ChangingLabel> changingLabels;
    private int currentPageItemPosition;
    private CustomViewModel customViewModel;
    private boolean detectUserLocationPlaceholderLabels;
    private boolean disableMarkerCentering;
    private Dispatch dispatch;
    private boolean editMode;
    private int firstVisibleItemOffset;
    private int firstVisibleItemPosition;
    private FragmentCustomBinding fragmentCustomBinding;
    private FrameLayout frameLayoutChecklistCounter;
    private GoogleMap googleMap;
    private boolean googleMapSetUp;
    private Handler handler;
    private int heightBeforeMaximizing;
    private boolean hideProgressDialog;
    private boolean ignoreAudio;
    private Image imageTrackType;
    private Image imageUserLocationMarker;
    private ImageView imageViewTrackTypes;
    private boolean inclinometer;
    private boolean isOfflineFavorite;
    private boolean isServiceRunning;
    private boolean isVisibleToUser;
    private ItemChecklistCounter itemChecklistCounter;
    private ItemMap itemMap;
    private Label labelTrackType;
    private LinearLayout linearLayoutAdvancedSearch;
    private com.fenbevio.iskilibrary.custom.model.List list;
    private ListAdapter listAdapter;
    private HashMap<String, ListAdapter> listAdapters;
    private boolean listOffline;
    private Location location;
    private boolean locationReceived;
    private Map map;
    private MapView mapFragment;
    private int mapItemPosition;
    private List<MapItem> mapItems;
    private MapView mapView;
    private MarkerOptions markerOptionsUserLocation;
    private Marker markerUserLocation;
    private boolean maximized;
    private MediaBrowserCompat mediaBrowserCompat;
    private MediaBrowserCompat.ConnectionCallback mediaBrowserCompatConnectionCallback;
    private MediaControllerCompat mediaControllerCompat;
    private MediaControllerCompat.Callback mediaControllerCompatCallback;
    private Menu menu;
    private NavigationBarItem navigationBarItemRight;
    private int navigationBarItemRightOfflineFavoriteColor;
    /**
     * Starts at -1 rather than the int default 0, so an unset value can be told apart.
     */
    private int navigationBarItemRightOfflineFavoriteResourceId = -1;
    private int resourceIdNavigationItemRight = -1;
    private boolean onMapDrawn;
    private boolean optionsMenuCreated;
    private float[] orientation;
    private List<Item> pageItems;
    private HashMap<String, String> parameters;
    private boolean playAfterDownload;
    private Polyline polylineTracking;
    private ProgressDialogFragment progressDialogFragment;
    private float[] rotationMatrix;
    private String searchText;
    private int secondaryIntegerSelectorCount;
    private List<Integer> secondaryIntegerSelectorValues;
    private SeekBar seekBarDuration;
    private Selector selector;
    private SensorManager sensorManager;
    private boolean showProgressDialog;
    private boolean skimap;
    private int skimapHeight;
    private SkimapInfo skimapInfo;
    private int skimapWidth;
    private boolean startActivityForResult;
    private TextView textViewDuration;
    private TextView textViewLabelCounter;
    private TextView textViewTrackTypes;
    private double tileHeight;
    private double tileWidth;
    private boolean timeLogs;
    private long timeTotal;
    private Track track;
    private List<TrackType> trackTypes;
    private Uri trackingImageUri;
    private List<TrackingImage> trackingImages;
    private int trackingLineColor;
    private int trackingLineWidth;
    private boolean trackingPhotos;
    private TrackingService trackingService;
    private List<ItemMultiline> unitItems;
    private List<UserLocationMappingItem> userLocationMapping;
    private float[] valuesAccelerometer;
    private float[] valuesMagneticField;

    private View view;
    private boolean viewBound;
    private float zoom;
    private int zoomMax;
    private float zoomMin;

    /**
     * On connect it stores the service, starts the refresh loop and brings the start-date label
     * and track-type views in line with what the service already holds.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast only succeeds if the bound service returns a
            // TrackingService.TrackingBinder, so this connection must be used only to bind
            // TrackingService.
            trackingService = ((TrackingService.TrackingBinder) iBinder).getTrackingService();
            bound = true;
            // Posting once starts the loop, because updateView reposts itself; it runs on the
            // looper of the thread that created the handler in onCreate, so onCreate must have run
            // first.
            handler.post(updateView);
            // changingLabelStartDate is non-null only when a start-date placeholder was found, so
            // screens without one skip this.
            if (changingLabelStartDate != null) {
                updateTrackingPlaceholderLabelStartDate(trackingService.getStartTime());
            }
            // A null track type leaves the track-type views unchanged; otherwise activeTrackType
            // takes the service's value.
            if (trackingService.getTrackType() != null) {
                activeTrackType = trackingService.getTrackType();
                // The lookup is made in trackTypes; if no entry matches, no view is touched.
                TrackType trackType = HelperModule.getTrackType(activeTrackType, trackTypes);
                if (trackType != null) {
                    imageViewTrackTypes.setImageResource(trackType.getIcon().getResourceId());
                    textViewTrackTypes.setText(trackType.getLabel().getText());
                    // labelTrackType and imageTrackType are optional placeholders and are updated
                    // only when present.
                    if (labelTrackType != null) {
                        labelTrackType.setText(trackType.getLabel().getText());
                    }
                    if (imageTrackType != null) {
                        imageTrackType.setResourceId(trackType.getIcon().getResourceId());
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the flag is reset here; trackingService keeps its last reference.
            bound = false;
        }
    };

    // Refreshes the tracking labels and line from the service once per second
    private Runnable updateView = new Runnable() {
        @Override
        public void run() {
            // The local location shadows the field, so the field is reached through
            // CustomFragment.this; labels and the line are redrawn only for a non-null location
            // that is not equal to the last one stored.
            Location location = trackingService.getLocation();
            if (location != null && !location.equals(CustomFragment.this.location)) {
                CustomFragment.this.location = location;
                updateTrackingPlaceholderLabels(trackingService.getTrackingItem());
                // itemMap is dereferenced on every new location, so it has to be set before the
                // service connects.
                if (itemMap.getMap().getShowTrackingLine()) {
                    drawTrackingLine(itemMap.getMap(), trackingService.getLocations());
                }
            }
            // The duration changes with time even when the position does not, so it is refreshed
            // on every run, not only on new locations.
            if (changingLabelDuration != null) {
                updateTrackingPlaceholderLabelDuration(trackingService.getStartTime());
            }
            // The repost happens after the work is done, so each gap is one second plus the run's
            // own time; e.g. a 20 ms run gives about 1020 ms between starts.
            handler.postDelayed(this, 1000L);
        }
    };

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The timer is started only when the developer option is on; onNewData later turns this
        // start time into a total duration.
        timeLogs = SharedPreferencesModule.getBoolean(context, "sharedPreferencesDeveloperOptions", "timeLogs");
        if (timeLogs) {
            timeTotal = System.currentTimeMillis();
        }

        // Tab content does not add its own options menu, so only stand-alone screens call
        // setHasOptionsMenu.
        if (!isTabContent) {
            setHasOptionsMenu(true);
        }

        // Every onCreate makes a new view model, and onNewData reads all screen data from it.
        customViewModel = new CustomViewModel();

        // A Handler built without a Looper uses the current thread's looper; onCreate runs on the
        // main thread, so updateView may touch views.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The binding is kept in a field, so a later onCreateView returns the same root with its
        // map and list instead of inflating again.
        if (fragmentCustomBinding == null) {
            fragmentCustomBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_custom, viewGroup, false);

            mapFragment = fragmentCustomBinding.map;
            // MapView needs its onCreate before getMapAsync; null means no saved map state is
            // restored. onMapReady of this fragment is called once the map is ready.
            mapFragment.onCreate(null);
            mapFragment.getMapAsync(this);

            BaseApplication baseApplication = (BaseApplication) getActivity().getApplication();
            // The loading overlay takes its icon and background colour from the application
            // object, so the activity's application must be a BaseApplication.
            HelperModule.styleLoadingView((FrameLayout) fragmentCustomBinding.viewLoading.getRoot(), baseApplication.getIconLoading(), baseApplication.getBackgroundColorLoading());

            fragmentCustomBinding.setCustomViewModel(customViewModel);
        }
        return fragmentCustomBinding.getRoot();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onNewData() {
        // Data can arrive after the fragment was removed; stopping here avoids using the activity,
        // context and resources without a host.
        if (!isAdded()) {
            return;
        }
        // On pull-to-refresh the old search, toolbars and header views are cleared first, because
        // the steps below add views again and would otherwise duplicate them.
        if (fragmentCustomBinding.swipeRefreshLayout.isRefreshing()) {
            // Submitting an empty query also clears any filter the last search applied.
            fragmentCustomBinding.searchView.setQuery("", true);
            fragmentCustomBinding.searchView.setVisibility(View.GONE);
            fragmentCustomBinding.toolBarTop.removeAllViews();
            fragmentCustomBinding.toolBarTop.setVisibility(View.GONE);
            fragmentCustomBinding.toolBarBottom.removeAllViews();
            fragmentCustomBinding.toolBarBottom.setVisibility(View.GONE);
            fragmentCustomBinding.linearLayoutHeader.removeAllViews();

            fragmentCustomBinding.swipeRefreshLayout.setRefreshing(false);
            fragmentCustomBinding.frameLayoutLock.setVisibility(View.GONE);
        }
        fragmentCustomBinding.setOnClickListener(this);

        // A null list means no recycler content; listAdapter is then not built here.
        list = HelperModule.getList(customViewModel.getCustomModel());
        if (list != null) {
            // With a fileName the list shows a stored offline track read from the tracks folder;
            // if the file cannot be read, the error state is shown and the rest of the setup is
            // skipped.
            if (fileName != null) {
                String trackFenbevio = InternalStorageModule.openFile(context, "tracks/" + fileName, fileName);
                if (trackFenbevio == null) {
                    customViewModel.showError();
                    return;
                } else {
                    // The JSON is parsed into a Track, and placeholder labels in header items and
                    // then body items are filled from it.
                    track = new Gson().fromJson(trackFenbevio, Track.class);
                    Header header = list.getHeader();
                    if (header != null) {
                        detectOfflineTrackPlaceholderLabels(header.getItems(), track);
                    }
                    detectOfflineTrackPlaceholderLabels(list.getItems(), track);
                }
            }
            initializeRecyclerView(fragmentCustomBinding.recyclerView, list, false);
        }

        // Only the first page item decides the page type; the instanceof checks run in this order,
        // and an item of any other type sets nothing up.
        Pages pages = HelperModule.getPages(customViewModel.getCustomModel());
        if (pages != null) {
            List<Item> pageItems = pages.getItems();
            if (pageItems != null && pageItems.size() != 0) {
                Item pageItem = pageItems.get(0);

                if (pageItem instanceof ItemTrackListOffline) {
                    // Offline track lists and offline lists set startActivityForResult, the other
                    // page types leave it unchanged.
                    startActivityForResult = true;
                    setUpOfflineTrackList((ItemTrackListOffline) pageItem);
                } else if (pageItem instanceof ItemInclinometer) {
                    setUpInclinometer();
                } else if (pageItem instanceof ItemListOffline) {
                    startActivityForResult = true;
                    setUpOfflineList((ItemListOffline) pageItem);
                } else if (pageItem instanceof ItemSkimap) {
                    // The skimap flag later stops the map from being read from the model and, if
                    // setUpSkimap leaves map null, sends the screen to the error state.
                    skimap = true;
                    setUpSkimap((ItemSkimap) pageItem);
                } else if (pageItem instanceof ItemWeb) {
                    // Only web pages keep the whole page item list; the assignment goes to the
                    // field, which the local variable shadows.
                    this.pageItems = pageItems;
                    setUpWebItems((ItemWeb) pageItem);
                } else if (pageItem instanceof ItemText) {
                    setUpTextItem((ItemText) pageItem);
                }
            }
        }

        // Only an ItemImage at the first header position is inflated here into linearLayoutHeader;
        // other header item types are not handled in this step.
        Header header = HelperModule.getHeader(customViewModel.getCustomModel());
        if (header != null) {
            List<Item> headerItems = header.getItems();
            if (headerItems != null && headerItems.size() != 0) {
                Item headerItem = headerItems.get(0);
                if (headerItem instanceof ItemImage) {
                    ListItemImageBinding listItemImageBinding = ListItemImageBinding.inflate(getActivity().getLayoutInflater());
                    listItemImageBinding.setItem((ItemImage) headerItem);
                    listItemImageBinding.setOnClickListener(this);
                    // addView appends, which is why the refresh branch above removes all header
                    // views first.
                    fragmentCustomBinding.linearLayoutHeader.addView(listItemImageBinding.getRoot());
                }
            }
        }

        if (HelperModule.getSearch(customViewModel.getCustomModel())) {
            initializeSearchView(HelperModule.getSearchUrl(customViewModel.getCustomModel()), HelperModule.getSearchHint(customViewModel.getCustomModel()));
        }

        if (customViewModel.getDetectOfflineFavorites()) {
            detectOfflineFavorites();
        }

        // The action bar is built only when the navigation bar is not hidden, while the side
        // panels are set up every time.
        if (!HelperModule.getNavigationBarHidden(customViewModel.getCustomModel())) {
            initializeActionBar();
        }
        initializeNavigationDrawer(HelperModule.getSidePanelLeftList(customViewModel.getCustomModel()), HelperModule.getSidePanelRightList(customViewModel.getCustomModel()));
        ToolBar toolbarTop = HelperModule.getToolBarTop(customViewModel.getCustomModel());
        if (toolbarTop != null) {
            initializeToolbar(fragmentCustomBinding.toolBarTop, toolbarTop);
        }
        ToolBar toolbarBottom = HelperModule.getToolBarBottom(customViewModel.getCustomModel());
        if (toolbarBottom != null) {
            initializeToolbar(fragmentCustomBinding.toolBarBottom, toolbarBottom);
        }

        // A skimap keeps the map that setUpSkimap gave it; otherwise the map comes from the model.
        if (!skimap) {
            map = HelperModule.getMap(customViewModel.getCustomModel());
        }
        // A list takes priority over a Google map: a model with both a list and a map shows only
        // the list, and frameLayoutMap stays hidden.
        if (list == null && map != null && !skimap) {
            setUpGoogleMap(map);
            drawOnMap(map);
            fragmentCustomBinding.frameLayoutMap.setVisibility(View.VISIBLE);
        }

        // Detection relies on listAdapter from initializeRecyclerView. Body items are indexed
        // after the header items, so with 2 header items the first body item is detected at
        // position 2.
        detectUserLocationPlaceholderLabels = customViewModel.getDetectUserLocationPlaceholderLabels();
        if (detectUserLocationPlaceholderLabels) {
            changingLabels = new ArrayList<>();
            List<Item> headerItems = listAdapter.getHeaderItems();
            if (headerItems != null) {
                detectUserLocationPlaceholderLabels(headerItems, 0);
                detectUserLocationPlaceholderLabels(listAdapter.getItems(), headerItems.size());
            } else {
                detectUserLocationPlaceholderLabels(listAdapter.getItems(), 0);
            }
            initializeUserLocationPlaceholderLabels();

            // Location updates are switched on because these placeholder labels are filled from
            // the user's position.
            locationUpdatesRequired = true;
            buildGoogleApiClient(true);
        }

        // Unit items are collected from header and body, then all updated in one pass.
        if (customViewModel.getDetectUnitItems()) {
            unitItems = new ArrayList<>();
            detectUnitItems(listAdapter.getHeaderItems());
            detectUnitItems(listAdapter.getItems());
            updateUnitItems();
        }

        // An initial dispatch is run through onClick with a null view, as though the user had
        // tapped it.
        InitialDispatch initialDispatch = HelperModule.getInitialDispatch(customViewModel.getCustomModel());
        if (initialDispatch != null) {
            onClick(null, initialDispatch.getNavigationDispatch());
        }

        // The view model is bound again after setup, so bindings reflect the state set above.
        fragmentCustomBinding.setCustomViewModel(customViewModel);

        // A skimap page without a map cannot be shown, so the error state is chosen instead of
        // content.
        if (skimap && map == null) {
            customViewModel.showError();
        } else {
            customViewModel.showContent();
            if (timeLogs) {
                // timeTotal changes from a start time to an elapsed time: started at 1000 and now
                // 1800 gives 800 ms; with 300 ms network and 200 ms parsing, OTHER shows 300 ms.
                timeTotal = System.currentTimeMillis() - timeTotal;
                // The text is final so the click listener below can capture it.
                final StringBuilder text = new StringBuilder();
                text.append("TOTAL: ").append(timeTotal).append(" ms").append("\n\n");
                text.append("NETWORK: ").append(customViewModel.getTimeNetwork()).append(" ms (");
                if (customViewModel.isFromCache()) {
                    text.append("CACHE)").append("\n");
                } else {
                    text.append("INTERNET)").append("\n");
                }
                text.append("PARSING: ").append(customViewModel.getTimeParsing()).append(" ms").append("\n");
                text.append("OTHER: ").append(timeTotal - customViewModel.getTimeNetwork() - customViewModel.getTimeParsing()).append(" ms");

                // The time-log button appears only with the developer option on; tapping it shows
                // the timings in an indefinite snackbar.
                fragmentCustomBinding.floatingActionButtonTimeLogs.setVisibility(View.VISIBLE);
                fragmentCustomBinding.floatingActionButtonTimeLogs.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Snackbar snackbar = Snackbar.make(fragmentCustomBinding.frameLayoutRoot, text.toString(), Snackbar.LENGTH_INDEFINITE);
                        ((TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text)).setMaxLines(20);
                        // The empty handler still adds a dismiss button, since a snackbar
                        // dismisses itself when its action is clicked.
                        snackbar.setAction(resources.getString(R.string.dismiss), new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                            }
                        });
                        snackbar.show();
                    }
                });
            }
        }
    }
}

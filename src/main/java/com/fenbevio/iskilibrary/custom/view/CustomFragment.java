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
import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.maps.android.SphericalUtil;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.audioplayback.BackgroundAudioService;
import com.fenbevio.iskilibrary.base.BaseApplication;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.custom.model.ActionSheet;
import com.fenbevio.iskilibrary.custom.model.ActionSheetItem;
import com.fenbevio.iskilibrary.custom.model.Arrow;
import com.fenbevio.iskilibrary.custom.model.ChangingLabel;
import com.fenbevio.iskilibrary.custom.model.Header;
import com.fenbevio.iskilibrary.custom.model.InitialDispatch;
import com.fenbevio.iskilibrary.custom.model.Item;
import com.fenbevio.iskilibrary.custom.model.ItemAdvancedSearch;
import com.fenbevio.iskilibrary.custom.model.ItemAudioPlayer;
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
import com.fenbevio.iskilibrary.custom.model.Line;
import com.fenbevio.iskilibrary.custom.model.Map;
import com.fenbevio.iskilibrary.custom.model.MapItem;
import com.fenbevio.iskilibrary.custom.model.NavigationBarItem;
import com.fenbevio.iskilibrary.custom.model.OfflineFavorite;
import com.fenbevio.iskilibrary.custom.model.Pages;
import com.fenbevio.iskilibrary.custom.model.Selector;
import com.fenbevio.iskilibrary.custom.model.Separator;
import com.fenbevio.iskilibrary.custom.model.SkimapInfo;
import com.fenbevio.iskilibrary.custom.model.ToolBar;
import com.fenbevio.iskilibrary.custom.model.ToolBarItem;
import com.fenbevio.iskilibrary.custom.model.TrackType;
import com.fenbevio.iskilibrary.custom.model.UserLocationMappingItem;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModel;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.custom.viewmodel.MapOnTouchListener;
import com.fenbevio.iskilibrary.databinding.FragmentCustomBinding;
import com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding;
import com.fenbevio.iskilibrary.databinding.ListItemImageBinding;
import com.fenbevio.iskilibrary.developeroptions.DeveloperOptionsActivity;
import com.fenbevio.iskilibrary.dispatch.DialogOnClickListener;
import com.fenbevio.iskilibrary.dispatch.DispatchModule;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.helper.Comparator;
import com.fenbevio.iskilibrary.helper.DateModule;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.helper.LocationModule;
import com.fenbevio.iskilibrary.helper.PicassoModule;
import com.fenbevio.iskilibrary.helper.SkimapTileProvider;
import com.fenbevio.iskilibrary.helper.UnitsModule;
import com.fenbevio.iskilibrary.model.DataFavorite;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.network.HttpModuleListener;
import com.fenbevio.iskilibrary.permission.PermissionListener;
import com.fenbevio.iskilibrary.recyclerview.DividerItemDecoration;
import com.fenbevio.iskilibrary.statistic.StatisticModule;
import com.fenbevio.iskilibrary.storage.InternalStorageModule;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.fenbevio.iskilibrary.tracking.TrackingService;
import com.fenbevio.iskilibrary.tracking.model.Track;
import com.fenbevio.iskilibrary.tracking.model.TrackingImage;
import com.fenbevio.iskilibrary.tracking.model.TrackingItem;
import com.fenbevio.iskilibrary.tracking.view.TrackingImageDialogFragment;
import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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
     * Shared by all instances. Only a tab-content fragment that is visible to the user writes it,
     * and tab-content fragments read it in place of their own image resource id.
     * Static copies of the visible fragment's right navigation item, written in setUserVisibleHint
     * so code reading these globals sees the icon of the fragment the user is looking at.
     */
    public static int resourceIdNavigationItemRightGlobal;
    /**
     * Shared bitmap fallback for the right item, written and read under the same rules as the
     * resource id above, and used when that id is -1.
     */
    public static Bitmap bitmapNavigationItemRightGlobal;

    // Private Members
    private ActionBar actionBar;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private boolean actionBarInitialized;
    private int actionBarTintColor;
    /**
     * Action sheet dialog built on the first "actionSheet" tap and shown again on later taps
     * without being rebuilt.
     */
    private ActionSheetDialogFragment actionSheetDialogFragment;
    /**
     * Items of the menu action sheet; the alert items are kept in a separate field so the two
     * dialogs do not overwrite each other's lists.
     */
    private List<ActionSheetItem> actionSheetItems;
    private List<ActionSheetItem> actionSheetItemsAlert;
    private List<Circle> activeCircles;
    /**
     * When marker centering is disabled, this is the marker whose info window is open, so that a
     * second tap on it can close the window.
     */
    private Marker activeMarker;
    /**
     * Null until setUpSkimap creates them, which is why the camera idle listener checks each list
     * for null before changing visibility.
     */
    private List<Marker> activeMarkers;
    private List<Polygon> activePolygons;
    /**
     * Overlays owned by skimap mode, removed and rebuilt on every drawOnSkimap call; they must be
     * non-null before the first call because they are iterated without a check.
     */
    private List<Polyline> activePolylines;
    /**
     * Set only when a track type is picked from the dialog with a request code of 2 or more.
     * Stays null until the first header bind with a non-empty track type list, which sets it to
     * the first type's key.
     */
    private String activeTrackType;
    /**
     * Index of the additionalIntegersSelector in the selector list. The code also uses it as that
     * selector's child index in linearLayoutAdvancedSearch.
     */
    private int additionalIntegersSelectorPosition;
    private Bitmap bitmapNavigationItemRight;
    private boolean bound;
    private FrameLayout buttonCamera;
    private Button buttonDownloadDelete;
    /**
     * The tag holds "paused" or "playing", and the click handler reads it to choose between
     * starting and pausing.
     */
    private Button buttonPlayPause;
    private FrameLayout buttonStartTracking;
    private FrameLayout buttonStopTracking;
    private Camera camera;
    private CameraPreview cameraPreview;
    /**
     * Camera position captured from googleMap when the map item is bound again.
     * cameraUpdateSkimapGpsCategory is replayed after the first layout, but only when setUpSkimap
     * had to wait for the map view to be measured.
     */
    private CameraUpdate cameraUpdate;
    private CameraUpdate cameraUpdateSkimapGpsCategory;
    /**
     * Kept apart from changingLabels because start date and duration are refreshed from a start
     * timestamp, not from a TrackingItem. Only the last matching label of each kind is kept.
     */
    private ChangingLabel changingLabelStartDate;
    private ChangingLabel changingLabelDuration;
    // Tracking
    /**
     * Recreated on every header bind and filled by detectTrackingPlaceholderLabels.
     */
    private List<ChangingLabel> changingLabels;
    /**
     * Index into pageItems of the page shown in the web view; it always stays within 0 and
     * pageItems.size() - 1.
     */
    private int currentPageItemPosition;
    private CustomViewModel customViewModel;
    //User Location
    private boolean detectUserLocationPlaceholderLabels;
    /**
     * Set to true only for ski maps.
     */
    private boolean disableMarkerCentering;
    /**
     * Held while the storage permission with request code 2 is being requested.
     */
    private Dispatch dispatch;
    private boolean editMode;
    /**
     * First visible list position and the top offset of its view, saved on maximizing so the
     * scroll position can be restored afterwards.
     */
    private int firstVisibleItemPosition;
    private int firstVisibleItemOffset;
    /**
     * Data binding for the whole layout; every branch reaches the drawer, the list, the map frame,
     * the web view and the root view for snackbars through it.
     */
    private FragmentCustomBinding fragmentCustomBinding;
    private FrameLayout frameLayoutChecklistCounter;
    private GoogleMap googleMap;
    /**
     * These two flags make the Google map get set up once and drawn once; later "map" taps only
     * move the camera.
     * Becomes true only at the end of setUpGoogleMap. It stays false when that method returns
     * early because googleMap is null.
     */
    private boolean googleMapSetUp;
    /**
     * Cleared on every local filter change, so the map counts as not drawn for the filtered
     * content.
     * Set once drawOnMap has finished and cleared again by reload, so it only says whether the
     * current load has been drawn.
     */
    private boolean onMapDrawn;
    private Handler handler;
    private int heightBeforeMaximizing;
    /**
     * Set when dismissing or showing the progress dialog threw IllegalStateException, recording
     * that the request could not be carried out at the time.
     */
    private boolean hideProgressDialog;
    /**
     * True while the media session's current URI differs from this row's URL. Callbacks and
     * seek-bar listeners then return early until play loads this item's file.
     */
    private boolean ignoreAudio;
    private Image imageTrackType;
    private Image imageUserLocationMarker;
    private ImageView imageViewTrackTypes;
    /**
     * Set to true only by setUpInclinometer. It is never cleared in this class.
     */
    private boolean inclinometer;
    private boolean isOfflineFavorite;
    /**
     * True while the tracking service has been started and not stopped; bound separately tracks
     * whether serviceConnection is bound, since unbinding an unbound connection would throw.
     */
    private boolean isServiceRunning;
    /**
     * Decides whether initializeActionBar publishes this fragment's right icon to the static fields.
     */
    private boolean isVisibleToUser;
    /**
     * Holds the checked and total counts read by setPercentage and incremented by
     * detectCheckedItems.
     */
    private ItemChecklistCounter itemChecklistCounter;
    /**
     * List item that holds the embedded map; its map height is the value changed when the map is
     * maximized or restored.
     * Last bound map item; a non-null value tells onBindItemMap that a map was bound before.
     */
    private ItemMap itemMap;
    /**
     * Label and Image objects last handed to the header; a rebind copies their text and icon onto
     * the new objects.
     */
    private Label labelTrackType;
    private LinearLayout linearLayoutAdvancedSearch;
    /**
     * Fully qualified because java.util.List is imported for the generic lists below.
     * Rebuilt from scratch by each offline setup method and passed to the recycler view. Any
     * earlier list is replaced.
     */
    private com.fenbevio.iskilibrary.custom.model.List list;
    /**
     * The single adapter for the non-pager list. Every placeholder update notifies this one, and a
     * local search filters it.
     */
    private ListAdapter listAdapter;
    /**
     * Extra adapters that a local search filters along with listAdapter, one per key.
     * Keyed by order and field joined as one string; created lazily by the first sortList call.
     */
    private HashMap<String, ListAdapter> listAdapters;
    /**
     * When no right navigation item exists, true keeps itemRight and gives it the favorites_edit
     * icon instead of removing it.
     * True only when setUpOfflineList produced at least one item.
     */
    private boolean listOffline;
    private Location location;
    private boolean locationReceived;
    private Map map;
    private MapView mapFragment;
    /**
     * Adapter position of the last "map" item seen by detectTrackingPlaceholderLabels.
     */
    private int mapItemPosition;
    /**
     * Items of the last drawn map; each marker's tag is its index into this list as a string, so a
     * tag only resolves against the list from the same draw.
     */
    private List<MapItem> mapItems;
    private MapView mapView;
    private MarkerOptions markerOptionsUserLocation;
    /**
     * The marker is created on the first matched location and moved after that. It is removed and
     * reset to null when a location falls outside every mapping box.
     */
    private Marker markerUserLocation;
    /**
     * True while the map item is stretched to the list's height; the "maximize" branch flips it
     * after every toggle.
     */
    private boolean maximized;
    private MediaBrowserCompat mediaBrowserCompat;
    private MediaBrowserCompat.ConnectionCallback mediaBrowserCompatConnectionCallback;
    private MediaControllerCompat mediaControllerCompat;
    private MediaControllerCompat.Callback mediaControllerCompatCallback;
    private Menu menu;
    private NavigationBarItem navigationBarItemRight;
    /**
     * Starts at -1 rather than the int default 0, so an unset value can be told apart.
     * Stays -1 when no favorite image is found. detectOfflineFavorites overwrites it, together
     * with the colour, only when the matching DataFavorite has an image.
     * While -1, the right item's icon comes from the model's image; any other value overrides it and
     * is tinted with the color below when that color is nonzero.
     */
    private int navigationBarItemRightOfflineFavoriteResourceId = -1;
    private int navigationBarItemRightOfflineFavoriteColor;
    /**
     * -1 means no resource id, matching the -1 checks made against Image.getResourceId.
     * Stays -1 until a resource id is assigned; it is copied to the global field as is, including
     * -1.
     */
    private int resourceIdNavigationItemRight = -1;
    /**
     * addNavigationItemRight returns early while this is false, so menu is never read before a
     * menu exists.
     */
    private boolean optionsMenuCreated;
    private List<Item> pageItems;
    // Url Link - Parameters
    /**
     * Stays null until onBindItemAdvancedSearch runs, and that null check is what keeps the
     * defaults from being rebuilt.
     */
    private HashMap<String, String> parameters;
    /**
     * Set when play is pressed with no local file. The download callback then clicks play once the
     * file is saved, and resets the flag after every response, whether it succeeded or not.
     */
    private boolean playAfterDownload;
    /**
     * Handle to the live tracking polyline; drawOnMap replaces it after googleMap.clear(), so
     * drawTrackingLine always updates the polyline that is actually on the map.
     */
    private Polyline polylineTracking;
    private ProgressDialogFragment progressDialogFragment;
    /**
     * Sized for SensorManager's 4x4 rotation matrix (16 floats) and its azimuth/pitch/roll output
     * (3 floats).
     * Work buffers for SensorManager.getRotationMatrix and getOrientation; they must be allocated
     * before sensor events arrive, with orientation holding at least three values.
     */
    private float[] rotationMatrix;
    private float[] orientation;
    // Search Text
    private String searchText;
    /**
     * Number of secondary rows currently inserted directly after that selector. It always equals
     * the size of secondaryIntegerSelectorValues.
     */
    private int secondaryIntegerSelectorCount;
    /**
     * One integer per secondary selector row, in row order. It is joined with commas into the
     * parameter of the additionalIntegersSelector.
     */
    private List<Integer> secondaryIntegerSelectorValues;
    private SeekBar seekBarDuration;
    /**
     * Together with view, remembered between opening the date picker and receiving its result in
     * onClick(int, int, int).
     */
    private Selector selector;
    private SensorManager sensorManager;
    /**
     * Pending dialog requests that onResume carries out. Show is checked first, so it wins if both
     * are set.
     */
    private boolean showProgressDialog;
    private boolean skimap;
    /**
     * Size of the ski map image in pixels and of one map tile in degrees, used to turn a pixel
     * position into a LatLng.
     */
    private int skimapHeight;
    /**
     * Parsed from the map's skimap_info.json. It holds the last parse that succeeded.
     */
    private SkimapInfo skimapInfo;
    /**
     * Pixel size of the skimap image and the size of the tile coordinate space it maps onto;
     * drawOnSkimap divides by the pixel sizes, so they must be non-zero.
     */
    private int skimapWidth;
    /**
     * Chooses between a plain startActivity and startActivityForResult with request code 1 for
     * dispatches.
     */
    private boolean startActivityForResult;
    private TextView textViewDuration;
    private TextView textViewLabelCounter;
    private TextView textViewTrackTypes;
    /**
     * tileWidth and tileHeight are the degree spans the ski map image covers on the map.
     * skimapWidth and skimapHeight are its pixel size. matchUserLocation needs both pairs to turn
     * pixels into coordinates.
     */
    private double tileHeight;
    private double tileWidth;
    private boolean timeLogs;
    private long timeTotal;
    private Track track;
    private List<TrackType> trackTypes;
    private Uri trackingImageUri;
    private List<TrackingImage> trackingImages;
    /**
     * Cached from the map's tracking line on the first drawTrackingLine call so drawOnMap can
     * recreate the line after clearing the map.
     */
    private int trackingLineColor;
    private int trackingLineWidth;
    private boolean trackingPhotos;
    private TrackingService trackingService;
    // Unit Items
    private List<ItemMultiline> unitItems;
    private List<UserLocationMappingItem> userLocationMapping;
    /**
     * Null until the first reading of each sensor type, which is why onSensorChanged waits for
     * both before computing orientation.
     */
    private float[] valuesAccelerometer;
    private float[] valuesMagneticField;

    private View view;
    /**
     * When true, setUpGoogleMap animates the camera to bounds around the last known location.
     * Cleared by reload together with onMapDrawn and googleMapSetUp, so it only reflects the
     * current load.
     */
    private boolean viewBound;
    /**
     * zoomMin is the zoom at which the whole tile area fits the view. zoomMax comes from the
     * skimap info. The idle listener clamps zoom between the two.
     * Current camera zoom level; drawOnSkimap compares it against 11 and 12 to decide whether new
     * circles and arrows start hidden.
     */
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
                // The tracking line is drawn only on screens that have a map list item.
                if (itemMap != null && itemMap.getMap().getShowTrackingLine()) {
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

    /*
     * Routes taps from list items, navigation bars and menus to the actions of a configurable screen
     * that can show a scrolling list, a Google map or tiled ski map, web pages, a checklist and GPS
     * track recording. A tap arrives as either a Dispatch, which becomes an Intent for another screen,
     * or a NavigationDispatch, whose type string picks one branch inside onClick. The branches share
     * the fragment's fields: the view binding, the map and its drawing flags, the ski map tile sizes,
     * the paging position, and the tracking service and track. Work that writes track files or uploads
     * runs on a thread pool through AsyncTask, with a progress dialog shown first. The navigation
     * drawer is closed once a tap has been handled, unless a branch returned early.
     */

    /**
     * Handles every tap: exactly one of dispatch or navigationDispatch is used, and dispatch wins
     * when both are set. Branches that need state which is not there yet, such as a null map or
     * googleMap, return early and leave the screen as it was.
     */
    @Override
    public void onClick(Dispatch dispatch, NavigationDispatch navigationDispatch, View view, Item item) {
        // A Dispatch opens another screen; when a search is active, its text goes along so the
        // target screen can use it.
        if (null != dispatch){
            if (null != searchText) {
               dispatch.setSearchText(searchText);
            }

            // Start Activity
            Intent intent = DispatchModule.getInstance(context).getIntent(dispatch, this);
            // DispatchModule may return no Intent, and then nothing is started but the drawer is
            // still closed.
            if (null != intent) {
                if (!startActivityForResult) {
                    startActivity(intent);
                } else {
                    startActivityForResult(intent, REQUEST_CODE_OFFLINE_LIST);
                }
            }
            if (fragmentCustomBinding.drawerLayout.isDrawerOpen(fragmentCustomBinding.recyclerViewNavigationDrawer)) {
                fragmentCustomBinding.drawerLayout.closeDrawer(fragmentCustomBinding.recyclerViewNavigationDrawer);
            }
        }
        else if (null != navigationDispatch) {
            // Every navigation tap is counted for statistics before its type is checked, including
            // types that no branch handles.
            StatisticModule.addClick(context, navigationDispatch.getStatisticType(), navigationDispatch.getUrl());
            // Most types are matched exactly, ignoring case; "sidePanel" is a case-sensitive
            // prefix and the units types are a case-sensitive regex over the whole string.
            if (navigationDispatch.getType().compareToIgnoreCase("sort") == 0) {
                sortList(navigationDispatch.gerSortKey(), navigationDispatch.getOrder());
                // Sorting applies to the list, so the map overlay is hidden to bring the sorted
                // list into view.
                fragmentCustomBinding.frameLayoutMap.setVisibility(View.GONE);
            } else if (navigationDispatch.getType().startsWith("sidePanel")) {
                if (fragmentCustomBinding.drawerLayout.isDrawerOpen(fragmentCustomBinding.recyclerViewNavigationDrawer)) {
                    fragmentCustomBinding.drawerLayout.closeDrawer(fragmentCustomBinding.recyclerViewNavigationDrawer);
                } else {
                    fragmentCustomBinding.drawerLayout.openDrawer(fragmentCustomBinding.recyclerViewNavigationDrawer);
                }
            } else if (navigationDispatch.getType().compareToIgnoreCase("actionSheet") == 0) {
                // A dialog already built is shown again as it is, so the items and title from the
                // first tap stay in use.
                if (null != actionSheetDialogFragment) {
                    actionSheetDialogFragment.show(getActivity().getSupportFragmentManager(), "");
                    return;
                }

                // Create Dialog
                ActionSheet actionSheet = HelperModule.getActionSheet(customViewModel.getCustomModel());
                if (null == actionSheet) {
                    return;
                }
                Bundle bundle = new Bundle();
                Label labelTitle = actionSheet.getLabelTitle();
                if (null != labelTitle) {
                    bundle.putString("title", labelTitle.getText());
                }
                Label labelMessage = actionSheet.getLabelMessage();
                if (null != labelMessage) {
                    bundle.putString("message", labelMessage.getText());
                }
                actionSheetItems = actionSheet.getItems();
                bundle.putCharSequenceArray("items", HelperModule.getCharSequenceArray(actionSheetItems));
                actionSheetDialogFragment = new ActionSheetDialogFragment();
                actionSheetDialogFragment.setArguments(bundle);
                // Request code 0 marks the menu action sheet and 1 marks the alert dialog, so the
                // fragment can tell their results apart.
                actionSheetDialogFragment.setTargetFragment(this, 0);
                actionSheetDialogFragment.show(getActivity().getSupportFragmentManager(), "");
                if (fragmentCustomBinding.drawerLayout.isDrawerOpen(fragmentCustomBinding.recyclerViewNavigationDrawer)) {
                    fragmentCustomBinding.drawerLayout.closeDrawer(fragmentCustomBinding.recyclerViewNavigationDrawer);
                }
            } else if (navigationDispatch.getType().compareToIgnoreCase("alert") == 0) {
                Bundle bundle = new Bundle();
                Label labelTitle = navigationDispatch.getLabelTitle();
                if (null != labelTitle) {
                    bundle.putString("title", labelTitle.getText());
                }
                Label labelMessage = navigationDispatch.getLabelMessage();
                if (null != labelMessage) {
                    bundle.putString("message", labelMessage.getText());
                }
                // Alert items come from the dispatch itself, so each alert tap builds a new dialog
                // rather than reusing one.
                actionSheetItemsAlert = navigationDispatch.getItems();
                bundle.putCharSequenceArray("items", HelperModule.getCharSequenceArray(actionSheetItemsAlert));
                ActionSheetDialogFragment actionSheetDialogFragmentAlert = new ActionSheetDialogFragment();
                actionSheetDialogFragmentAlert.setArguments(bundle);
                actionSheetDialogFragmentAlert.setTargetFragment(this, 1);
                actionSheetDialogFragmentAlert.show(getActivity().getSupportFragmentManager(), "");
                if (fragmentCustomBinding.drawerLayout.isDrawerOpen(fragmentCustomBinding.recyclerViewNavigationDrawer)) {
                    fragmentCustomBinding.drawerLayout.closeDrawer(fragmentCustomBinding.recyclerViewNavigationDrawer);
                }
            } else if (navigationDispatch.getType().compareToIgnoreCase("reload") == 0) {
                reload(navigationDispatch.getUrl(), navigationDispatch.getParameters(), navigationDispatch.getMethod());
            } else if (navigationDispatch.getType().compareToIgnoreCase("mapType") == 0) {
                if (null == googleMap) {
                    return;
                }
                googleMap.setMapType(navigationDispatch.getMapType());
            } else if (navigationDispatch.getType().compareToIgnoreCase("map") == 0) {
                if (null == map) {
                    return;
                }
                // The first "map" tap sets up and draws the map; later taps only move the camera
                // to the current view.
                if (!googleMapSetUp) {
                    setUpGoogleMap(map);
                }
                if (!onMapDrawn) {
                    drawOnMap(map);
                } else {
                    moveCamera();
                }
                fragmentCustomBinding.frameLayoutMap.setVisibility(View.VISIBLE);
            } else if (navigationDispatch.getType().compareToIgnoreCase("list") == 0) {
                fragmentCustomBinding.frameLayoutMap.setVisibility(View.GONE);
            } else if (navigationDispatch.getType().compareToIgnoreCase("maximize") == 0) {
                // Restoring puts back the saved map height, refreshes the list so the item takes
                // it, then scrolls to the saved position and pixel offset.
                if (maximized) {
                    itemMap.getMap().setHeight(heightBeforeMaximizing);
                    listAdapter.notifyDataSetChanged();
                    ((LinearLayoutManager)fragmentCustomBinding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(firstVisibleItemPosition, firstVisibleItemOffset);
                } else {
                    LinearLayoutManager linearLayoutManager = ((LinearLayoutManager)fragmentCustomBinding.recyclerView.getLayoutManager());
                    // The height, first visible position and offset of its view must be saved
                    // before the map grows, because growing it changes the layout they come from.
                    heightBeforeMaximizing = itemMap.getMap().getHeight();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    View firstVisibleView = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                    firstVisibleItemOffset = firstVisibleView.getTop();
                    // The map item takes the full list height and is scrolled to the top; for
                    // example a 400 px map in a 1200 px list becomes 1200 px and fills the screen.
                    itemMap.getMap().setHeight(fragmentCustomBinding.recyclerView.getHeight());
                    listAdapter.notifyDataSetChanged();
                    linearLayoutManager.scrollToPositionWithOffset(mapItemPosition, 0);
                }
                maximized = !maximized;
            } else if (navigationDispatch.getType().compareToIgnoreCase("startTracking") == 0) {
                // The checkpoints id is stored on the fragment's intent before asking for location
                // permission with request code 4, so it can be read once permission is granted.
                this.intent.putExtra("checkpointsId", navigationDispatch.getCheckpointsId());
                checkPermissions(REQUEST_CODE_LOCATION_UPDATES_TRACKING, "android.permission.ACCESS_FINE_LOCATION", this);
            } else if (navigationDispatch.getType().compareToIgnoreCase("stopTrackingWithSaving") == 0) {
                // A track needs at least two GPS points; with fewer, recording stops, nothing is
                // saved and an indefinite snackbar explains why.
                if (trackingService.getLocations().size() < 2) {
                    stopTracking();
                    Snackbar snackbar = Snackbar.make(fragmentCustomBinding.frameLayoutRoot, resources.getString(R.string.theTrackCouldNotBeSavedBecauseItDoesntContainTheMinimumOf2GpsPoints), Snackbar.LENGTH_INDEFINITE);
                    ((TextView)snackbar.getView().findViewById(android.support.design.R.id.snackbar_text)).setMaxLines(5);
                    snackbar.setAction(resources.getString(R.string.dismiss), s -> {
                    });
                    snackbar.show();
                    return;
                }
                String trackType = navigationDispatch.getTrackType();
                // A dispatch without a track type keeps the one set earlier.
                if (null != trackType) {
                    activeTrackType = trackType;
                }

                // Create Track
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        showProgressDialog();
                    }
                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Runs off the main thread because it writes the track and lists files.
                        // Images taken during recording live under tracks/<start date>/images;
                        // when there are any, the user must pick images first, otherwise the track
                        // is uploaded and recording stopped here at once.
                        createTrack(activeTrackType);
                        String[] fileNames = InternalStorageModule.listFiles(context , "tracks/" + trackingService.getStartDate() + "/images");
                        if (null != fileNames && fileNames.length != 0) {
                            trackingImages = HelperModule.getTrackingImages(InternalStorageModule.getAbsolutePath(context) + "/tracks/" + trackingService.getStartDate() + "/images", fileNames);
                        } else {
                            trackingImages = null;
                            uploadTrackAndStopTracking(track);
                        }
                        return null;
                    }
                    @Override
                    protected void onPostExecute(Void result) {
                        // Only the image case is handled on the main thread: the picker dialog is
                        // told the maximum number of pictures from the dispatch and reports back
                        // to this fragment.
                        if (null != trackingImages) {
                            TrackingImageDialogFragment trackingImageDialogFragment = new TrackingImageDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("maximumImageNumber", navigationDispatch.getMaxNumberOfPictures());
                            trackingImageDialogFragment.setArguments(bundle);
                            trackingImageDialogFragment.setTargetFragment(CustomFragment.this, 0);
                            hideProgressDialog();
                            trackingImageDialogFragment.show(getActivity().getSupportFragmentManager(), "");
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (navigationDispatch.getType().compareToIgnoreCase("stopTrackingWithoutSaving") == 0) {
                deleteAutosaveTrackAndStopTracking();
            } else if (navigationDispatch.getType().compareToIgnoreCase("uploadOfflineTrack") == 0) {

                // Upload Offline Track
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        showProgressDialog();
                    }
                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Uploads the offline track in the background after the progress dialog is
                        // shown; what happens after the upload is not handled here.
                        uploadTrack(track);
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (navigationDispatch.getType().compareToIgnoreCase("deleteOfflineTrack") == 0) {
                // Deletes the stored track file, sets a result for the caller and closes the
                // activity, but only while the fragment is still attached.
                InternalStorageModule.delete(context, "tracks/" + fileName);
                setResult();
                if (isAdded()) {
                    getActivity().finish();
                }
            } else if (navigationDispatch.getType().compareToIgnoreCase("addOrRemoveFromChecklist") == 0) {
                String id = navigationDispatch.getItemId();
                String listId = navigationDispatch.getListId();
                Image imageRight = null;
                // A checklist entry is checked when its id is stored under the list's preferences;
                // a missing key means unchecked, so each tap toggles it.
                if (SharedPreferencesModule.getString(context, listId, id) == null) {

                    // Add to Checklist
                    SharedPreferencesModule.putString(context, listId, id, id);
                    imageRight = navigationDispatch.getImageIsSelected();
                    itemChecklistCounter.incrementNumberOfCheckedItems();
                } else {

                    // Remove from Checklist
                    SharedPreferencesModule.removeKey(context, listId, id);
                    itemChecklistCounter.decrementNumberOfCheckedItems();
                }
                ((ItemMultiline)item).setImageRight(imageRight);
                FrameLayout frameLayout = (FrameLayout)view.findViewById(R.id.imageViewImageRight);
                ImageView imageView = (ImageView)frameLayout.getChildAt(0);
                HelperModule.styleImageView(imageView, imageRight, 32, 32);
                setPercentage(true);
            } else if (navigationDispatch.getType().compareToIgnoreCase("addOrRemoveFromOfflineFavorites") == 0) {
                String id = navigationDispatch.getItemId();
                String listId = navigationDispatch.getListId();
                DataFavorite dataFavorite = null;
                // A favorite is stored as JSON holding the url, screen type, statistic type, title
                // and subtitle, and its list id is registered in the offline favorites list so the
                // list can be found again.
                if (SharedPreferencesModule.getString(context, listId, id) == null) {

                    // Add to Offline Favorites
                    String json = HelperModule.convertToJson(url, "custom", statisticType, navigationDispatch.getTitle(), navigationDispatch.getSubtitle());
                    SharedPreferencesModule.putString(context, listId, id, json);
                    SharedPreferencesModule.putString(context, "sharedPreferencesOfflineFavorites", listId, listId);
                    dataFavorite = navigationDispatch.getDataIsFavorite();
                    // When the screen was opened from the offline favorites, the result is
                    // inverted: adding removes the result and removing sets it.
                    if (isOfflineFavorite) {
                        removeResult();
                    } else {
                        setResult();
                    }
                } else {

                    // Remove from Offline Favorites
                    SharedPreferencesModule.removeKey(context, listId, id);
                    dataFavorite = navigationDispatch.getDataNotFavorite();
                    if (isOfflineFavorite) {
                        setResult();
                    } else {
                        removeResult();
                    }
                }
                // The menu's right icon is swapped to the favorite or not-favorite image; a
                // resource id of -1 leaves it unchanged, and a color of 0 uses the drawable
                // without tinting.
                if (null != dataFavorite) {
                    Image image = dataFavorite.getImage();
                    if (null != image) {
                        int drawableId = image.getResourceId();
                        if (drawableId != -1) {
                            if (image.getColor() == 0) {
                                menu.findItem(R.id.itemRight).setIcon(drawableId);
                            } else {
                                menu.findItem(R.id.itemRight).setIcon(HelperModule.getColoredDrawable(drawableId, image.getColor(), resources));
                            }
                        }
                    }
                }
            } else if (navigationDispatch.getType().compareToIgnoreCase("skimapGpsCategory") == 0) {
                if (null == map) {
                    return;
                }

                // Draw on Skimap
                if (null != map.getCategories() && map.getCategories().containsKey(navigationDispatch.getCategory())) {
                    drawOnSkimap((Map)((List)map.getCategories().get(navigationDispatch.getCategory())).get(0));
                }

                // Update Camera
                if (null != navigationDispatch.getLocation()) {
                    // The ski map is placed as tiles starting at 0,0 with latitude going negative
                    // as pixels go down. For example y = 500 of 1000 px with a tile height of 80
                    // gives lat -40, and x = 250 of 1000 px with a tile width of 160 gives lon 40.
                    double lat = 0 - (float)navigationDispatch.getLocation().getY() / skimapHeight * tileHeight;
                    double lon = 0 + (float)navigationDispatch.getLocation().getX() / skimapWidth * tileWidth;
                    // The update is kept in a field as well as animated, so the same category view
                    // can be used again.
                    cameraUpdateSkimapGpsCategory = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoomMax);
                    googleMap.animateCamera(cameraUpdateSkimapGpsCategory);
                }
            } else if (navigationDispatch.getType().compareToIgnoreCase("skimapGpsZoomToUserLocation") == 0) {
                // The user marker exists only for a position inside the ski map, so without it the
                // message explains why: no permission, no fix yet, or a fix outside the covered
                // area.
                if (null != markerUserLocation) {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerUserLocation.getPosition(), zoomMax));
                } else {
                    String message;
                    if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                        if (locationReceived) {
                            message = resources.getString(R.string.youAreOutsideTheCoveredArea);
                        } else {
                            message = resources.getString(R.string.positioningIsStillInProgress);
                        }
                    } else {
                        message = resources.getString(R.string.thePermissionToAccessTheDevicesLocationWasNotGranted);
                    }
                    Snackbar snackbar = Snackbar.make(fragmentCustomBinding.frameLayoutRoot, message, Snackbar.LENGTH_INDEFINITE);
                    ((TextView)snackbar.getView().findViewById(android.support.design.R.id.snackbar_text)).setMaxLines(5);
                    snackbar.setAction(resources.getString(R.string.dismiss), s -> {
                    });
                    snackbar.show();
                }
            } else if (navigationDispatch.getType().compareToIgnoreCase("pagesNext") == 0) {
                // Paging stops at both ends instead of wrapping; the index still moves onto items
                // that are not web pages, but only web pages are loaded.
                if (null != pageItems && (currentPageItemPosition + 1 < pageItems.size())) {
                    currentPageItemPosition++;
                    if (pageItems.get(currentPageItemPosition) instanceof ItemWeb) {
                        fragmentCustomBinding.webView.loadUrl(((ItemWeb)pageItems.get(currentPageItemPosition)).getUrl());
                    }
                }
            } else if (navigationDispatch.getType().compareToIgnoreCase("pagesPrevious") == 0) {
                if (null != pageItems && (currentPageItemPosition - 1 >= 0)) {
                    currentPageItemPosition--;
                    if (pageItems.get(currentPageItemPosition) instanceof ItemWeb) {
                        fragmentCustomBinding.webView.loadUrl(((ItemWeb)pageItems.get(currentPageItemPosition)).getUrl());
                    }
                }
            } else if (navigationDispatch.getType().compareToIgnoreCase("captureTrackingImage") == 0) {
                // A photo must be tied to a GPS point, so the camera permission, request code 5,
                // is asked for only once the track has at least one location.
                if (trackingService.getLocations().size() > 0) {
                    checkPermissions(REQUEST_CODE_CAMERA_TRACKING_1, "android.permission.CAMERA", this);
                } else {
                    Snackbar snackbar = Snackbar.make(fragmentCustomBinding.frameLayoutRoot, resources.getString(R.string.photosCanOnlyBeTakenWhenAGpsPointIsAvailable), Snackbar.LENGTH_INDEFINITE);
                    ((TextView)snackbar.getView().findViewById(android.support.design.R.id.snackbar_text)).setMaxLines(5);
                    snackbar.setAction(resources.getString(R.string.dismiss), s -> {
                    });
                    snackbar.show();
                }
            } else if (navigationDispatch.getType().compareToIgnoreCase("mapShowUserLocation") == 0) {
                if (null == googleMap) {
                    return;
                }
                Location userLocation = googleMap.getMyLocation();
                if (null == userLocation) {
                    return;
                }
                // Zooms to one third of the zoom range below the maximum; with a max of 21 and a
                // min of 3 that is 21 - 6 = 15.
                float desiredZoom = googleMap.getMaxZoomLevel() - ((googleMap.getMaxZoomLevel() - googleMap.getMinZoomLevel()) / 3f);
                CameraUpdate cameraUpdateCurrent = CameraUpdateFactory.newLatLngZoom(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()), desiredZoom);
                googleMap.animateCamera(cameraUpdateCurrent);
            } else if (navigationDispatch.getType().matches("use.*Units")) {
                // The units type name itself is stored as the setting, and the units module is
                // reset before the unit items are refreshed so they pick up the new units.
                SharedPreferencesModule.putString(context, "sharedPreferencesGeneral", "units", navigationDispatch.getType());
                UnitsModule.getInstance(context).reset(context);
                updateUnitItems();
            }
            // When a branch finishes without returning early, the drawer is closed here if it is
            // open.
            if (fragmentCustomBinding.drawerLayout.isDrawerOpen(fragmentCustomBinding.recyclerViewNavigationDrawer)) {
                fragmentCustomBinding.drawerLayout.closeDrawer(fragmentCustomBinding.recyclerViewNavigationDrawer);
            }
        }
    }

    /*
     * Drives a server-described screen made of a list, optional map, selectors and dialogs, turning
     * every user action or view-model update into a dispatch, a parameter change or a UI update. The
     * shared parameters map is built once from selector defaults in onBindItemAdvancedSearch, edited
     * by the selector, secondary-row and date callbacks, handed to the search button's dispatch, and
     * passed to customViewModel.run in onPrepared. Some callbacks depend on state left by earlier
     * ones: the date result needs the view and selector saved when the calendar button was clicked.
     * onClick(Item) needs the menu kept by onCreateOptionsMenu, and map drawing waits for onMapReady.
     *
     * Implements the listener interfaces so that layout bindings, dialogs, the map and the view model
     * all call back into this one object. Most handlers end by forwarding a Dispatch and
     * NavigationDispatch pair to onClick.
     */

    @Override
    public void onClick(Dispatch dispatch, NavigationDispatch navigationDispatch) {
        // Forwards to the four-argument onClick with both extra arguments null.
        onClick(dispatch, navigationDispatch, null, null);
    }

    @Override
    public void onClick(View view, Selector selector) {
        String parameter;
        int[] yearMonthDay;
        DatePickerDialogFragment datePickerDialogFragment;
        Bundle arguments;

        // Only calendar selectors react here; clicks from any other selector type are ignored.
        if(selector.getType().compareToIgnoreCase("calendarSelector") == 0) {
            // Kept in fields because the picked date arrives later through a separate callback.
            this.view = view;
            this.selector = selector;

            parameter = parameters.get(selector.getParameterName());
            // Seeds the picker from the date currently stored for this parameter, so parameters
            // must already have been built by onBindItemAdvancedSearch.
            yearMonthDay = DateModule.getYearMonthDay(parameter);
            datePickerDialogFragment = new DatePickerDialogFragment();

            arguments = new Bundle();
            arguments.putInt("year", yearMonthDay[0]);
            arguments.putInt("month", yearMonthDay[1]);
            arguments.putInt("day", yearMonthDay[2]);
            datePickerDialogFragment.setArguments(arguments);
            // Request code 3 identifies the date picker to this target fragment.
            datePickerDialogFragment.setTargetFragment(this, 3);
            datePickerDialogFragment.show(getActivity().getSupportFragmentManager(), "");
        }
    }
    @Override
    public void onClick(Item item) {
        int position;
        int numberOfItems;
        ItemMultiline itemMultiline;

        // Looks up the item's index in the model list, because the adapter removes entries by
        // position.
        position = list.getItems().indexOf(item);
        // removeAt returns how many items remain after the removal.
        numberOfItems = listAdapter.removeAt(position);

        // The cast means only ItemMultiline items may reach this handler; any other Item type
        // throws ClassCastException.
        itemMultiline = (ItemMultiline) item;
        SharedPreferencesModule.removeKey(context, itemMultiline.getListId(), itemMultiline.getItemId());
        // Once the last item is gone, the right-hand menu button is dropped because there is
        // nothing left to edit.
        if(numberOfItems == 0) {
            menu.removeItem(R.id.itemRight);
        }
    }
    @Override
    public void onClick(int position, int requestCode) {
        ActionSheetItem actionSheetItem;
        TrackType trackType;

        // request codes 0 and 1 are action sheets, the rest selects a track type
        if(requestCode < 2) {
            // Code 0 indexes the normal action sheet and code 1 the alert sheet; both run the
            // chosen item's dispatch.
            if(requestCode == 0) {
                actionSheetItem = actionSheetItems.get(position);
            } else {
                actionSheetItem = actionSheetItemsAlert.get(position);
            }
            onClick(actionSheetItem.getDispatch(), actionSheetItem.getNavigationDispatch());
        } else {
            // The position indexes trackTypes. The header view and the optional label and image
            // models are all updated to show the chosen type.
            trackType = trackTypes.get(position);
            activeTrackType = trackType.getTrackType();
            imageViewTrackTypes.setImageResource(trackType.getIcon().getResourceId());
            textViewTrackTypes.setText(trackType.getLabel().getText());
            if(labelTrackType != null) {
                labelTrackType.setText(trackType.getLabel().getText());
            }
            if(imageTrackType != null) {
                imageTrackType.setResourceId(trackType.getIcon().getResourceId());
            }
        }
    }
    @Override
    public void onClick(int year, int month, int day) {
        String date;
        String parameter;

        // Builds the stored date string from the picker values. The parameter keeps this raw form,
        // while the button shows the locale SHORT form produced on the next lines.
        date = DateModule.getDate(year, month, day);

        parameters.put(selector.getParameterName(), date);
        // Reformats from the yyyy-MM-dd pattern into the short locale format for display only.
        parameter = DateModule.getDate(date, "yyyy-MM-dd", DateFormat.SHORT);
        selector.setDate(parameter);
        ((Button)view).setText(parameter);
    }
    @Override
    public void onPrepared() {
        // parameters is passed as it stands, which is null when no advanced search item has been
        // bound.
        customViewModel.run(
                context,
                url,
                this,
                lastLocation,
                method,
                parameters,
                sendLoginData,
                timeLogs
        );
    }

    @Override
    public void onShareIntentUpdated(Intent shareIntent, boolean showProgressDialog, Dispatch dispatch) {
        // Three outcomes: show the progress dialog while work is running; ask for storage
        // permission (request 2) when a dispatch is returned; otherwise hide the dialog and launch
        // the share intent if one was built.
        if(showProgressDialog) {
            showProgressDialog();
        } else if(dispatch != null) {
            this.dispatch = dispatch;
            checkPermissions(REQUEST_CODE_SHARE, Manifest.permission.WRITE_EXTERNAL_STORAGE, this);
        } else {
            hideProgressDialog();
            if(shareIntent != null) {
                startActivity(shareIntent);
            }
        }
    }

    @Override
    public void onDispatchFromServerUpdated(boolean showProgressDialog, Dispatch dispatch, boolean authorizationFailed) {
        Snackbar snackbar;
        TextView textView;

        // When loading finishes, the branches are: run the returned dispatch, show an error
        // snackbar, or report an authorization failure.
        if(showProgressDialog) {
            showProgressDialog();
        } else {
            hideProgressDialog();
            if(dispatch != null) {
                onClick(dispatch, null);
            } else if(!authorizationFailed) {
                snackbar = Snackbar.make(fragmentCustomBinding.frameLayoutRoot, resources.getString(R.string.dataCouldNotBeLoaded), Snackbar.LENGTH_INDEFINITE);
                textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                // Allows the load-error message up to five lines instead of the snackbar's default
                // limit.
                textView.setMaxLines(5);
                // The action has an empty listener; tapping a Snackbar action dismisses it, so the
                // button just closes the indefinite message.
                snackbar.setAction(resources.getString(R.string.dismiss), new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                snackbar.show();
            } else {
                onAuthorizationFailed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // A drawer toggle exists only on some screens, so it is updated only when present.
        if (actionBarDrawerToggle != null) {
            actionBarDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.custom_menu, menu);
        // The menu reference is kept so that onClick(Item) can later remove itemRight.
        this.menu = menu;
        optionsMenuCreated = true;
        addNavigationItemRight();
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {

        int itemId;
        int numberOfItems;
        int i;
        Drawable drawable;
        ItemMultiline itemMultiline;
        List<Item> items;

        itemId = menuItem.getItemId();
        if(itemId == R.id.itemRight) {
            // Online lists run the right button's dispatch. Offline lists use the button to toggle
            // edit mode.
            if(!listOffline) {
                onClick(navigationBarItemRight.getDispatch(), navigationBarItemRight.getNavigationDispatch());
            } else {
                editMode = !editMode;
                items = list.getItems();
                numberOfItems = items.size();
                for(i = 0; i < numberOfItems; i++) {
                    itemMultiline = (ItemMultiline) items.get(i);
                    // Every item is updated after the toggle so that each row's error-button
                    // visibility follows the new edit mode.
                    itemMultiline.setErrorButtonVisibility();
                }
                // The icon flips between "done" while editing and "edit" otherwise, tinted with
                // the action bar tint colour.
                if(editMode) {
                    drawable = HelperModule.getColoredDrawable(R.drawable.favorites_done, actionBarTintColor, resources);
                } else {
                    drawable = HelperModule.getColoredDrawable(R.drawable.favorites_edit, actionBarTintColor, resources);
                }
                menuItem.setIcon(drawable);

            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Map setup and drawing need both the GoogleMap and a map. Without a map item, the
        // model map of a map-only screen is drawn if it has already arrived.
        if(itemMap != null) {
            setUpGoogleMap(itemMap.getMap());
            drawOnMap(itemMap.getMap());
        } else if (list == null && map != null && !skimap) {
            setUpGoogleMap(map);
            drawOnMap(map);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // With centering enabled, returning false lets the map run its default behaviour: center
        // on the marker and show its window.
        if(!disableMarkerCentering) {
            activeMarker = marker;
            return false;
        }

        // With centering disabled, taps toggle the window instead. Tapping marker A shows it;
        // tapping A again hides it and clears activeMarker. Returning true suppresses the map's
        // own centering.
        if(marker.equals(activeMarker)) {
            marker.hideInfoWindow();
            activeMarker = null;
        } else {
            marker.showInfoWindow();
            activeMarker = marker;
        }

        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        int position;
        MapItem mapItem;

        // The marker tag must hold the decimal index of its MapItem in mapItems; a tag that is not
        // numeric throws NumberFormatException.
        position = Integer.parseInt(marker.getTag().toString());
        mapItem = mapItems.get(position);
        onClick(mapItem.getDispatch(), mapItem.getNavigationDispatch());
    }
    @Override
    public void onParameterChanged(String name, String value) {
        parameters.put(name, value);
    }

    @Override
    public void onParameterChanged(String name, String value, Selector selector) {
        String type;
        int difference;
        int i;
        FrameLayoutSelectorBinding frameLayoutSelectorBinding;
        String selectorJson;
        Selector newSelector;

        type = selector.getType();
        if(type.compareToIgnoreCase("additionalIntegersSelector") == 0) {
            // The value is the requested number of rows. Example: with 2 rows and a value of "5",
            // the difference is 3, so rows are inserted at child indexes pos+3, pos+4 and pos+5.
            // With a value of "1", the difference is -1, so the child at pos+2 (the last row) is
            // removed.
            difference = Integer.parseInt(value) - secondaryIntegerSelectorCount;
            if(difference > 0) {
                for (i = 0; i < difference; i++) {
                    frameLayoutSelectorBinding = FrameLayoutSelectorBinding.inflate(getActivity().getLayoutInflater());
                    frameLayoutSelectorBinding.setCustomViewModelListener(this);
                    frameLayoutSelectorBinding.setOnClickListener(this);

                    // The Gson round trip gives each row its own copy of the template selector, so
                    // the setters below never alter the shared template.
                    selectorJson = new Gson().toJson(selector.getAdditionalIntegersSelector());
                    newSelector = new Gson().fromJson(selectorJson, Selector.class);

                    newSelector.setType("secondaryIntegerSelector");
                    newSelector.setParameterName(selector.getParameterName());
                    // The row's position is its index in secondaryIntegerSelectorValues, which
                    // onParameterChanged uses to update the right slot.
                    newSelector.setSecondaryIntegerSelectorPosition(secondaryIntegerSelectorCount);

                    frameLayoutSelectorBinding.setSelector(newSelector);
                    linearLayoutAdvancedSearch.addView(frameLayoutSelectorBinding.getRoot(), additionalIntegersSelectorPosition + 1 + secondaryIntegerSelectorCount);

                    secondaryIntegerSelectorCount++;

                    // The cast requires the template's default value to be a Double, which is
                    // truncated to an int. A null or non-Double default throws.
                    secondaryIntegerSelectorValues.add(((Double) newSelector.getDefaultValue()).intValue());
                }
            } else if(difference < 0) {
                difference = Math.abs(difference);
                for (i = 0; i < difference; i++) {
                    // Rows occupy indexes pos+1 through pos+count, so this index is always the
                    // last row.
                    linearLayoutAdvancedSearch.removeViewAt(additionalIntegersSelectorPosition + secondaryIntegerSelectorCount);
                    secondaryIntegerSelectorCount--;

                    secondaryIntegerSelectorValues.remove(secondaryIntegerSelectorValues.size() - 1);
                }
            }
            // When no rows remain, the parameter is removed entirely rather than sent empty.
            if(secondaryIntegerSelectorValues.size() != 0) {
                parameters.put(name, HelperModule.getCommaSeparatedString(secondaryIntegerSelectorValues));
            } else {
                if(parameters.containsKey(name)) {
                    parameters.remove(name);
                }
            }
        } else if(type.compareToIgnoreCase("secondaryIntegerSelector") == 0) {
            // Changes only the edited row's slot, then rebuilds the whole comma-separated value.
            // The value must parse as an int.
            secondaryIntegerSelectorValues.set(selector.getSecondaryIntegerSelectorPosition(), Integer.parseInt(value));
            parameters.put(name, HelperModule.getCommaSeparatedString(secondaryIntegerSelectorValues));
        }
    }
    @Override
    public void onBindItemChecklistCounter(FrameLayout frameLayoutChecklistCounter, ItemChecklistCounter itemChecklistCounter) {
        List<Item> headerItems;

        this.frameLayoutChecklistCounter = frameLayoutChecklistCounter;
        textViewLabelCounter = (TextView) frameLayoutChecklistCounter.findViewById(R.id.textViewLabelCounter);

        // The counter bound again (its row scrolled back into view) has counted its items already.
        if (this.itemChecklistCounter == itemChecklistCounter) {
            setPercentage(false);
            return;
        }
        this.itemChecklistCounter = itemChecklistCounter;
        // Records the list id in the "sharedPreferencesChecklist" preferences, using the id as
        // both key and value.
        SharedPreferencesModule.putString(context, "sharedPreferencesChecklist", itemChecklistCounter.getListId(), itemChecklistCounter.getListId());

        headerItems = listAdapter.getHeaderItems();
        detectCheckedItems(headerItems, 0);
        // The second call receives the header count as its starting offset, so body items are
        // numbered after the headers.
        detectCheckedItems(listAdapter.getItems(), headerItems != null ? headerItems.size() : 0);
    }
    @Override
    public void onBindItemAdvancedSearch(LinearLayout linearLayoutAdvancedSearch, ItemAdvancedSearch itemAdvancedSearch) {
        String type;
        List<Selector> selectors;
        Selector selector;
        Dispatch dispatch;
        com.fenbevio.iskilibrary.model.Button button;
        int i;
        String[] spinnerItems;
        String title;

        // The first bind builds the defaults. Later binds into the same view return early, so the
        // user's current choices are not reset; a reloaded screen's new view builds them anew.
        if(parameters != null && this.linearLayoutAdvancedSearch == linearLayoutAdvancedSearch) {
            return;
        }

        this.linearLayoutAdvancedSearch = linearLayoutAdvancedSearch;
        parameters = new HashMap<>();
        selectors = itemAdvancedSearch.getItems();
        for(int i2 = 0; i2 < selectors.size(); i2++) {
            selector = selectors.get(i2);
            type = selector.getType();
            // Each selector type seeds its parameter. Integer selectors fall back to the minimum
            // value when no default is given.
            if(type.compareToIgnoreCase("integerSelector") == 0) {
                Object defValue = selector.getDefaultValue();
                if(defValue != null) {
                    parameters.put(selector.getParameterName(), String.valueOf(defValue));
                } else {
                    parameters.put(selector.getParameterName(), String.valueOf(selector.getMinimumValue()));
                }
            } else if(type.compareToIgnoreCase("additionalIntegersSelector") == 0) {
                // Records where the row group starts and starts an empty value list, with no rows
                // counted; no parameter is set until rows are added.
                additionalIntegersSelectorPosition = i2;
                secondaryIntegerSelectorValues = new ArrayList<>();
                secondaryIntegerSelectorCount = 0;
            } else if(type.compareToIgnoreCase("stringSelector") == 0) {
                Object defValue = selector.getDefaultValue();
                if(defValue != null) {
                    parameters.put(selector.getParameterName(), String.valueOf(defValue));
                } else if((selector.getLabelTitle() == null) || selector.getLabelTitle().getText() == null) {
                    parameters.put(selector.getParameterName(), selector.getKeys()[0]);
                } else {
                    if(selector.getLabelTitle().getColor() != 0) {
                        selector.setForegroundColor(selector.getLabelTitle().getColor());
                    }
                    title = selector.getLabelTitle().getText();
                    spinnerItems = selector.getSpinnerItems();
                    // With a title, the key at the same index as the matching spinner text is
                    // used. If nothing matches, the parameter stays unset.
                    for (i = 0; i < spinnerItems.length; i++) {
                        if(title.compareTo(spinnerItems[i]) == 0) {
                            parameters.put(selector.getParameterName(), selector.getKeys()[i]);
                            break;
                        }
                    }
                }
                // The title has been used to pick the default, so it is cleared from the selector
                // afterwards.
                selector.setLabelTitle(null);
            } else if(type.compareToIgnoreCase("calendarSelector") == 0) {
                Object defValue = selector.getDefaultValue();
                if(defValue != null) {
                    parameters.put(selector.getParameterName(), String.valueOf(defValue));
                } else {
                    parameters.put(selector.getParameterName(), DateModule.getCurrentDate());
                }
            } else if(type.compareToIgnoreCase("boolSelector") == 0) {
                Object defValue = selector.getDefaultValue();
                if(defValue != null) {
                    String defaultValueString = String.valueOf(defValue);
                    parameters.put(selector.getParameterName(), defaultValueString);
                    // Only a default that parses as true switches the toggle on; any other string
                    // leaves its state unchanged.
                    if(Boolean.parseBoolean(defaultValueString)) {
                        selector.setState(true);
                    }
                } else {
                    parameters.put(selector.getParameterName(), String.valueOf(false));
                }
            } else if(type.compareToIgnoreCase("searchButton") == 0) {
                button = selector.getButton();
                dispatch = button.getDispatch();
                if(dispatch != null) {
                    // The search button's dispatch, or else its navigation dispatch, receives this
                    // same parameters map object.
                    dispatch.setParameters(parameters);
                } else {
                    button.getNavigationDispatch().setParameters(parameters);
                }
            }
        }
    }

    /*
     * Binds two kinds of list items into this fragment: a tracking header with a track-type selector
     * and start, stop and camera buttons, and an embedded Google map. The header binding runs once per
     * view (guarded by viewBound), shows the start or stop controls depending on whether
     * TrackingService is already running, and collects placeholder labels from the adapter's header
     * and body items so that tracking values can be written into them. The chosen track type's label
     * and icon objects are kept in fields so that a later bind can carry them over. Map binding stores
     * the item, keeps the current camera when a map was bound before, drives the MapView lifecycle by
     * hand, and receives the GoogleMap through the OnMapReadyCallback this fragment implements.
     *
     * Implements the view, dialog, map, sensor and permission callback interfaces itself, so those
     * components report straight back to this fragment.
     */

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
                        // and currentPosition 65000 pass 65 seconds to createMinutesSecondsText
                        // and set progress to 65000.
                        long duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
                        // A zero duration is ignored, so the seek-bar max is never set to zero.
                        if (duration == 0) {
                            return;
                        } else if (seekBarDuration.getMax() == duration) {
                            long currentDuration = metadata.getLong("currentPosition");
                            textViewDuration.setText(createMinutesSecondsText(currentDuration / 1000));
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
                                textViewDuration.setText(createMinutesSecondsText(currentDuration / 1000));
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
        if (mediaControllerCompat != null) {
            mediaControllerCompat.unregisterCallback(mediaControllerCompatCallback);
        }
        if (mediaBrowserCompat != null) {
            mediaBrowserCompat.disconnect();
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
        // Binding happens only when isServiceRunning is set, and onStop unbinds on the same flag.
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
                checkPermissions(REQUEST_CODE_CAMERA, Manifest.permission.CAMERA, CustomFragment.this);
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
        // Unbinding also removes pending updateView callbacks from the handler. Both happen
        // whenever a bind was asked for, also one not yet connected.
        if (isServiceRunning) {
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

    /*
     * Builds and keeps current a list screen whose label texts carry placeholder tokens that get
     * filled with track, live tracking, user location and unit data. The detect methods scan the item
     * list once. Offline track labels are filled in place there and then. Live labels are recorded
     * with their adapter position, in changingLabels or in the start-date and duration slots. The
     * update methods rebuild each text from the recorded template and call notifyItemChanged on
     * listAdapter. listAdapter must therefore be set by the non-pager branch of initializeRecyclerView
     * before any update runs.
     *
     * Registers itself as the click, dialog, map, marker, sensor, permission and view-model listener.
     * ListAdapter is handed this fragment for both of its listener arguments, so row and dialog clicks
     * come back here.
     */

    // Offline track placeholder labels
    private void detectOfflineTrackPlaceholderLabels(List<Item> items, Track track) {
        // A null list means nothing to fill, so no label is touched.
        if (items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);

            // Only multiline items are scanned, and the type name is compared without case, so
            // "Multiline" also matches.
            if (item.getItemType().compareToIgnoreCase("multiline") == 0) {
                ItemMultiline itemMultiline = (ItemMultiline) item;

                List<Label> labels = itemMultiline.getLines();

                if (labels != null) {
                    for (int j = 0; j < labels.size(); j++) {
                        Label label = labels.get(j);

                        if (label != null) {
                            String text = label.getText();

                            if (text != null) {
                                // The short contains checks only gate the work. Each replace uses
                                // the full token, so a label with several tokens gets every one of
                                // them filled in turn.
                                if (text.contains("IM_OFFLINE_TRACK")) {
                                    if (text.contains("START_DATE")) {
                                        // The start date string is parsed with the given ISO-like
                                        // pattern before formatting, with style argument 2.
                                        text = text.replace("IM_OFFLINE_TRACK_START_DATE", DateModule.getDateTime(track.getStartdate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", 2));
                                    }

                                    if (text.contains("DURATION")) {
                                        text = text.replace("IM_OFFLINE_TRACK_DURATION", createDurationText(track.getDuration()));
                                    }

                                    if (text.contains("DISTANCE_TOTAL")) {
                                        // Track distances are multiplied by 1000 before
                                        // formatting, so a value of 2.5 is passed to getDistance
                                        // as 2500. Altitudes and speeds below are passed
                                        // unchanged.
                                        text = text.replace("IM_OFFLINE_TRACK_DISTANCE_TOTAL", UnitsModule.getInstance(context).getDistance(track.getDistance() * 1000.0f));
                                    }

                                    if (text.contains("DISTANCE_UP")) {
                                        text = text.replace("IM_OFFLINE_TRACK_DISTANCE_UP", UnitsModule.getInstance(context).getDistance(track.getDistance_up() * 1000.0f));
                                    }

                                    if (text.contains("DISTANCE_DOWN")) {
                                        text = text.replace("IM_OFFLINE_TRACK_DISTANCE_DOWN", UnitsModule.getInstance(context).getDistance(track.getDistance_down() * 1000.0f));
                                    }

                                    if (text.contains("ALTITUDE_UP")) {
                                        text = text.replace("IM_OFFLINE_TRACK_ALTITUDE_UP", UnitsModule.getInstance(context).getAltitude(track.getAltitude_up()));
                                    }

                                    if (text.contains("ALTITUDE_DOWN")) {
                                        text = text.replace("IM_OFFLINE_TRACK_ALTITUDE_DOWN", UnitsModule.getInstance(context).getAltitude(track.getAltitude_down()));
                                    }

                                    if (text.contains("ALTITUDE_MAX")) {
                                        text = text.replace("IM_OFFLINE_TRACK_ALTITUDE_MAX", UnitsModule.getInstance(context).getAltitude(track.getHighest_point()));
                                    }

                                    if (text.contains("SPEED_AVERAGE")) {
                                        text = text.replace("IM_OFFLINE_TRACK_SPEED_AVERAGE", UnitsModule.getInstance(context).getSpeed(track.getSpeed_avg()));
                                    }

                                    if (text.contains("SPEED_MAX")) {
                                        text = text.replace("IM_OFFLINE_TRACK_SPEED_MAX", UnitsModule.getInstance(context).getSpeed(track.getSpeed_max()));
                                    }

                                    // Writes the filled text back into the label itself, so the
                                    // tokens are gone after this and a second call finds nothing
                                    // to replace.
                                    label.setText(text);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Tracking placeholder labels
    private void detectTrackingPlaceholderLabels(List<Item> items, int listItemPosition) {
        if (items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);

            // Same scan as for offline tracks, but labels are only recorded here, not filled. The
            // position i + listItemPosition is the adapter index. For example, item 2 of a block
            // starting at 3 is recorded as position 5.
            if (item.getItemType().compareToIgnoreCase("multiline") == 0) {
                ItemMultiline itemMultiline = (ItemMultiline) item;

                List<Label> labels = itemMultiline.getLines();

                if (labels != null) {
                    for (int j = 0; j < labels.size(); j++) {
                        Label label = labels.get(j);

                        if (label != null) {
                            String text = label.getText();

                            if (text != null) {
                                if (text.contains("IM_TRACKING")) {
                                    // A text holding both START_DATE and DURATION is recorded only
                                    // as the start-date label, because the inner else-if is
                                    // skipped.
                                    if (text.contains("START_DATE") || text.contains("DURATION")) {
                                        if (text.contains("START_DATE")) {
                                            changingLabelStartDate = new ChangingLabel(label, i + listItemPosition, text);
                                        } else if (text.contains("DURATION")) {
                                            changingLabelDuration = new ChangingLabel(label, i + listItemPosition, text);
                                        }
                                    } else {
                                        // Every other IM_TRACKING label joins the shared list that
                                        // updateTrackingPlaceholderLabels walks.
                                        changingLabels.add(new ChangingLabel(label, i + listItemPosition, text));
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (item.getItemType().compareToIgnoreCase("map") == 0) {
                mapItemPosition = i + listItemPosition;
            }
        }
    }

    private void updateTrackingPlaceholderLabelStartDate(long startDateTimeInMilliSeconds) {
        // Starts from the text recorded at detection, not from the label's current text, so the
        // token is still present on every refresh.
        String text = changingLabelStartDate.getText();

        // A start time of 0 counts as not started, and the token becomes empty.
        if (startDateTimeInMilliSeconds != 0) {
            text = text.replace("IM_TRACKING_START_DATE", DateModule.getDateTime(startDateTimeInMilliSeconds, 2));
        } else {
            text = text.replace("IM_TRACKING_START_DATE", "");
        }

        changingLabelStartDate.getLabel().setText(text);

        listAdapter.notifyItemChanged(changingLabelStartDate.getPosition());
    }

    private void updateTrackingPlaceholderLabelDuration(long startDateTimeInMilliSeconds) {
        String text = changingLabelDuration.getText();

        if (startDateTimeInMilliSeconds != 0) {
            // Elapsed time is measured up to now. Integer division drops the milliseconds, so a
            // gap of 65,999 ms shows as 65 seconds, "00:01:05".
            long endDateTimeInMilliSeconds = System.currentTimeMillis();

            long durationInSeconds = (endDateTimeInMilliSeconds - startDateTimeInMilliSeconds) / 1000;

            String duration = createDurationText(durationInSeconds);

            text = text.replace("IM_TRACKING_DURATION", duration);
        } else {
            // Before tracking starts the label shows a zero duration in the same HH:MM:SS shape
            // that createDurationText produces.
            text = text.replace("IM_TRACKING_DURATION", "00:00:00");
        }

        changingLabelDuration.getLabel().setText(text);

        listAdapter.notifyItemChanged(changingLabelDuration.getPosition());
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits. For example, 3725
     * gives 1 hour, then 125 % 60 gives 2 minutes and 5 seconds, so the result is "01:02:05".
     * Hours are not capped, so 360000 seconds gives "100:00:00".
     */
    private String createDurationText(long durationInSeconds) {
        int hours = (int) (durationInSeconds / 3600);
        durationInSeconds = durationInSeconds % 3600;

        int minutes = (int) (durationInSeconds / 60);
        durationInSeconds = durationInSeconds % 60;

        long seconds = durationInSeconds;

        StringBuilder text = new StringBuilder();

        if (hours < 10) {
            text.append("0");
        }

        text.append(hours);
        text.append(":");

        if (minutes < 10) {
            text.append("0");
        }

        text.append(minutes);
        text.append(":");

        if (seconds < 10) {
            text.append("0");
        }

        text.append(seconds);

        return text.toString();
    }

    /**
     * Minutes and seconds only, with minutes not capped at 59. For example, 125 gives "02:05" and
     * 3725 gives "62:05".
     */
    private String createMinutesSecondsText(long durationInSeconds) {
        int minutes = (int) (durationInSeconds / 60);
        durationInSeconds = durationInSeconds % 60;

        long seconds = durationInSeconds;

        StringBuilder text = new StringBuilder();

        if (minutes < 10) {
            text.append("0");
        }

        text.append(minutes);
        text.append(":");

        if (seconds < 10) {
            text.append("0");
        }

        text.append(seconds);

        return text.toString();
    }

    /**
     * Refills every recorded label from its template with the latest TrackingItem values, then
     * notifies each recorded position. Unlike the offline track values, distances are passed to
     * getDistance without scaling.
     */
    private void updateTrackingPlaceholderLabels(TrackingItem trackingItem) {
        for (int i = 0; i < changingLabels.size(); i++) {
            ChangingLabel changingLabel = changingLabels.get(i);

            String text = changingLabel.getText();

            // Each token is tested and replaced on its own, so one label may mix several values.
            // No token is a substring of another, so the order of the checks does not matter.
            if (text.contains("IM_TRACKING_DISTANCE_TOTAL")) {
                text = text.replace("IM_TRACKING_DISTANCE_TOTAL", UnitsModule.getInstance(context).getDistance(trackingItem.getDistanceTotal()));
            }

            if (text.contains("IM_TRACKING_DISTANCE_UP")) {
                text = text.replace("IM_TRACKING_DISTANCE_UP", UnitsModule.getInstance(context).getDistance(trackingItem.getDistanceUp()));
            }

            if (text.contains("IM_TRACKING_DISTANCE_DOWN")) {
                text = text.replace("IM_TRACKING_DISTANCE_DOWN", UnitsModule.getInstance(context).getDistance(trackingItem.getDistanceDown()));
            }

            if (text.contains("IM_TRACKING_ALTITUDE_CURRENT")) {
                text = text.replace("IM_TRACKING_ALTITUDE_CURRENT", UnitsModule.getInstance(context).getAltitude(trackingItem.getAltitudeCurrent()));
            }

            if (text.contains("IM_TRACKING_ALTITUDE_UP")) {
                text = text.replace("IM_TRACKING_ALTITUDE_UP", UnitsModule.getInstance(context).getAltitude(trackingItem.getAltitudeUp()));
            }

            if (text.contains("IM_TRACKING_ALTITUDE_DOWN")) {
                text = text.replace("IM_TRACKING_ALTITUDE_DOWN", UnitsModule.getInstance(context).getAltitude(trackingItem.getAltitudeDown()));
            }

            if (text.contains("IM_TRACKING_SPEED_CURRENT")) {
                text = text.replace("IM_TRACKING_SPEED_CURRENT", UnitsModule.getInstance(context).getSpeed(trackingItem.getSpeedCurrent()));
            }

            if (text.contains("IM_TRACKING_SPEED_AVERAGE")) {
                text = text.replace("IM_TRACKING_SPEED_AVERAGE", UnitsModule.getInstance(context).getSpeed(trackingItem.getSpeedAverage()));
            }

            if (text.contains("IM_TRACKING_SPEED_MAX")) {
                text = text.replace("IM_TRACKING_SPEED_MAX", UnitsModule.getInstance(context).getSpeed(trackingItem.getSpeedMax()));
            }

            changingLabel.getLabel().setText(text);

            listAdapter.notifyItemChanged(changingLabel.getPosition());
        }
    }

    // User location placeholder labels
    private void detectUserLocationPlaceholderLabels(List<Item> items, int listItemPosition) {
        // Only the main label of "text" items is checked. Matches go into the same changingLabels
        // list as the tracking labels.
        if (items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);

            if (item.getItemType().compareToIgnoreCase("text") == 0) {
                ItemText itemText = (ItemText) item;

                Label label = itemText.getTextMain();

                if (label != null) {
                    String text = label.getText();

                    if (text != null) {
                        if (text.contains("IM_USER")) {
                            changingLabels.add(new ChangingLabel(label, i + listItemPosition, text));
                        }
                    }
                }
            }
        }
    }

    // User location placeholder labels - Initialize
    private void initializeUserLocationPlaceholderLabels() {
        // Shows "-" for every user position token until a location arrives. The text recorded at
        // detection is kept, so a later updateUserLocationPlaceholderLabels can still find the
        // tokens.
        for (int i = 0; i < changingLabels.size(); i++) {
            ChangingLabel changingLabel = changingLabels.get(i);

            String text = changingLabel.getText();

            // "IM_USER_LATITUDE" does not occur inside "IM_USER_FORMATTED_LATITUDE", so plain and
            // formatted tokens are replaced independently.
            if (text.contains("IM_USER_LATITUDE")) {
                text = text.replace("IM_USER_LATITUDE", "-");
            }

            if (text.contains("IM_USER_LONGITUDE")) {
                text = text.replace("IM_USER_LONGITUDE", "-");
            }

            if (text.contains("IM_USER_FORMATTED_LATITUDE")) {
                text = text.replace("IM_USER_FORMATTED_LATITUDE", "-");
            }

            if (text.contains("IM_USER_FORMATTED_LONGITUDE")) {
                text = text.replace("IM_USER_FORMATTED_LONGITUDE", "-");
            }

            changingLabel.getLabel().setText(text);

            listAdapter.notifyItemChanged(changingLabel.getPosition());
        }
    }

    private void updateUserLocationPlaceholderLabels(Location location) {
        for (int i = 0; i < changingLabels.size(); i++) {
            ChangingLabel changingLabel = changingLabels.get(i);

            String text = changingLabel.getText();

            if (text.contains("IM_USER_LATITUDE")) {
                // Raw values come from String.valueOf on the double coordinates. The formatted
                // variants go through HelperModule.getLatitude and getLongitude.
                text = text.replace("IM_USER_LATITUDE", String.valueOf(location.getLatitude()));
            }

            if (text.contains("IM_USER_LONGITUDE")) {
                text = text.replace("IM_USER_LONGITUDE", String.valueOf(location.getLongitude()));
            }

            if (text.contains("IM_USER_FORMATTED_LATITUDE")) {
                text = text.replace("IM_USER_FORMATTED_LATITUDE", HelperModule.getLatitude(location.getLatitude()));
            }

            if (text.contains("IM_USER_FORMATTED_LONGITUDE")) {
                text = text.replace("IM_USER_FORMATTED_LONGITUDE", HelperModule.getLongitude(location.getLongitude()));
            }

            changingLabel.getLabel().setText(text);

            listAdapter.notifyItemChanged(changingLabel.getPosition());
        }
    }

    // Unit items
    private void detectUnitItems(List<Item> items) {
        if (items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);

            // String.matches needs the whole type to fit the pattern. For example,
            // "useSystemUnits" matches, but "useSystemUnitsX" does not.
            if (item instanceof ItemMultiline) {
                NavigationDispatch navigationDispatch = item.getNavigationDispatch();

                if (navigationDispatch != null) {
                    String type = navigationDispatch.getType();

                    if (type != null) {
                        if (type.matches("use.*Units")) {
                            unitItems.add((ItemMultiline) item);
                        }
                    }
                }
            }
        }
    }

    private void updateUnitItems() {
        // Reads the saved units choice. When none is saved yet, the item whose type is
        // "useSystemUnits" gets the checkmark.
        String units = SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", "units");

        if (units == null) {
            units = "useSystemUnits";
        }

        for (int i = 0; i < unitItems.size(); i++) {
            ItemMultiline itemMultiline = unitItems.get(i);

            NavigationDispatch navigationDispatch = itemMultiline.getNavigationDispatch();

            // The comparison is exact and case-sensitive. Just the item whose dispatch type equals
            // the saved value shows the checkmark, and all others are hidden. Only models are
            // changed here, and the adapter is not notified.
            if (navigationDispatch.getType().compareTo(units) == 0) {
                itemMultiline.setCheckmarkVisibility(View.VISIBLE);
            } else {
                itemMultiline.setCheckmarkVisibility(View.GONE);
            }
        }
    }

    // Offline favorites
    private void detectOfflineFavorites() {
        // Looks at the navigation bar item that HelperModule returns for the false argument, and
        // acts only when its dispatch type is addOrRemoveFromOfflineFavorites, compared without
        // case.
        NavigationBarItem navigationBarItem = HelperModule.getNavigationBarItem(customViewModel.getCustomModel(), false);

        if (navigationBarItem != null) {
            NavigationDispatch navigationDispatch = navigationBarItem.getNavigationDispatch();

            if (navigationDispatch != null && navigationDispatch.getType().compareToIgnoreCase("addOrRemoveFromOfflineFavorites") == 0) {
                DataFavorite dataFavorite;

                // An item counts as a favorite when a preference exists under the dispatch list id
                // and item id. That choice picks between the two DataFavorite variants whose image
                // is taken.
                if (SharedPreferencesModule.getString(context, navigationDispatch.getListId(), navigationDispatch.getItemId()) == null) {
                    dataFavorite = navigationDispatch.getDataNotFavorite();
                } else {
                    dataFavorite = navigationDispatch.getDataIsFavorite();
                    // Only ever set to true here, never reset to false.
                    isOfflineFavorite = true;
                }

                if (dataFavorite != null) {
                    Image image = dataFavorite.getImage();

                    if (image != null) {
                        navigationBarItemRightOfflineFavoriteResourceId = image.getResourceId();
                        navigationBarItemRightOfflineFavoriteColor = image.getColor();
                    }
                }
            }
        }
    }

    // RecyclerView
    private void initializeRecyclerView(RecyclerView recyclerView, com.fenbevio.iskilibrary.custom.model.List list, boolean isInViewPager) {
        // Every list gets a LinearLayoutManagerCustom and dividers chosen by addDivider from the
        // list model.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManagerCustom linearLayoutManagerCustom = new LinearLayoutManagerCustom(context);
        recyclerView.setLayoutManager(linearLayoutManagerCustom);

        addDivider(recyclerView, list);

        // Pager adapters are created without being kept, so placeholder updates never reach them.
        // Only the non-pager adapter is stored and wired to pull-to-refresh.
        if (isInViewPager) {
            recyclerView.setAdapter(new ListAdapter(list, this, this));
        } else {
            listAdapter = new ListAdapter(list, this, this);
            recyclerView.setAdapter(listAdapter);

            fragmentCustomBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh repeats the last request with the saved url, parameters and
                    // method.
                    reload(url, parameters, method);
                }
            });
        }
    }

    // SearchView
    private void initializeSearchView(String searchUrl, String queryHint) {
        // Keeps the search field expanded instead of collapsed to an icon.
        fragmentCustomBinding.searchView.setIconifiedByDefault(false);

        if (queryHint != null) {
            fragmentCustomBinding.searchView.setQueryHint(queryHint);
        }

        fragmentCustomBinding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                fragmentCustomBinding.searchView.clearFocus();

                if (searchUrl != null) {
                    searchText = text;
                    reload(searchUrl, null, "get");
                }

                // Returning false leaves the submit unhandled for SearchView, so its default
                // handling still runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                if (searchUrl == null) {
                    searchText = text;

                    onMapDrawn = false;

                    if (listAdapter != null) {
                        listAdapter.getFilter().filter(text);
                    }

                    if (listAdapters != null) {
                        for (ListAdapter listAdapter : listAdapters.values()) {
                            listAdapter.getFilter().filter(text);
                        }
                    }
                }

                return true;
            }
        });

        // The search field is hidden until this setup has run.
        fragmentCustomBinding.searchView.setVisibility(View.VISIBLE);
    }

    /*
     * Builds a screen's chrome and lists from the model held by CustomViewModel. It installs the
     * binding's toolbar as the activity's support action bar, applies the model's title, background
     * and tint colors, and wires the left navigation button, which may become a side-panel drawer
     * toggle. The right menu item is filled by addNavigationItemRight, which does nothing until both
     * the options menu and the action bar are ready. Bottom toolbar buttons become TabLayouts whose
     * selections go back through onClick with each button's dispatch data. Sorted list adapters are
     * cached per order and field, and static fields share the right icon between tab-content
     * fragments.
     */

    /**
      * Builds the action bar from the model, then calls addNavigationItemRight. Because of the checks
      * at its start, the right item appears on whichever of this method and menu creation runs last.
      */
    private void initializeActionBar()
    {
        ((AppCompatActivity)getActivity()).setSupportActionBar(fragmentCustomBinding.toolbar);
        actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();

        // Tab content gets no up arrow and only records its right-item image. Only the visible tab
        // writes the static fields, so the last visible tab decides what every tab shows.
        if (isTabContent)
        {
            NavigationBarItem navigationBarItem = HelperModule.getNavigationBarItem(customViewModel.getCustomModel(), false);

            if (navigationBarItem != null)
            {
                Image image = navigationBarItem.getImage();

                if (image != null)
                {
                    resourceIdNavigationItemRight = image.getResourceId();
                    bitmapNavigationItemRight = customViewModel.getBitmapNavigationItemRight();

                    if (isVisibleToUser)
                    {
                        resourceIdNavigationItemRightGlobal = resourceIdNavigationItemRight;
                        bitmapNavigationItemRightGlobal = bitmapNavigationItemRight;
                    }
                }
            }
        } else
        {
            // A screen that is not a tab shows the home button as an up affordance.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        BaseApplication baseApplication = (BaseApplication)getActivity().getApplication();
        Label label = HelperModule.getNavigationBarLabelScreenTitle(customViewModel.getCustomModel());

        if (label != null)
        {
            String text = label.getText();

            if (text != null)
            {
                int color = label.getColor();
                // The color goes to the application even when it is 0. Here 0 means no color, so the title
                // is only wrapped in a full-length ForegroundColorSpan when the color is nonzero.
                baseApplication.setActionBarTextColor(color);

                if (color != 0)
                {
                    SpannableString styledText = new SpannableString(text);
                    styledText.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    actionBar.setTitle(styledText);
                } else
                { actionBar.setTitle(text); }
            } else
            { actionBar.setTitle(""); }
        } else
        { actionBar.setTitle(""); }

        int backgroundColor = HelperModule.getNavigationBarBackgroundColor(customViewModel.getCustomModel());
        baseApplication.setActionBarBackgroundColor(backgroundColor);

        // A background color of 0 leaves the theme's action bar background in place.
        if (backgroundColor != 0)
        { actionBar.setBackgroundDrawable(new ColorDrawable(backgroundColor)); }

        actionBarTintColor = HelperModule.getNavigationBarTintColor(customViewModel.getCustomModel());
        baseApplication.setActionBarTintColor(actionBarTintColor);

        // Only the first ImageButton child is tinted, because the loop breaks after it. SRC_ATOP keeps
        // the icon's alpha and replaces its color.
        if (actionBarTintColor != 0)
        {
            for (int i = 0; i < fragmentCustomBinding.toolbar.getChildCount(); i++)
            {
                View childView = fragmentCustomBinding.toolbar.getChildAt(i);

                if (childView instanceof ImageButton)
                {
                    ImageButton imageButton = (ImageButton)childView;
                    imageButton.getDrawable().setColorFilter(actionBarTintColor, PorterDuff.Mode.SRC_ATOP);

                    break;
                }
            }
        }

        final NavigationBarItem navigationBarItemLeft = HelperModule.getNavigationBarItem(customViewModel.getCustomModel(), true);

        fragmentCustomBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no left item in the model, the left button simply finishes the activity.
                if (navigationBarItemLeft == null)
                { getActivity().finish(); } else
                {
                    CustomFragment.this.onClick(navigationBarItemLeft.getDispatch(),
                            navigationBarItemLeft.getNavigationDispatch());
                }
            }
        });

        // Must be set before the call below, because addNavigationItemRight returns early while it is
        // false.
        actionBarInitialized = true;

        addNavigationItemRight();

        // Ten taps on the toolbar open the developer options
        fragmentCustomBinding.toolbar.setOnClickListener(new View.OnClickListener()
        {
            // The count lives in this listener and is never reset by time, so taps spread over any
            // period add up. It returns to 0 after each tenth tap.
            int count;

            @Override
            public void onClick(View v)
            {
                count++;

                if (count >= 10)
                {
                    count = 0;
                    Intent intent = new Intent(context, DeveloperOptionsActivity.class);
                    startActivity(intent);
                }
            }
        });

        fragmentCustomBinding.toolbar.setVisibility(View.VISIBLE);

        // Left items whose navigation dispatch type does not start with "sidePanel" keep the default
        // icon and stop here. Only side-panel items get a drawer toggle or a custom icon.
        if (navigationBarItemLeft == null || navigationBarItemLeft.
                getNavigationDispatch() == null || !navigationBarItemLeft.
                getNavigationDispatch().getType().startsWith("sidePanel"))
        { return; }

        Image image = navigationBarItemLeft.getImage();

        // With no image or no resource id, an ActionBarDrawerToggle draws its own indicator, tinted
        // with the image color only when an image with a nonzero color exists.
        if (image == null || image.getResourceId() == -1)
        {
            actionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(),
                    fragmentCustomBinding.drawerLayout, R.string.appName, R.string.appName);

            if (image != null && image.getColor() != 0)
            { actionBarDrawerToggle.getDrawerArrowDrawable().setColor(image.getColor()); }

            // syncState is posted to the drawer layout's queue so that it runs after the current setup
            // pass and not in the middle of it.
            fragmentCustomBinding.drawerLayout.post(new Runnable()
            {
                @Override
                public void run()
                { actionBarDrawerToggle.syncState(); }
            });

            fragmentCustomBinding.drawerLayout.addDrawerListener(actionBarDrawerToggle);
        } else
        {
            // A composite image, made of corner and center sub-images, is laid out in a hidden frame and
            // captured as a bitmap, because setNavigationIcon takes only one drawable.
            if (image.getImageTopLeft() != null || image.getImageTopRight() != null ||
                    image.getImageBottomLeft() != null || image.getImageBottomRight() != null ||
                    image.getImageCenter() != null)
            {
                final ViewTreeObserver viewTreeObserver = fragmentCustomBinding.imageViewNavigationBarItemLeft.
                        getRoot().getViewTreeObserver();

                // The composed image is rendered into a bitmap and used as navigation icon
                viewTreeObserver.addOnDrawListener(new ViewTreeObserver.OnDrawListener()
                {
                    @Override
                    public void onDraw()
                    {
                        // Each draw rebuilds the frame's drawing cache and copies it into a new bitmap, which
                        // then becomes the navigation icon.
                        fragmentCustomBinding.frameLayoutNavigationBarItemLeft.setDrawingCacheEnabled(true);
                        fragmentCustomBinding.frameLayoutNavigationBarItemLeft.buildDrawingCache();
                        Bitmap bitmap = Bitmap.createBitmap(fragmentCustomBinding.frameLayoutNavigationBarItemLeft.getDrawingCache());

                        BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
                        fragmentCustomBinding.toolbar.setNavigationIcon(bitmapDrawable);
                        final ViewTreeObserver.OnDrawListener onDrawListener = this;
                        // The listener is removed through the handler 100 ms later and not inside onDraw
                        // itself. Draws inside that window render the icon again. The handler must already
                        // exist when this runs.
                        handler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            { viewTreeObserver.removeOnDrawListener(onDrawListener); }
                        }, 100);
                    }
                });

                // Fills the image view inside the captured frame. The icon appears once this view has been
                // drawn and the listener above fires.
                fragmentCustomBinding.imageViewNavigationBarItemLeft.setImage(image);
                fragmentCustomBinding.imageViewNavigationBarItemLeft.setDefaultWidth(RecyclerView.LayoutParams.WRAP_CONTENT);
                fragmentCustomBinding.imageViewNavigationBarItemLeft.setDefaultHeight(RecyclerView.LayoutParams.WRAP_CONTENT);
            } else
            {
                // A plain resource icon is used as it is when its color is 0, and otherwise is tinted
                // through HelperModule.
                if (image.getColor() == 0)
                { fragmentCustomBinding.toolbar.setNavigationIcon(image.getResourceId()); } else
                {
                    Drawable navigationIcon = HelperModule.getColoredDrawable(image.getResourceId(),
                            image.getColor(), resources);
                    fragmentCustomBinding.toolbar.setNavigationIcon(navigationIcon);
                }
            }
        }
    }

    /**
      * Only one drawer RecyclerView exists. The left list wins when both lists are given. A
      * right-only list moves the drawer's gravity to END so it slides in from the right. With neither
      * list, the drawer is locked closed so it cannot be opened by swiping.
      */
    private void initializeNavigationDrawer(final com.fenbevio.iskilibrary.custom.model.List navigationDrawerList,
            final com.fenbevio.iskilibrary.custom.model.List rightNavigationDrawerList)
    {
        if (navigationDrawerList == null && rightNavigationDrawerList == null)
        { fragmentCustomBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); } else
        {
            if (navigationDrawerList != null)
            { initializeRecyclerView(fragmentCustomBinding.recyclerViewNavigationDrawer, navigationDrawerList, true); } else
            {
                DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams)fragmentCustomBinding.
                        recyclerViewNavigationDrawer.getLayoutParams();
                layoutParams.gravity = GravityCompat.END;
                fragmentCustomBinding.recyclerViewNavigationDrawer.setLayoutParams(layoutParams);

                initializeRecyclerView(fragmentCustomBinding.recyclerViewNavigationDrawer, rightNavigationDrawerList, true);
            }
        }
    }

    /**
      * Any model color of 0 falls back to the matching toolBar color resource.
      */
    private void initializeToolbar(LinearLayout linearLayout, ToolBar toolBarModel)
    {
        int backgroundColor;
        if ((backgroundColor = toolBarModel.getBackgroundColor()) == 0)
        { backgroundColor = ContextCompat.getColor(linearLayout.getContext(), R.color.toolBarBackgroundColor); }
        linearLayout.setBackgroundColor(backgroundColor);

        int foregroundColor;
        if ((foregroundColor = toolBarModel.getForegroundColor()) == 0)
        { foregroundColor = ContextCompat.getColor(linearLayout.getContext(), R.color.toolBarForegroundColor); }

        int selectedColor;
        if ((selectedColor = toolBarModel.getSelectedColor()) == 0)
        { selectedColor = ContextCompat.getColor(linearLayout.getContext(), R.color.toolBarSelectedColor); }

        final List<ToolBarItem> items = toolBarModel.getItems();
        ToolBarItem item;

        // Items are added in model order. A flexibleSpace becomes an empty frame with weight 1 that
        // takes a share of the leftover width, and a button group becomes a TabLayout. An item with
        // neither adds nothing.
        for (int i = 0; i < items.size(); i++)
        {
            item = items.get(i);

            Object flexibleSpace = item.getFlexibleSpace();
            List<com.fenbevio.iskilibrary.model.Button> segmentedControl = item.getSegmentedControl();
            List<com.fenbevio.iskilibrary.model.Button> buttons = item.getButtons();

            if (flexibleSpace != null)
            {
                FrameLayout frameLayout = new FrameLayout(linearLayout.getContext());
                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1));
                linearLayout.addView(frameLayout);
            } else if (segmentedControl != null || buttons != null)
            {
                TabLayout tabLayout = new TabLayout(linearLayout.getContext());

                tabLayout.setTabTextColors(foregroundColor, foregroundColor);

                final String tag;

                // Plain buttons hide the selection indicator by setting its height to 0, while a segmented
                // control shows the selected segment in the selected color. The tag records which kind
                // each tab belongs to.
                if (buttons != null)
                {
                    tabLayout.setSelectedTabIndicatorHeight(0);
                    tag = "buttons";
                }
                else
                {
                    tabLayout.setSelectedTabIndicatorColor(selectedColor);
                    tag = "segmentedControl";
                    // The segmented control list is reused under the buttons name, so the loop below handles
                    // both kinds.
                    buttons = segmentedControl;
                }

                linearLayout.addView(tabLayout);

                TabLayout.Tab tab;
                Image image;
                Label label;

                for (int j = 0; j < buttons.size(); j++)
                {
                    com.fenbevio.iskilibrary.model.Button button = buttons.get(j);

                    tab = tabLayout.newTab();
                    tab.setTag(tag);
                    label = button.getLabel();

                    if (label != null)
                    { tab.setText(label.getText()); }

                    image = button.getImage();

                    if (image != null)
                    {
                        int resourceId = image.getResourceId();
                        if (resourceId != -1)
                        {
                            tab.setIcon(resourceId);
                            // mutate keeps the color filter from reaching other users of the same drawable
                            // resource.
                            tab.getIcon().mutate().setColorFilter(foregroundColor, PorterDuff.Mode.SRC_ATOP);
                        }
                    }

                    tabLayout.addTab(tab, button.isSelected());
                }

                final List<com.fenbevio.iskilibrary.model.Button> segmentedControlOrButtons = buttons;

                // Tabs are added in list order, so a tab's position is its button's index in the list.
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
                {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab)
                    {
                        com.fenbevio.iskilibrary.model.Button button = segmentedControlOrButtons.get(tab.getPosition());
                        CustomFragment.this.onClick(button.getDispatch(), button.getNavigationDispatch());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab)
                    {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab)
                    {
                        // Tapping an already selected plain button dispatches again, so it acts like a button.
                        // Reselecting a segment is ignored, because that segment is already the active choice.
                        if (!tab.getTag().toString().equalsIgnoreCase("buttons"))
                        { return; }

                        com.fenbevio.iskilibrary.model.Button button = segmentedControlOrButtons.get(tab.getPosition());
                        CustomFragment.this.onClick(button.getDispatch(), button.getNavigationDispatch());
                    }
                });
            }
        }

        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
      * Fills itemRight from the model's right navigation item, from the static fields for tab
      * content, or from the offline-favorite override. With no item, it removes itemRight or shows
      * the favorites_edit icon, depending on listOffline.
      */
    private void addNavigationItemRight()
    {
        if (!optionsMenuCreated || !actionBarInitialized)
        { return; }

        navigationBarItemRight = HelperModule.getNavigationBarItem(customViewModel.getCustomModel(), false);

        if (navigationBarItemRight == null)
        {
            if (!listOffline)
            { menu.removeItem(R.id.itemRight); } else
            {
                MenuItem menuItem = menu.findItem(R.id.itemRight);

                if (menuItem == null)
                { return; }

                menuItem.setIcon(HelperModule.getColoredDrawable(R.drawable.favorites_edit, actionBarTintColor, resources));
            }
        } else
        {
            Image image;

            if (navigationBarItemRightOfflineFavoriteResourceId == -1)
            {
                image = navigationBarItemRight.getImage();

                if (image != null)
                {
                    // Tab content uses the shared static id, so a tab shows the icon of the last visible tab
                    // and not its own.
                    int resourceId = isTabContent ? resourceIdNavigationItemRightGlobal : image.getResourceId();

                    if (resourceId != -1)
                    {
                        MenuItem menuItem = menu.findItem(R.id.itemRight);

                        if (menuItem == null)
                        { return; }

                        // An item with neither dispatch is shown through an action view image instead of a
                        // menu icon. The image's color, when nonzero, tints that view.
                        if (navigationBarItemRight.getDispatch() == null &&
                                navigationBarItemRight.getNavigationDispatch() == null)
                        {
                            menuItem.setActionView(R.layout.action_view);
                            ((ImageView)menuItem.getActionView()).setImageResource(resourceId);

                            if (image.getColor() != 0)
                            { ((ImageView)menuItem.getActionView()).setColorFilter(image.getColor(), PorterDuff.Mode.SRC_ATOP); }
                        } else
                        {
                            if (image.getColor() == 0)
                            { menuItem.setIcon(resourceId); } else
                            {
                                Drawable actionBarImage = HelperModule.getColoredDrawable(resourceId,
                                        image.getColor(), resources);
                                menuItem.setIcon(actionBarImage);
                            }
                        }
                    } else
                    {
                        // A resource id of -1 falls back to a bitmap: the shared one for tab content,
                        // otherwise the view model's. If that bitmap is null, the item keeps whatever it had.
                        Bitmap bitmap = isTabContent ? bitmapNavigationItemRightGlobal : customViewModel.getBitmapNavigationItemRight();

                        if (bitmap != null)
                        {
                            MenuItem menuItem = menu.findItem(R.id.itemRight);
                            if (menuItem != null)
                            {
                                menuItem.setActionView(R.layout.action_view);
                                ((ImageView)menuItem.getActionView()).setImageBitmap(bitmap);

                                if (image.getColor() != 0)
                                { ((ImageView)menuItem.getActionView()).setColorFilter(image.getColor(), PorterDuff.Mode.SRC_ATOP); }
                            }
                        }
                    }
                }
            } else
            {
                // The offline-favorite override ignores the model's image completely and is tinted only
                // when its color is nonzero.
                if (navigationBarItemRightOfflineFavoriteColor == 0)
                { menu.findItem(R.id.itemRight).setIcon(navigationBarItemRightOfflineFavoriteResourceId); } else
                {
                    Drawable actionBarImage = HelperModule.getColoredDrawable(navigationBarItemRightOfflineFavoriteResourceId,
                            navigationBarItemRightOfflineFavoriteColor, resources);
                    menu.findItem(R.id.itemRight).setIcon(actionBarImage);
                }
            }
        }
    }

    /**
      * Adds the standard divider unless the list's separator style is "none" (compared without case).
      * The header's item count goes to DividerItemDecoration; a missing header or item list counts as
      * 0.
      */
    private void addDivider(RecyclerView recyclerView, com.fenbevio.iskilibrary.custom.model.List list)
    {
        Separator separator = list.getSeparator();

        if (separator != null && separator.getStyle().equalsIgnoreCase("none"))
        { return; }

        Header header = list.getHeader();
        int headerItemsCount = 0;

        if (header != null)
        {
            List<Item> headerItems  = header.getItems();

            if (headerItems != null)
            { headerItemsCount = headerItems.size(); }
        }

        recyclerView.addItemDecoration(new DividerItemDecoration(context,
                R.drawable.divider, headerItemsCount));
    }

    /**
      * Shows the list sorted by order and field. The first request for a pair builds and caches an
      * adapter, and later requests for the same pair reuse it with no new sort. For example, sorting
      * by the same pair twice builds the adapter once.
      */
    private void sortList(String order, String field)
    {
        if (listAdapters != null)
        {
            ListAdapter listAdapter = listAdapters.get(order + field);

            if (listAdapter != null)
            {
                fragmentCustomBinding.recyclerView.setAdapter(listAdapter);

                return;
            }
        } else
        { listAdapters = new HashMap<>(); }

        if (list.getItems() == null)
        { return; }

        // Sorts a copy, so the model list keeps its original order for later sorts under other keys.
        ArrayList<Item> items = new ArrayList<>(list.getItems());
        Collections.sort(items, new Comparator(order, field));

        // Replaces the listAdapter field, so the newest built adapter is the current one.
        listAdapter = new ListAdapter(list, this, this, items);

        CharSequence constraint = fragmentCustomBinding.searchView.getQuery();

        // The current search query is applied to the new adapter so that the search survives a
        // re-sort. A cached adapter returned earlier is reused with whatever filter it already had.
        if (constraint.length() != 0)
        { listAdapter.getFilter().filter(constraint); }

        listAdapters.put(order + field, listAdapter);
        fragmentCustomBinding.recyclerView.setAdapter(listAdapter);
    }

    /*
     * Sets up one screen from a configured item: an offline list of recorded tracks, an offline
     * favourites list, a ski map drawn on a GoogleMap, a web page, a single text item, or an
     * inclinometer with a camera preview and motion sensors. Each setUp method fills in its own views
     * and then makes its container visible. The GoogleMap methods return early until googleMap is set.
     * setUpSkimap stores the tile spans and skimap pixel size, and matchUserLocation and
     * updateUserLocationMarker later use them to place the user on the map. The camera and sensor
     * helpers come in open/release and register/unregister pairs that share the camera, cameraPreview
     * and sensorManager fields.
     */

    /**
     * Enables the my-location layer only if the map doesn't hide the user and a last location
     * exists. The built-in my-location button is always switched off.
     */
    private void setUpGoogleMap(Map map)
    {
        if (googleMap == null)
        {
            return;
        }

        googleMap.setMapType(map.getMapType());
        googleMap.setOnInfoWindowClickListener(this);
        googleMap.setOnMarkerClickListener(this);

        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        if (!map.getHideUserLocation() && lastLocation != null)
        {
            googleMap.setMyLocationEnabled(true);

            if (viewBound)
            {
                // Zero padding, so the bounds computed around the last fix fill the whole map
                // view.
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(LocationModule.calculateBounds(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 100), 0);
                googleMap.animateCamera(cameraUpdate);
            }
        }

        googleMapSetUp = true;
    }

    /**
     * Builds one multiline row per file in the internal "tracks" directory. A null file list still
     * ends in an empty list being bound.
     */
    private void setUpOfflineTrackList(ItemTrackListOffline itemTrackListOffline)
    {
        List<Item> items = new ArrayList<>();

        String[] fileNames = InternalStorageModule.listFiles(context, "tracks");

        // getActivity() is null once the fragment is detached, so it stops here before the cast
        // below. In that case no list is bound.
        if (!isAdded())
        {
            return;
        }

        // The start date of the recording in progress doubles as its file name, so it is compared
        // to each file name to find that track and leave it out.
        String currentTrackName = ((BaseApplication) getActivity().getApplication()).getStartDate();

        if (fileNames != null)
        {
            // Walks the names from last to first, so rows appear in the reverse of the order
            // listFiles returned.
            for (int i = fileNames.length - 1; i >= 0; i--)
            {
                // skip the track that is currently being recorded
                if (currentTrackName != null && currentTrackName.compareToIgnoreCase(fileNames[i]) == 0)
                {
                    continue;
                }

                // File names are parsed with this timestamp pattern and shown in the locale's
                // MEDIUM date-time style.
                String readableDateTime = DateModule.getDateTime(fileNames[i], "yyyy-MM-dd'T'HH:mm:ss.SSSZ", DateFormat.MEDIUM);

                Label label = new Label();
                label.setText(readableDateTime);

                List<Label> lines = new ArrayList<>();
                lines.add(label);

                // This local variable shadows the dispatch field, which stays unchanged. The file
                // name tells the track detail screen which file to open.
                Dispatch dispatch = new Dispatch();
                dispatch.setType(itemTrackListOffline.getTrackDetailType());
                dispatch.setUrl(itemTrackListOffline.getTrackDetailUrl());
                dispatch.setFileName(fileNames[i]);

                ItemMultiline itemMultiline = new ItemMultiline();
                itemMultiline.setItemType("multiline");
                itemMultiline.setDispatch(dispatch);
                itemMultiline.setLines(lines);

                items.add(itemMultiline);
            }
        }

        list = new com.fenbevio.iskilibrary.custom.model.List();
        list.setItems(items);

        initializeRecyclerView(fragmentCustomBinding.recyclerView, list, false);
    }

    /**
     * Locks the activity to landscape, shows the inclinometer overlay, starts the camera
     * permission check with this fragment as listener, and starts the sensors. The camera itself
     * is opened only by openCamera.
     */
    private void setUpInclinometer()
    {
        inclinometer = true;

        rotationMatrix = new float[16];
        orientation = new float[3];

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        fragmentCustomBinding.inclinometerView.setVisibility(View.VISIBLE);

        checkPermissions(REQUEST_CODE_CAMERA, Manifest.permission.CAMERA, this);

        registerSensorEventListener();
    }

    /**
     * Reads every entry from the SharedPreferences file named by the list id. Each entry becomes
     * one row with the entry key as item id and the list id attached.
     */
    private void setUpOfflineList(ItemListOffline itemListOffline)
    {
        List<Item> items = new ArrayList<>();

        java.util.Map<String, ?> allEntries = SharedPreferencesModule.getAll(context, itemListOffline.getListId());

        if (allEntries != null && !allEntries.isEmpty())
        {
            for (java.util.Map.Entry<String, ?> entry : allEntries.entrySet())
            {
                // Values are first read as OfflineFavorite JSON. Only a parse failure falls back
                // to the semicolon format below.
                String value = entry.getValue().toString();
                String title = null, subtitle = null, type = null, url = null, statisticType = null;

                try
                {
                    Gson gson = new Gson();
                    OfflineFavorite offlineFavorite = gson.fromJson(value, OfflineFavorite.class);
                    title = offlineFavorite.getTitle();
                    subtitle = offlineFavorite.getSubtitle();
                    type = offlineFavorite.getType();
                    url = offlineFavorite.getUrl();
                    statisticType = offlineFavorite.getStatisticType();
                }
                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();

                    // older entries are stored as "url;type;title[;subtitle]"
                    String[] splitValues = value.split(";");

                    // For example, "u;t;x" gives url u, type t, title x and no subtitle. "u;t;x;s"
                    // also sets the subtitle to s, and any parts after the fourth are ignored.
                    url = splitValues[0];
                    type = splitValues[1];
                    title = splitValues[2];

                    if (splitValues.length == 4)
                    {
                        subtitle = splitValues[3];
                    }
                }

                String[] splitKeys = entry.getValue().toString().split(";");

                Label label1 = new Label();
                label1.setText(title);

                List<Label> lines = new ArrayList<>();
                lines.add(label1);

                // A second line is added only for a subtitle that is non-null and non-empty, so
                // rows have one or two lines.
                if (subtitle != null && subtitle.length() != 0)
                {
                    Label label2 = new Label();
                    label2.setText(subtitle);

                    lines.add(label2);
                }

                Dispatch dispatch = new Dispatch();
                dispatch.setType(type);
                dispatch.setUrl(url);

                // The semicolon format carries no statistic type, so only JSON entries can set
                // one.
                if (statisticType != null)
                {
                    dispatch.setStatisticType(statisticType);
                }

                ItemMultiline itemMultiline = new ItemMultiline();
                itemMultiline.setItemType("multiline");
                itemMultiline.setDispatch(dispatch);
                itemMultiline.setLines(lines);
                itemMultiline.setItemId(entry.getKey());
                itemMultiline.setListId(itemListOffline.getListId());

                items.add(itemMultiline);
            }
        }

        // An empty or missing preference file leaves listOffline unchanged.
        if (items.size() > 0)
        {
            listOffline = true;
        }

        list = new com.fenbevio.iskilibrary.custom.model.List();
        list.setItems(items);

        initializeRecyclerView(fragmentCustomBinding.recyclerView, list, false);
    }

    /**
     * Turns the GoogleMap into a viewer for a tiled ski map image loaded from assets. It needs
     * googleMap to be set, and it leaves the map untouched if the info file is missing or is not
     * valid JSON.
     */
    private void setUpSkimap(ItemSkimap itemSkimap)
    {
        if (googleMap == null)
        {
            return;
        }

        String skimapInfoString = HelperModule.getFileContent(itemSkimap.getMap().getName() + "/skimap_info.json", context);

        if (skimapInfoString == null)
        {
            return;
        }

        try
        {
            Gson gson = new GsonBuilder().create();
            skimapInfo = gson.fromJson(skimapInfoString, SkimapInfo.class);
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
            return;
        }

        // New lists on each call. Shapes added to older lists are no longer tracked by the zoom
        // listener.
        activeMarkers = new ArrayList<>();
        activePolylines = new ArrayList<>();
        activeCircles = new ArrayList<>();
        activePolygons = new ArrayList<>();

        disableMarkerCentering = true;

        skimapWidth = skimapInfo.getGeneralInfo().getWidth();
        skimapHeight = skimapInfo.getGeneralInfo().getHeight();

        zoomMax = skimapInfo.getGeneralInfo().getZoomMax();

        googleMap.getUiSettings().setZoomControlsEnabled(false);
        // MAP_TYPE_NONE hides the base map, so only the ski map tile overlay is drawn.
        googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
        googleMap.setOnInfoWindowClickListener(this);
        googleMap.setOnMarkerClickListener(this);

        SkimapTileProvider tileProvider = new SkimapTileProvider(context.getAssets(), itemSkimap.getMap().getName(), zoomMax);
        googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));

        // Worked example: the base span is 2.8125 / 2 = 1.40625. For an image 2000 wide and 1000
        // high, tileHeight becomes 1.40625 * 0.5 = 0.703125 and tileWidth stays 1.40625.
        tileHeight = 2.8125 / 2;
        tileWidth = tileHeight;

        // keep the aspect ratio of the skimap image
        if (skimapWidth > skimapHeight)
        {
            tileHeight *= (float) skimapHeight / skimapWidth;
        }
        else if (skimapHeight > skimapWidth)
        {
            tileWidth *= (float) skimapWidth / skimapHeight;
        }

        // The image's top-left corner sits at latitude 0, longitude 0. It extends tileHeight south
        // and tileWidth east.
        final LatLngBounds tileBounds = new LatLngBounds(new LatLng(0 - tileHeight, 0), new LatLng(0, tileWidth));

        final double nowBound = tileBounds.northeast.latitude;
        final double soBound = tileBounds.southwest.latitude;
        final double eaBound = tileBounds.northeast.longitude;
        final double weBound = tileBounds.southwest.longitude;

        final View view = fragmentCustomBinding.map;

        // newLatLngBounds without an explicit size needs the map view to have been laid out. So
        // the camera is fitted right away only when the view already has a size, and otherwise
        // after the first layout pass.
        if (view.getWidth() != 0 && view.getHeight() != 0)
        {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(tileBounds, 0));
            // The fitted zoom becomes the lowest zoom allowed, so the user can't zoom out past the
            // whole image.
            zoomMin = googleMap.getCameraPosition().zoom;
        }

        else
        {
            if (view.getViewTreeObserver().isAlive())
            {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        // Removed first so the fitting runs only once, even though global layout
                        // fires on every layout pass.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(tileBounds, 0));
                        zoomMin = googleMap.getCameraPosition().zoom;

                        // The stored GPS category camera update is applied only after the fit, so
                        // the fit doesn't override it.
                        if (cameraUpdateSkimapGpsCategory != null)
                        {
                            googleMap.animateCamera(cameraUpdateSkimapGpsCategory);
                        }
                    }
                });
            }
        }

        // Runs after every camera movement. It sets shape visibility by zoom, pulls the camera
        // back toward the tiles, and clamps zoom to the allowed range.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener()
        {
            @Override
            public void onCameraIdle()
            {
                CameraPosition cameraPosition = googleMap.getCameraPosition();

                zoom = cameraPosition.zoom;

                // At zoom 11.5, circles are shown and polygons hidden. At 12 or above, both are
                // shown. Below 11, both are hidden.
                if (zoom >= 11)
                {
                    if (activePolygons != null)
                    {
                        if (zoom >= 12)
                        {
                            for (int i = 0; i < activePolygons.size(); i++)
                            {
                                activePolygons.get(i).setVisible(true);
                            }
                        }

                        else
                        {
                            for (int i = 0; i < activePolygons.size(); i++)
                            {
                                activePolygons.get(i).setVisible(false);
                            }
                        }
                    }

                    if (activeCircles != null)
                    {
                        for (int i = 0; i < activeCircles.size(); i++)
                        {
                            activeCircles.get(i).setVisible(true);
                        }
                    }
                }

                else
                {
                    if (activePolygons != null)
                    {
                        for (int i = 0; i < activePolygons.size(); i++)
                        {
                            activePolygons.get(i).setVisible(false);
                        }
                    }

                    if (activeCircles != null)
                    {
                        for (int i = 0; i < activeCircles.size(); i++)
                        {
                            activeCircles.get(i).setVisible(false);
                        }
                    }
                }

                VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();

                // keep the camera inside the skimap tiles
                LatLng latLngCorrection = HelperModule.getLatLngCorrection(tileBounds, tileWidth, tileHeight, visibleRegion.latLngBounds);

                // A correction of zero in both axes means the view already lies within the tiles,
                // so no animation is started.
                if (latLngCorrection.latitude != 0 || latLngCorrection.longitude != 0)
                {
                    double latitude = cameraPosition.target.latitude + latLngCorrection.latitude;
                    double longitude = cameraPosition.target.longitude + latLngCorrection.longitude;

                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing));
                    googleMap.animateCamera(update);
                }

                // Example: with zoomMax 16, an idle zoom of 16.4 animates back to 16. These clamps
                // can start a new camera move, and this listener runs again when it ends.
                if (cameraPosition.zoom > zoomMax)
                {
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoomMax));
                }

                else if (cameraPosition.zoom < zoomMin)
                {
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoomMin));
                }
            }
        });

        // Stored only after the tile and camera setup, so a parse failure above leaves the earlier
        // map in place.
        this.map = itemSkimap.getMap();

        // The location mapping and marker image are loaded only when the user is shown.
        // matchUserLocation depends on userLocationMapping being set here.
        if (!itemSkimap.getMap().getHideUserLocation())
        {
            userLocationMapping = skimapInfo.getUserLocationMapping();
            imageUserLocationMarker = itemSkimap.getMap().getImageUserLocationMarker();

            locationUpdatesRequired = true;
            buildGoogleApiClient(true);
        }

        // With a fake location configured, onLocationChanged runs once right away with a fresh
        // Location object instead of waiting for a real update.
        if (itemSkimap.getMap().getFakeLocation() != null)
        {
            onLocationChanged(new Location(""));
        }

        fragmentCustomBinding.frameLayoutMap.setVisibility(View.VISIBLE);
    }

    /**
     * Turns on JavaScript, pinch zoom, and wide-viewport overview mode so the page opens zoomed
     * out to fit the screen width. The WebView is shown after loading starts.
     */
    private void setUpWebItems(ItemWeb itemWeb)
    {
        WebView webView = fragmentCustomBinding.webView;

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.loadUrl(itemWeb.getUrl());
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the text item to the layout and routes its clicks to this fragment's onClick handling
     * before showing its container.
     */
    private void setUpTextItem(ItemText itemText)
    {
        fragmentCustomBinding.listItemText.setItem(itemText);
        fragmentCustomBinding.listItemText.setOnClickListener(this);

        fragmentCustomBinding.frameLayoutTextItem.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the ski map position of the first mapping box that contains the location. Boundaries
     * count as inside. It returns null when no box matches, and updateUserLocationMarker then
     * removes the marker.
     */
    private LatLng matchUserLocation(Location location)
    {
        for (int i = 0; i < userLocationMapping.size(); i++)
        {
            UserLocationMappingItem userLocationMappingItem = userLocationMapping.get(i);

            if (location.getLatitude() <= userLocationMappingItem.getMaxLatitude()
                    && location.getLatitude() >= userLocationMappingItem.getMinLatitude()
                    && location.getLongitude() <= userLocationMappingItem.getMaxLongitude()
                    && location.getLongitude() >= userLocationMappingItem.getMinLongitude())
            {
                // convert skimap pixel coordinates into tile coordinates
                double latitude = 0 - ((float) userLocationMappingItem.getY() / skimapHeight) * tileHeight;
                // Example: y = 500 of height 1000 with tileHeight 1.40625 gives latitude
                // -0.703125. x = 250 of width 1000 with tileWidth 1.40625 gives longitude
                // 0.3515625.
                double longitude = ((float) userLocationMappingItem.getX() / skimapWidth) * tileWidth + 0;

                return new LatLng(latitude, longitude);
            }
        }

        return null;
    }

    /**
     * A non-null position moves the existing marker or creates it. A null position removes it and
     * clears the reference, so the next match creates a new one.
     */
    private void updateUserLocationMarker(LatLng latLng)
    {
        if (latLng != null)
        {
            if (markerUserLocation != null)
            {
                markerUserLocation.setPosition(latLng);
            }

            else
            {
                if (markerOptionsUserLocation == null)
                {
                    // The options are built once and reused. zIndex 2 draws the user marker above
                    // markers with a lower z-index.
                    markerOptionsUserLocation = new MarkerOptions();
                    markerOptionsUserLocation.zIndex(2);

                    if (imageUserLocationMarker != null)
                    {
                        Bitmap bitmap = imageUserLocationMarker.getMarkerIcon(context);

                        if (bitmap != null)
                        {
                            markerOptionsUserLocation.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                            // The anchor is centred only when a custom icon exists, so the icon's
                            // middle sits on the position. The default pin keeps its usual anchor.
                            markerOptionsUserLocation.anchor(0.5f, 0.5f);
                        }
                    }
                }

                markerOptionsUserLocation.position(latLng);

                markerUserLocation = googleMap.addMarker(markerOptionsUserLocation);
            }
        }

        else
        {
            if (markerUserLocation != null)
            {
                markerUserLocation.remove();
                markerUserLocation = null;
            }
        }
    }

    /**
     * Camera.open() returns null when there is no back-facing camera and throws when the camera
     * can't be opened. Either way it returns without showing a preview.
     */
    private void openCamera()
    {
        try
        {
            camera = Camera.open();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return;
        }

        if (camera == null)
        {
            return;
        }

        if (cameraPreview == null)
        {
            cameraPreview = new CameraPreview(context, camera);
        }

        // The preview is added only to an empty frame, so calling this again doesn't add a second
        // child view.
        if (fragmentCustomBinding.frameLayoutCameraPreview.getChildCount() == 0)
        {
            fragmentCustomBinding.frameLayoutCameraPreview.addView(cameraPreview);
            fragmentCustomBinding.frameLayoutCameraPreview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Frees the camera so other apps can use it. It also drops the preview, so the next openCamera
     * builds a new preview bound to the newly opened camera.
     */
    private void releaseCamera()
    {
        if (camera != null)
        {
            camera.release();
            camera = null;
        }

        // The frame holds only the preview added by openCamera, so one child means the preview is
        // attached and can be removed.
        if (fragmentCustomBinding.frameLayoutCameraPreview.getChildCount() == 1)
        {
            fragmentCustomBinding.frameLayoutCameraPreview.removeView(cameraPreview);
        }

        cameraPreview = null;
    }

    /**
     * Gets the SensorManager on first use. It then registers this fragment for the magnetic field
     * and accelerometer sensors at normal rate, the two inputs SensorManager needs to compute a
     * rotation matrix.
     */
    private void registerSensorEventListener()
    {
        if (sensorManager == null)
        {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        }

        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Unregisters this listener from every sensor at once. It does nothing if
     * registerSensorEventListener never ran.
     */
    private void unregisterSensorEventListener()
    {
        if (sensorManager != null)
        {
            sensorManager.unregisterListener(this);
        }
    }

    /*
     * Draws a screen's content onto a Google Map in one of two modes and packages recorded GPS tracks.
     * In geographic mode, drawOnMap clears the whole map, adds markers for "default" items that match
     * the search text, draws lines and re-adds the tracking line. It then fits the camera to
     * everything drawn. In skimap mode, drawOnSkimap projects pixel coordinates into the tile
     * coordinate space and keeps its own lists of overlays so it can remove them without clearing the
     * map. The fields cameraUpdate, mapItems and polylineTracking are shared between these paths;
     * reload resets the state flags before handing back to onPrepared, and createTrack turns the
     * TrackingService recording into a Track.
     *
     * Acts as the listener for clicks, dialogs, map readiness, marker and info-window taps, view-model
     * events, map touches, sensors and permissions, so all of those callbacks arrive on this one
     * instance.
     */

    /**
     * Rebuilds geographic mode from scratch; a null googleMap makes it a no-op, and a deferred
     * camera move may run only after the next layout.
     */
    private void drawOnMap(Map map) {
        if (googleMap == null) {
            return;
        }

        boolean mapDrawn = false;
        boolean polylineDrawn = false;

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // clear() also removes the tracking polyline, which is why it is re-added from
        // polylineTracking further down.
        googleMap.clear();

        mapItems = map.getItems();
        if (mapItems != null) {
            String mapItemType = map.getItemType();
            for (int i = 0; i < mapItems.size(); i++) {
                MarkerOptions markerOptions = null;
                MapItem mapItem = mapItems.get(i);
                String itemType = mapItem.getItemType();
                // An item without its own type inherits the map-wide type; items with neither are
                // skipped entirely.
                if (itemType == null) itemType = mapItemType;
                if (itemType == null) continue;
                // Without a search text every item matches, otherwise one of its keywords has to contain it
                boolean searchCorrect = true;
                if (searchText != null && searchText.length() != 0) {
                    searchCorrect = false;
                    String[] keywords = mapItem.getKeywords();
                    if (keywords != null) {
                        for (String keyword : keywords) {
                            // Case-insensitive substring match, e.g. search "lift" matches keyword
                            // "Chairlift"; items without keywords never match a non-empty search.
                            if (keyword.toLowerCase().contains(searchText.toLowerCase())) {
                                searchCorrect = true;
                                break;
                            }
                        }
                    }
                }
                // Only "default" items become markers, and only in geographic mode is the search
                // filter applied.
                if (itemType.compareToIgnoreCase("default") == 0 && searchCorrect) {
                    com.fenbevio.iskilibrary.model.Location itemLocation = mapItem.getLocation();
                    // Items without a location are skipped, and they add no point to the camera
                    // bounds.
                    if (itemLocation == null) continue;
                    LatLng location = new LatLng(itemLocation.getLatitude(), itemLocation.getLongitude());
                    markerOptions = new MarkerOptions();
                    markerOptions.position(location);
                    Label label = mapItem.getLabelTitle();
                    if (label != null) {
                        String title = label.getText();
                        markerOptions.title(title);
                    }
                    label = mapItem.getLabelSubtitle();
                    if (label != null) {
                        String snippet = label.getText();
                        markerOptions.snippet(snippet);
                    }
                    Image image = mapItem.getImageMarker();
                    if (image != null) {
                        Bitmap bitmap = image.getMarkerIcon(context);
                        if (bitmap != null) {
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                            // Centers the custom icon on the position instead of the default
                            // bottom-center anchor.
                            markerOptions.anchor(0.5f, 0.5f);
                            if (image.getColorHasAlpha()) markerOptions.alpha(0f);
                        }
                    }
                    builder.include(location);
                }
                if (markerOptions != null) {
                    // The tag is the index i into mapItems, not a counter of drawn markers, so
                    // skipped items leave gaps in the tags.
                    googleMap.addMarker(markerOptions).setTag(String.valueOf(i));
                    mapDrawn = true;
                }
            }
        }

        List<Line> lines = map.getLines();
        if (lines != null) {
            for (int i = 0; i < lines.size(); i++) {
                Line line = lines.get(i);
                List<List<Double>> coordinates = line.getCoordinates();
                if (coordinates != null) {
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.color(line.getColor());
                    polylineOptions.width(line.getWidth());
                    for (int j = 0; j < coordinates.size(); j++) {
                        List<Double> coordinate = coordinates.get(j);
                        // Coordinates are stored as [longitude, latitude], so index 1 becomes the
                        // latitude.
                        LatLng position = new LatLng(coordinate.get(1), coordinate.get(0));
                        polylineOptions.add(position);
                        builder.include(position);
                    }
                    googleMap.addPolyline(polylineOptions);
                    // Set even for an empty coordinate list, which can leave the bounds builder
                    // empty when the camera is fitted below.
                    polylineDrawn = true;
                }
            }
        }

        // Redraws the tracking line with the color and width cached by drawTrackingLine and takes
        // the new handle, so later setPoints calls reach the visible line.
        if (polylineTracking != null) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(trackingLineColor);
            polylineOptions.width(trackingLineWidth);
            polylineOptions.addAll(polylineTracking.getPoints());
            polylineTracking = googleMap.addPolyline(polylineOptions);
        }

        if (mapDrawn || polylineDrawn || cameraUpdate != null) {
            // An existing cameraUpdate takes precedence, so bounds are only fitted when no update
            // has been stored yet.
            if (cameraUpdate == null) {
                try {
                    LatLngBounds bounds = builder.build();
                    int padding = HelperModule.getPxFromDp(48);
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                } catch (Exception e) {
                    // build() throws when no point was included, e.g. when only a line with no
                    // coordinates was drawn; zoomBy(0) then leaves the camera where it is.
                    cameraUpdate = CameraUpdateFactory.zoomBy(0);
                    e.printStackTrace();
                }
            }
            View view = mapView;
            if (view == null) view = fragmentCustomBinding.map;
            // A bounds-based update needs the map view to have a size, so the move is deferred
            // until layout when width or height is still 0.
            if (view.getWidth() != 0 && view.getHeight() != 0) {
                googleMap.moveCamera(cameraUpdate);
            } else if (view.getViewTreeObserver().isAlive()) {
                final View finalView = view;
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Unregisters first so the move happens only on the first layout pass, not
                        // on every later one.
                        finalView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        googleMap.moveCamera(cameraUpdate);
                    }
                });
            }
        }
        onMapDrawn = true;
    }

    /**
     * Requires a non-empty locations list, because the last element is read. The map must provide
     * a tracking line when no polyline exists yet.
     */
    private void drawTrackingLine(Map map, List<LatLng> locations) {
        if (googleMap == null) {
            return;
        }

        if (polylineTracking != null) {
            // Once the line exists, only its points are replaced and the camera is left alone, so
            // the user's panning is not overridden on each update.
            polylineTracking.setPoints(locations);
            return;
        }

        Line line = map.getTrackingLine();
        trackingLineColor = line.getColor();
        trackingLineWidth = line.getWidth();

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(trackingLineColor);
        polylineOptions.width(trackingLineWidth);
        polylineOptions.addAll(locations);
        polylineTracking = googleMap.addPolyline(polylineOptions);

        int size = locations.size();
        // The camera is framed around the newest location, using LocationModule.calculateBounds
        // with 100 as its extent.
        LatLng position = locations.get(size - 1);
        LatLngBounds latLngBounds = LocationModule.calculateBounds(position, 100);
        int padding = 0;
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding));
    }

    /**
     * Unlike drawOnMap, this never clears the whole map, so other content such as the tile layer
     * stays. It applies no search filter and does not move the camera, even though it collects
     * bounds.
     */
    private void drawOnSkimap(Map map) {
        if (googleMap == null) {
            return;
        }

        for (int i = 0; i < activeMarkers.size(); i++) {
            activeMarkers.get(i).remove();
        }
        for (int i = 0; i < activePolylines.size(); i++) {
            activePolylines.get(i).remove();
        }
        for (int i = 0; i < activeCircles.size(); i++) {
            activeCircles.get(i).remove();
        }
        for (int i = 0; i < activePolygons.size(); i++) {
            activePolygons.get(i).remove();
        }
        // Fresh lists replace the removed handles so the overlays of the previous draw are not
        // removed a second time.
        activeMarkers = new ArrayList<>();
        activePolylines = new ArrayList<>();
        activeCircles = new ArrayList<>();
        activePolygons = new ArrayList<>();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        mapItems = map.getItems();
        if (mapItems != null) {
            String mapItemType = map.getItemType();
            for (int i = 0; i < mapItems.size(); i++) {
                MarkerOptions markerOptions = null;
                MapItem mapItem = mapItems.get(i);
                String itemType = mapItem.getItemType();
                if (itemType == null) itemType = mapItemType;
                if (itemType == null) continue;
                if (itemType.compareToIgnoreCase("default") == 0) {
                    com.fenbevio.iskilibrary.model.Location itemLocation = mapItem.getLocation();
                    if (itemLocation == null) continue;
                    // Skimap pixel coordinates are projected onto the tile coordinate space
                    double latitude = 0d - (float) itemLocation.getY() / skimapHeight * tileHeight;
                    double longitude = 0d + (float) itemLocation.getX() / skimapWidth * tileWidth;
                    LatLng location = new LatLng(latitude, longitude);
                    markerOptions = new MarkerOptions();
                    markerOptions.position(location);
                    // zIndex 1 keeps markers and lines above z-index-0 content; circles and arrows
                    // use 2 to sit above the lines.
                    markerOptions.zIndex(1f);
                    Label label = mapItem.getLabelTitle();
                    if (label != null) {
                        String title = label.getText();
                        markerOptions.title(title);
                    }
                    label = mapItem.getLabelSubtitle();
                    if (label != null) {
                        String snippet = label.getText();
                        markerOptions.snippet(snippet);
                    }
                    Image image = mapItem.getImageMarker();
                    label = mapItem.getLabelMarker();
                    Bitmap bitmap = null;
                    // An image icon wins over a label icon; with neither, the marker keeps the
                    // default pin.
                    if (image != null) {
                        bitmap = image.getMarkerIcon(context);
                    } else if (label != null) {
                        bitmap = label.getMarkerIcon(context);
                    }
                    if (bitmap != null) {
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                        markerOptions.anchor(0.5f, 0.5f);
                    }
                    builder.include(location);
                }
                if (markerOptions != null) {
                    // Tags use the item index i, matching the tags set in geographic mode.
                    activeMarkers.add(googleMap.addMarker(markerOptions));
                    activeMarkers.get(activeMarkers.size() - 1).setTag(String.valueOf(i));
                }
            }
        }

        List<Line> lines = map.getLines();
        if (lines != null) {
            for (int i = 0; i < lines.size(); i++) {
                Line line = lines.get(i);
                List<List<Double>> coordinates = line.getCoordinates();
                if (coordinates != null) {
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.color(line.getColor());
                    // Line widths are scaled down to 40% on the skimap, e.g. width 5 becomes 2 px.
                    float width = line.getWidth() * 0.4f;
                    polylineOptions.width(width);
                    polylineOptions.zIndex(1f);
                    Arrow lineArrow = line.getLineArrow();
                    LatLng previousPosition = null;
                    for (int j = 0; j < coordinates.size(); j++) {
                        List<Double> coordinate = coordinates.get(j);
                        double latitude = 0d - coordinate.get(1) / skimapHeight * tileHeight;
                        double longitude = 0d + coordinate.get(0) / skimapWidth * tileWidth;
                        LatLng position = new LatLng(latitude, longitude);
                        polylineOptions.add(position);
                        builder.include(position);
                        if (j == 0) {
                            com.fenbevio.iskilibrary.custom.model.Circle circle = line.getStartCircle();
                            if (circle != null) {
                                CircleOptions circleOptions = new CircleOptions();
                                circleOptions.fillColor(circle.getFillColor());
                                circleOptions.strokeColor(circle.getStrokeColor());
                                int strokeWidth = HelperModule.getPxFromDp(1);
                                circleOptions.strokeWidth(strokeWidth);
                                // CircleOptions radius is in meters and grows with the line width,
                                // e.g. width 5 gives 5 × 0.4 × 10 = 20 m.
                                double radius = line.getWidth() * 0.4f * 10f;
                                circleOptions.radius(radius);
                                circleOptions.center(position);
                                circleOptions.zIndex(2f);
                                activeCircles.add(googleMap.addCircle(circleOptions));
                                // Start and end circles are created hidden when the current zoom
                                // is below 11.
                                if (zoom < 11f) {
                                    activeCircles.get(activeCircles.size() - 1).setVisible(false);
                                }
                            }
                        } else if (j == coordinates.size() - 1) {
                            com.fenbevio.iskilibrary.custom.model.Circle circle = line.getEndCircle();
                            if (circle != null) {
                                CircleOptions circleOptions = new CircleOptions();
                                circleOptions.fillColor(circle.getFillColor());
                                circleOptions.strokeColor(circle.getStrokeColor());
                                int strokeWidth = HelperModule.getPxFromDp(1);
                                circleOptions.strokeWidth(strokeWidth);
                                double radius = line.getWidth() * 0.4f * 10f;
                                circleOptions.radius(radius);
                                circleOptions.center(position);
                                circleOptions.zIndex(2f);
                                activeCircles.add(googleMap.addCircle(circleOptions));
                                if (zoom < 11f) {
                                    activeCircles.get(activeCircles.size() - 1).setVisible(false);
                                }
                            }
                        }
                        // An arrow needs a previous point for its heading, so none is drawn at
                        // j=0. After that, one is drawn at every index divisible by the frequency,
                        // which must be non-zero for the modulo.
                        if (lineArrow != null && j % lineArrow.getFrequency() == 0 && previousPosition != null) {
                            PolygonOptions polygonOptions = new PolygonOptions();
                            polygonOptions.fillColor(lineArrow.getFillColor());
                            polygonOptions.strokeColor(lineArrow.getStrokeColor());
                            polygonOptions.zIndex(2f);
                            double heading = SphericalUtil.computeHeading(previousPosition, position);
                            // The arrowhead's back corners lie 450 m from the tip at 168° on
                            // either side of the travel heading, i.e. 12° off straight back. The
                            // last point repeats the first corner to close the outline.
                            double headingBack = heading + 168d;
                            LatLng latLng = SphericalUtil.computeOffset(position, 450d, headingBack);
                            polygonOptions.add(latLng);
                            polygonOptions.add(position);
                            latLng = SphericalUtil.computeOffset(position, 450d, heading - 168d);
                            polygonOptions.add(latLng);
                            latLng = SphericalUtil.computeOffset(position, 450d, headingBack);
                            polygonOptions.add(latLng);
                            activePolygons.add(googleMap.addPolygon(polygonOptions));
                            // Arrows appear one zoom level later than circles: below 12 they are
                            // created hidden.
                            if (zoom < 12f) {
                                activePolygons.get(activePolygons.size() - 1).setVisible(false);
                            }
                        }
                        previousPosition = position;
                    }
                    activePolylines.add(googleMap.addPolyline(polylineOptions));
                }
            }
        }
    }

    /**
     * Re-applies the stored cameraUpdate and closes an open info window on the active marker.
     * googleMap must already be set whenever cameraUpdate is non-null, since it is not checked.
     */
    private void moveCamera() {
        if (cameraUpdate == null) {
            return;
        }
        googleMap.moveCamera(cameraUpdate);
        if (activeMarker == null) {
            return;
        }
        if (activeMarker.isInfoWindowShown()) {
            activeMarker.hideInfoWindow();
        }
    }

    /**
     * Starts a fresh load: it resolves the URL, resets all per-load state and calls onPrepared. A
     * swipe refresh keeps the toolbars and header until new content replaces them.
     */
    private void reload(String url, HashMap<String, String> parameters, String method) {
        if (timeLogs) {
            timeTotal = System.currentTimeMillis();
        }

        // During a swipe refresh, the refresh indicator is already visible, so only the lock
        // overlay is shown instead of the loading view.
        if (!fragmentCustomBinding.swipeRefreshLayout.isRefreshing()) {
            customViewModel.showLoading();
        } else {
            fragmentCustomBinding.frameLayoutLock.setVisibility(View.VISIBLE);
        }

        // GET and DELETE put the parameters into the URL; POST leaves them out of the URL and
        // keeps them in this.parameters. Any other method leaves the URL unchanged.
        if (method.compareToIgnoreCase("get") == 0 || method.compareToIgnoreCase("delete") == 0) {
            url = HelperModule.adaptUrl(context, url, parameters, searchText);
        } else if (method.compareToIgnoreCase("post") == 0) {
            url = HelperModule.adaptUrl(context, url, null, searchText);
            this.parameters = parameters;
        }

        this.url = url;
        this.method = method;
        // These flags and adapters belong to the previous load; clearing them makes the next steps
        // rebuild lists, map and bindings instead of reusing stale ones.
        listAdapters = null;
        onMapDrawn = false;
        googleMapSetUp = false;
        viewBound = false;
        listOffline = false;

        // Clearing the image cache makes marker icons and images load again instead of showing
        // cached copies.
        PicassoModule.getInstance(context).clearCache();

        if (!fragmentCustomBinding.swipeRefreshLayout.isRefreshing()) {
            // The empty query is submitted, not just set, before the search view is hidden.
            fragmentCustomBinding.searchView.setQuery("", true);
            fragmentCustomBinding.searchView.setVisibility(View.GONE);

            fragmentCustomBinding.toolBarTop.removeAllViews();
            fragmentCustomBinding.toolBarTop.setVisibility(View.GONE);
            fragmentCustomBinding.toolBarBottom.removeAllViews();
            fragmentCustomBinding.toolBarBottom.setVisibility(View.GONE);
            fragmentCustomBinding.linearLayoutHeader.removeAllViews();
        }

        onPrepared();
    }

    /**
     * Snapshots the TrackingService recording into the track field; the times list must be at
     * least as long as the locations list because both are read by the same index.
     */
    private void createTrack(String name) {
        long timeNow = System.currentTimeMillis();

        long timeStart = trackingService.getStartTime();

        // Elapsed time in whole seconds, e.g. a start at 10:00:00 and a call at 10:30:00 give
        // 1800.
        long duration = (timeNow - timeStart) / 1000;

        Date date = new Date(timeStart);
        String dateString = DateModule.getDate(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        List<String> times = trackingService.getTimes();
        List<LatLng> latLngs = trackingService.getLocations();
        StringBuilder buffer = new StringBuilder();
        LatLng latLng;
        for (int i = 0; i < latLngs.size(); i++) {
            latLng = latLngs.get(i);
            // Each point becomes "longitude,latitude,0,time" with a space between points, e.g.
            // "11.4,47.2,0,t0 11.5,47.3,0,t1"; an empty recording gives an empty string.
            buffer.append(latLng.longitude).append(",").append(latLng.latitude).append(",0,").append(times.get(i));
            if (i < latLngs.size() - 1) {
                buffer.append(" ");
            }
        }
        String geom = buffer.toString();

        TrackingItem trackingItem = trackingService.getTrackingItem();

        // The three distances are divided by 1000, e.g. 12500 becomes 12.5. Altitudes, speeds and
        // the maximum altitude are passed on unchanged.
        track = new Track(trackingItem.getDistanceTotal() / 1000f, trackingItem.getDistanceUp() / 1000f,
                trackingItem.getDistanceDown() / 1000f, trackingItem.getAltitudeUp(), trackingItem.getAltitudeDown(),
                trackingService.getAltitudeMax(), trackingItem.getSpeedAverage(), trackingItem.getSpeedMax(), duration,
                dateString, geom, name);
    }

    /*
     * Hosts a map screen that can record a track through a bound tracking service, attach camera
     * photos to it, and upload or save the result. Tracking starts in onActivityResult with request
     * code 2, which starts and binds the service and swaps the start button for stop and camera
     * buttons; stopTracking reverses this. At the end, trackingImagesSelected attaches the chosen
     * photos, and uploadTrackAndStopTracking posts a multipart body to the URL held in shared
     * preferences. If building the body, the request or authorization fails, the track is saved as
     * JSON under "tracks/" instead. Location updates, sensor readings and permission results arrive
     * through the listener interfaces and drive the user marker, the inclinometer and the camera flow.
     */

    /**
     * Sends the finished track and ends tracking. The server's success deletes the autosaved copy,
     * while any failure keeps the data by saving it locally, and both paths stop the service.
     */
    private void uploadTrackAndStopTracking(final Track track) {
        //Post parameters
        HashMap<String, String> parameters = new HashMap<>();
        // Numbers are sent as their String.valueOf text, so a distance of 1234.5 goes out as
        // "1234.5" under the form key track[distance].
        parameters.put("track[distance]", String.valueOf(track.getDistance()));
        parameters.put("track[distance_up]", String.valueOf(track.getDistance_up()));
        parameters.put("track[distance_down]", String.valueOf(track.getDistance_down()));
        parameters.put("track[altitude_up]", String.valueOf(track.getAltitude_up()));
        parameters.put("track[altitude_down]", String.valueOf(track.getAltitude_down()));
        parameters.put("track[speed_avg]", String.valueOf(track.getSpeed_avg()));
        parameters.put("track[speed_max]", String.valueOf(track.getSpeed_max()));
        parameters.put("track[duration]", String.valueOf(track.getDuration()));
        parameters.put("track[startdate]", track.getStartdate());
        parameters.put("track[track]", track.getTrack());
        parameters.put("track[highest_point]", String.valueOf(track.getHighest_point()));
        String trackType = track.getType();
        // The type is optional; without it the request simply carries no track[type] part.
        if (trackType != null) {
            parameters.put("track[type]", trackType);
        }

        byte[] multipartBody = HelperModule.getMultipartBody(parameters, track.getImages());
        // A null body means the multipart data could not be built; the track is stored on the
        // device rather than lost.
        if (multipartBody == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    saveTrackAndStopTracking(track);
                }
            });
            return;
        }
        String url = SharedPreferencesModule.getString(context, "sharedPreferencesAppSettings", "submitTracksUrl");
        HttpModule.getInstance(context).performHttpPost(url, multipartBody, false, new HttpModuleListener() {
            @Override
            public void onHttpResponse(String response, boolean success) {
                if(success) {
                    // Success path: the autosave file is removed before the dialog closes, so the
                    // stored copy disappears only once the server has the track.
                    deleteAutosaveTrackAndStopTracking();
                    hideProgressDialog();
                } else {
                    saveTrackAndStopTracking(track);
                }
            }

            @Override
            public void onHttpResponse(byte[] data, boolean success) {

            }

            @Override
            public void onHttpResponse(Bitmap data, boolean success) {

            }

            @Override
            public void onAuthorizationFailed() {
                // An authorization failure is treated like a failed upload, so the track is still
                // persisted locally and tracking stops.
                saveTrackAndStopTracking(track);
            }
        }, true);
    }

    /**
     * Uploads a track without touching the tracking service; on success it deletes the stored file
     * named by fileName, reports a reload to the caller and closes the activity.
     */
    private void uploadTrack(final Track track) {
        //Post parameters
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("track[distance]", String.valueOf(track.getDistance()));
        parameters.put("track[distance_up]", String.valueOf(track.getDistance_up()));
        parameters.put("track[distance_down]", String.valueOf(track.getDistance_down()));
        parameters.put("track[altitude_up]", String.valueOf(track.getAltitude_up()));
        parameters.put("track[altitude_down]", String.valueOf(track.getAltitude_down()));
        parameters.put("track[speed_avg]", String.valueOf(track.getSpeed_avg()));
        parameters.put("track[speed_max]", String.valueOf(track.getSpeed_max()));
        parameters.put("track[duration]", String.valueOf(track.getDuration()));
        parameters.put("track[startdate]", track.getStartdate());
        parameters.put("track[track]", track.getTrack());
        parameters.put("track[highest_point]", String.valueOf(track.getHighest_point()));
        String trackType = track.getType();
        if (trackType != null) {
            parameters.put("track[type]", trackType);
        }

        byte[] multipartBody = HelperModule.getMultipartBody(parameters, track.getImages());
        if (multipartBody == null) {
            hideProgressDialog();
            // An indefinite snackbar stays until the user taps dismiss; the empty click handler is
            // enough because tapping a Snackbar action dismisses it.
            Snackbar snackbar = Snackbar.make(fragmentCustomBinding.frameLayoutRoot, resources.getString(R.string.anErrorOccurred), Snackbar.LENGTH_INDEFINITE);
            TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
            // Allows up to five lines so a long error message is not cut off at the default line
            // limit.
            textView.setMaxLines(5);
            snackbar.setAction(resources.getString(R.string.dismiss), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            snackbar.show();
            return;
        }
        String url = SharedPreferencesModule.getString(context, "sharedPreferencesAppSettings", "submitTracksUrl");
        HttpModule.getInstance(context).performHttpPost(url, multipartBody, false, new HttpModuleListener() {
            @Override
            public void onHttpResponse(String response, boolean success) {
                if(success) {
                    // Deleting "tracks/" plus fileName removes the saved copy only after the
                    // server accepted it, so a failed upload leaves it for another attempt.
                    InternalStorageModule.delete(context, "tracks/" + fileName);
                    hideProgressDialog();
                    setResult();
                    // The response may arrive after the fragment has been detached, when
                    // getActivity would return null; finishing is skipped then.
                    if (isAdded()) {
                        getActivity().finish();
                    }
                } else {
                    hideProgressDialog();
                    Snackbar snackbar = Snackbar.make(fragmentCustomBinding.frameLayoutRoot, resources.getString(R.string.anErrorOccurred), Snackbar.LENGTH_INDEFINITE);
                    TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                    textView.setMaxLines(5);
                    snackbar.setAction(resources.getString(R.string.dismiss), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    snackbar.show();
                }
            }

            @Override
            public void onHttpResponse(byte[] data, boolean success) {

            }

            @Override
            public void onHttpResponse(Bitmap data, boolean success) {

            }

            @Override
            public void onAuthorizationFailed() {
                hideProgressDialog();
                CustomFragment.this.onAuthorizationFailed();
            }
        }, true);
    }

    /**
     * Stores the track as JSON under "tracks/<startdate>" with the start date as file name.
     * Tracking stops only when saving succeeded, so on failure the service keeps recording and
     * only an error is shown.
     */
    private void saveTrackAndStopTracking(Track track) {
        String fileName = InternalStorageModule.saveFile(context, "tracks/" + track.getStartdate(), track.getStartdate(), new Gson().toJson(track));
        if (fileName != null) {
            stopTracking();
            hideProgressDialog();
        } else {
            hideProgressDialog();
            Snackbar snackbar = Snackbar.make(fragmentCustomBinding.frameLayoutRoot, resources.getString(R.string.anErrorOccurred), Snackbar.LENGTH_INDEFINITE);
            TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
            textView.setMaxLines(5);
            snackbar.setAction(resources.getString(R.string.dismiss), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            snackbar.show();
        }
    }

    /**
     * Unbinds before stopping the service and resets the start/stop/camera buttons. Removing the
     * updateView callback keeps the handler from refreshing the view after the service is gone.
     */
    private void stopTracking() {
        if (bound) {
            // Guarded by bound so that unbindService is only called for a connection that is
            // actually bound; bound is cleared right after.
            context.unbindService(serviceConnection);
            bound = false;
        }
        context.stopService(intent);
        isServiceRunning = false;
        googleApiClient = null;
        locationSettingsCheckRequired = false;
        handler.removeCallbacks(updateView);
        buttonStopTracking.setVisibility(View.GONE);
        buttonCamera.setVisibility(View.GONE);
        buttonStartTracking.setVisibility(View.VISIBLE);
    }

    private void deleteAutosaveTrackAndStopTracking() {
        // The start time is read before stopTracking unbinds the service, because trackingService
        // must still be usable to get it.
        long startTime = trackingService.getStartTime();
        // Rebuilds the autosave tag from the start time with a millisecond timestamp pattern
        // ending in the zone offset; it has to match the name the autosave was stored under for
        // the delete to find it.
        String tag = DateModule.getDate(new Date(startTime), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        stopTracking();
        InternalStorageModule.delete(context, "tracks/" + tag);
    }

    /**
     * The dialog is not cancelable, so the user cannot dismiss it while the upload or image
     * processing runs; target request code 2 ties it to this fragment.
     */
    private void showProgressDialog() {
        progressDialogFragment = new ProgressDialogFragment();
        progressDialogFragment.setTargetFragment(CustomFragment.this, 2);
        progressDialogFragment.setCancelable(false);
        try {
            progressDialogFragment.show(getActivity().getSupportFragmentManager(), "");
        } catch (IllegalStateException e) {
            showProgressDialog = true;
            e.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {
            // dismiss can throw IllegalStateException when the state is already saved; the failed
            // dismissal is then recorded in hideProgressDialog.
            progressDialogFragment.dismiss();
        } catch (IllegalStateException e) {
            hideProgressDialog = true;
            e.printStackTrace();
        }
    }

    /**
     * The "reload" extra lets the calling screen know its data changed; removeResult returns
     * RESULT_OK without it.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("reload", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    private void removeResult() {
        getActivity().setResult(Activity.RESULT_OK);
    }

    public List<TrackingImage> getTrackingImages() {
        return trackingImages;
    }

    /**
     * The progress dialog is shown in onPreExecute on the main thread before the background thread
     * attaches the selected images and starts the upload.
     */
    public void trackingImagesSelected() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                showProgressDialog();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Only the images HelperModule reports as selected are attached, so unselected
                // photos are not sent with the track.
                track.setImages(HelperModule.getSelectedTrackingImages(trackingImages));
                uploadTrackAndStopTracking(track);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setHasOptionsMenu is called only when the state actually changes, so the menu is not
        // rebuilt on repeated hints with the same value.
        if (this.hasOptionsMenu() != isVisibleToUser) {
            this.setHasOptionsMenu(isVisibleToUser);
        }

        if (isVisibleToUser) {
            resourceIdNavigationItemRightGlobal = resourceIdNavigationItemRight;
            bitmapNavigationItemRightGlobal = bitmapNavigationItemRight;

            // Before the action bar is set up there is nothing to update; the globals are still
            // written so the values are in place later.
            if (actionBarInitialized) {
                addNavigationItemRight();
                actionBar.invalidateOptionsMenu();
            }
        }

        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onLocationChanged(final Location location) {
        // While placeholder labels are being detected, a location only updates those labels and
        // the marker is left alone.
        if (detectUserLocationPlaceholderLabels) {
            updateUserLocationPlaceholderLabels(location);
        } else {
            locationReceived = true;
            // A configured fake location replaces the real coordinates in place, so everything
            // downstream, including the marker, uses the fake position.
            if (map.getFakeLocation() != null) {
                location.setLatitude(map.getFakeLocation().getLatitude());
                location.setLongitude(map.getFakeLocation().getLongitude());
            }

            new AsyncTask<android.location.Location, Void, LatLng>() {

                @Override
                protected LatLng doInBackground(android.location.Location... params) {
                    // matchUserLocation runs off the main thread; its LatLng result, which can
                    // differ from the raw fix, goes to the marker in onPostExecute on the main
                    // thread.
                    return matchUserLocation(params[0]);
                }

                @Override
                protected void onPostExecute(LatLng location) {
                    updateUserLocationMarker(location);
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, location);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each sensor updates only its own filtered array; the other keeps its last value until
        // its next event.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            valuesAccelerometer = HelperModule.lowPass(event.values.clone(), valuesAccelerometer, 1f);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            valuesMagneticField = HelperModule.lowPass(event.values.clone(), valuesMagneticField, 1f);
        }

        if (valuesAccelerometer != null && valuesMagneticField != null) {
            SensorManager.getRotationMatrix(rotationMatrix, null, valuesAccelerometer, valuesMagneticField);
            SensorManager.getOrientation(rotationMatrix, orientation);
            // orientation holds azimuth, pitch and roll in radians; a roll of 0.5 rad is about
            // 28.6 degrees, which is positive and sets canvasRotation to true.
            boolean canvasRotation = (Math.toDegrees(orientation[2]) > 0);
            // The pitch in degrees is shown as the inclination, so tilting the device forward by
            // 0.3 rad shows about 17.2 degrees.
            fragmentCustomBinding.inclinometerView.setInclination((float) Math.toDegrees(orientation[1]), canvasRotation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is handed to the superclass; the other codes are handled here.
        if (requestCode == REQUEST_CODE_LOGIN) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_CODE_LOCATION_SETTINGS_CHECK) {
            if (resultCode == Activity.RESULT_OK) {
                // The active track type is put into the service intent before startService, so the
                // service receives it from its first start.
                intent.putExtra("trackType", activeTrackType);
                context.startService(intent);
                isServiceRunning = true;
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                buttonStartTracking.setVisibility(View.GONE);
                buttonStopTracking.setVisibility(View.VISIBLE);
                // The camera button appears only when tracking photos are enabled.
                if (trackingPhotos) {
                    buttonCamera.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // The media scanner broadcast makes the new photo file visible to other apps such
                // as the gallery.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(trackingImageUri);
                context.sendBroadcast(mediaScanIntent);
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        showProgressDialog();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // The photo is stored under the folder of the current track's start date
                        // with the current time in milliseconds as its name, tagged with the last
                        // known location; location must be non-null here.
                        HelperModule.processTrackingImage(context, trackingImageUri.getPath(), "tracks/" + trackingService.getStartDate() + "/images", String.valueOf(System.currentTimeMillis()), location.getLatitude(), location.getLongitude());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        hideProgressDialog();
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (requestCode == REQUEST_CODE_OFFLINE_LIST) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    boolean reload = bundle.getBoolean("reload");
                    if (reload) {
                        // A child screen that reports reload=true causes the content to be fetched
                        // again from url with a get request.
                        reload(url, null, "get");
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionRequested(int type, boolean granted) {
        // Permission result types: 2 resumes the pending dispatch, 3 opens the camera, 4 sets up
        // location services, 5 asks for storage permission next as type 6, and 6 launches image
        // capture.
        if (type == REQUEST_CODE_SHARE) {
            if (granted) {
                dispatch.setPermissionGranted(true);
                DispatchModule.getInstance(context).getIntent(dispatch, this);
            }
        } else if (type == REQUEST_CODE_CAMERA) {
            if (granted) {
                openCamera();
            } else {
                // A refused camera permission is remembered in cameraPermissionRefused.
                cameraPermissionRefused = true;
            }
        } else if (type == REQUEST_CODE_LOCATION_UPDATES_TRACKING) {
            if (granted) {
                // Requires a location settings check before building the API client, and
                // stopTracking clears it again.
                locationSettingsCheckRequired = true;
                buildGoogleApiClient(true);
            }
        } else if (type == REQUEST_CODE_CAMERA_TRACKING_1) {
            if (granted) {
                checkPermissions(REQUEST_CODE_CAMERA_TRACKING_2, Manifest.permission.WRITE_EXTERNAL_STORAGE, this);
            }
        } else if (type == REQUEST_CODE_CAMERA_TRACKING_2){
            if (granted) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returning null means no app can take pictures, and then nothing
                // is launched.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    File photoFile = HelperModule.getTrackingImageFile();
                    if (photoFile == null) {
                        return;
                    }
                    // The file URI is kept for the media scan and image processing in
                    // onActivityResult, while the camera app receives a FileProvider content URI,
                    // since file URIs cannot be passed to other apps on newer Android versions.
                    trackingImageUri = Uri.fromFile(photoFile);
                    Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(intent, REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map is cleared before its view is destroyed, and both views are nulled so they are
        // not destroyed twice.
        if (googleMap != null) {
            googleMap.clear();
            if (mapView != null) {
                mapView.onDestroy();
                mapView = null;
            }
        }
        if (mapFragment != null) {
            mapFragment.onDestroy();
            mapFragment = null;
        }
        if (mediaBrowserCompat != null) {
            // disconnect is called only while connected, so a browser that never connected is left
            // untouched.
            if (mediaBrowserCompat.isConnected()) {
                mediaBrowserCompat.disconnect();
            }
        }
    }
}

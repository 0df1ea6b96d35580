/*
 * Runs a points-of-interest screen that downloads a JSON description, groups its points into
 * categories, and shows the selected category three ways: over the camera image, as a list, or as
 * map pins. Startup is a chain. onCreate reads the altitude grid header and starts LoadDataTask,
 * whose HTTP callback starts ParseDataTask. That task parses the data and spins until a location
 * arrives, and createView runs once both parsing and onMapReady have finished. Location and sensor
 * listeners registered in onResume keep the position, altitude and heading current and pass them
 * to the AR view, the list adapter and a fresh DrawPinsTask. Shared fields such as userLocation,
 * backPressed and the cancel flag carry state between the main thread and the background tasks.
 */
package com.fenbevio.iskilibrary.deprecated.ar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.deprecated.infowindow.InfoWindowAdapterCustom;
import com.fenbevio.iskilibrary.deprecated.manager.UnitsManager;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.network.HttpModuleListener;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * AR class
 *
 * Activity showing content in until 3 different views:
 * - an augmented reality view
 * - a list with the markers
 * - a map view
 *
 * At the bottom of the screen a bottom bar is located which consists out of three buttons
 * that make it possible to switch between the different views
 *
 */

public class AR extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Set to this activity in onCreate only when a camera exists; the tasks, adapters and camera
     * previews all use it.
     */
    private Context context;

    /**
     * Read from the launching intent's "url" extra by LoadDataTask and passed to the HTTP GET.
     */
    private String url;

    /**
     * Raw response text stored by ParseDataTask; generateList reads it twice with JSONTokener,
     * once to check the root type and once to walk it.
     */
    private String data;

    /**
     * Maps a Google Maps marker id to the POI it shows; each DrawPinsTask replaces the map and
     * fills it in onPostExecute, so marker clicks can set activePOI.
     */
    private HashMap<String,POI> hashMapMarkerMapping;

    private LoadDataTask loadDataTask;

    /**
     * Kept so stopDrawPinsTask can wait on and cancel the current run; every start replaces it
     * with a new task, since an AsyncTask runs only once.
     */
    private DrawPinsTask drawPinsTask;

    /**
     * Set from the selected category's getListPOIs(); location updates and debug locations
     * recompute the direction of each entry and hand the list to the AR view.
     */
    private ArrayList<POI> listPOIs;

    /**
     * Index of the category picked in the list; the map button redraws pins only while it differs
     * from activeCategoryPrev.
     */
    private int activeCategory = 0;

    /**
     * Nothing in this class assigns it, so it stays -1; setting activeCategory to it after
     * starting a redraw makes later map clicks skip redrawing until another category is picked.
     */
    private int activeCategoryPrev = -1;

    private List<Category> listCategories;

    private ARCategoriesAdapter adapterCategories;

    private ARPOIsAdapter adapterPOIs;

    /**
     * Set in DrawPinsTask.onPreExecute and cleared at the end of its onPostExecute; while it is
     * true, a new run first goes through stopDrawPinsTask.
     */
    private boolean drawPinsTaskIsRunning = false;

    /**
     * Raised by stopDrawPinsTask and polled by DrawPinsTask between POIs; both sides reset it to
     * false afterwards.
     */
    private boolean cancelDrawPinsTask = false;

    private FrameLayout frameLayoutCategories;

    private FrameLayout frameLayoutAr;

    private FrameLayout frameLayoutList;

    private FrameLayout frameLayoutMap;

    private FrameLayout frameLayoutIndicatorAr;

    private FrameLayout frameLayoutIndicatorList;

    private FrameLayout frameLayoutIndicatorMap;

    private ImageView imageViewCategories;

    private ImageView imageViewAr;

    private ImageView imageViewList;

    private ImageView imageViewMap;

    private ListView listViewCategories;

    private ListView listViewPOIs;

    private LinearLayout.LayoutParams layoutParamsButton;

    private LinearLayout linearLayoutButtons1;

    private LinearLayout linearLayoutButtons2;

    /**
     * Bottom bar selection: 0 for the AR view, 1 for the list, 2 for the map; category clicks
     * redraw pins only when it is 2.
     */
    private int activeButton = 0;

    private LocationManager locationManager;

    /**
     * False until the first qualifying POI of a DrawPinsTask run seeds minLat and maxLat; each run
     * resets it.
     */
    private boolean maxMinLatitudeSet = false;

    /**
     * The extremes of the current run's POI coordinates, turned into latLngBounds at the end of
     * doInBackground; they keep the previous run's values when no POI qualifies.
     */
    private double minLat;

    private double maxLat;

    private boolean maxMinLongitudeSet = false;

    private double minLon;

    private double maxLon;

    private FrameLayout frameLayoutLoadingMap;

    private FrameLayout frameLayoutMapView;

    private FrameLayout frameLayoutCategoriesView;

    private FrameLayout frameLayoutAR;

    /**
     * Held from getCameraInstance until releaseCamera; the map button and onPause release it so
     * that a later open can succeed.
     */
    private Camera camera = null;

    private CameraPreview cameraPreview = null;

    /**
     * Static, so the camera's view angles are read once per process; -1 marks that no camera has
     * been opened yet.
     */
    private static float horizontalViewAngle = -1;

    private static float verticalViewAngle;

    private ImageView imageViewGps;

    private TextView textViewCurrentAltitude;

    private ARView arView;

    /**
     * Written on the main thread by the location listener, the permission result and the debug
     * buttons, and polled by ParseDataTask's background loop, hence volatile.
     */
    private volatile Location userLocation;

    private SensorManager sensorManager;

    /**
     * While true, onLocationChanged ignores real fixes, so a debug location set by the location
     * buttons stays in effect.
     */
    private boolean usePredefinedLocation = false;

    private boolean showValues = false;

    private boolean usePredefinedDirection = false;

    /**
     * Heading in degrees set through buttonApplyDirection; while the direction toggle is on, the
     * sensor listener uses it in place of the measured azimuth.
     */
    private int direction = 0;

    private FrameLayout frameLayoutTextField;

    private FrameLayout frameLayoutClose;

    private TextView textViewTitle;

    private TextView textViewDescription;

    private ScrollView scrollView;

    private FrameLayout frameLayoutLoading;

    private Button buttonDebug;

    private LinearLayout linearLayoutDebug;

    private Button buttonLocation1;

    private Button buttonLocation2;

    private Button buttonLocation3;

    private Button buttonLocationNo;

    private TextView textViewLocation;

    private ToggleButton toggleButtonShowValues;

    private TextView textViewAltitude;

    private TextView textViewDirection;

    private ToggleButton toggleButtonDirection;

    private EditText editTextDirection;

    private Button buttonApplyDirection;

    /**
     * Display width divided by height in pixels at creation, for example 1080 / 1920 = 0.5625,
     * passed to every CameraPreview.
     */
    private float aspectRatio;

    /**
     * Used only by lowPass: 1 would pass samples through unchanged, and 0 would freeze the first
     * sample forever.
     */
    static final float ALPHA = 0.15f;

    /**
     * Connectivity at parse time; generateList reads a POI's state only while online, otherwise
     * the state stays empty.
     */
    private boolean online = false;

    /**
     * Paired with dataLoaded: whichever of onMapReady and ParseDataTask.onPostExecute finishes
     * last sees both flags true and calls createView.
     */
    private boolean mapReady;

    private GoogleMap googleMap;

    private boolean dataLoaded;

    /**
     * Root view of the map fragment, fetched in ParseDataTask.onPreExecute; the AR and map buttons
     * detach it from frameLayoutMapView and reattach it.
     */
    private View googleMapView;

    /**
     * Box around all pins found by the last DrawPinsTask loop, used to frame the map camera when
     * more than one pin exists.
     */
    private LatLngBounds latLngBounds;

    private FrameLayout frameLayoutZoomIn;

    private ImageView imageViewZoomIn;

    private FrameLayout frameLayoutZoomOut;

    private ImageView imageViewZoomOut;

    /**
     * Tracks the zoom-in button's enabled look, so the camera listener swaps drawables only when a
     * zoom limit is crossed.
     */
    private boolean zoomInActive;

    private boolean zoomOutActive;

    /**
     * Built once in ParseDataTask after a location arrives; each DrawPinsTask moves it to the
     * current userLocation and re-adds it after clearing the map.
     */
    private MarkerOptions markerOptionsUserLocation;

    /**
     * Filled in DrawPinsTask's background step in step with listMarkerPOIs: entry i of each list
     * belongs to the same POI.
     */
    private List<MarkerOptions> listMarkerOptions;

    private List<POI> listMarkerPOIs;

    private FrameLayout frameLayoutUserLocation;

    private Marker markerUserLocation = null;

    /**
     * POI whose marker was clicked last; a redraw reopens its info window, while a map click or a
     * category change clears it.
     */
    private POI activePOI = null;

    /**
     * Volatile because it is written on the main thread and read in background loops; once true it
     * stays true for the life of the activity.
     */
    private volatile boolean backPressed = false;

    /**
     * True only if onCreate read the whole altitude grid header; otherwise fixes keep the
     * provider's altitude.
     */
    private boolean altitudeDataAvailable;

    /**
     * Edges of the altitude grid in degrees, from the asset's first four doubles;
     * checkIfLocationIsInsideBounds and adjustAltitude measure against them.
     */
    private double north;

    private double east;

    private double south;

    private double west;

    /**
     * Grid size from the two shorts after the edges; altitude samples follow in row-major order,
     * so the header takes 4 × 8 + 2 × 2 = 36 bytes.
     */
    private short rowCount;

    private short columnCount;

    /**
     * Ground size of one grid cell in metres: the east-west span at mid-latitude divided by
     * columnCount, and the north-south span divided by rowCount.
     */
    private float tileWidth;

    private float tileHeight;

    /**
     * Obtained in LoadDataTask; createView and the location listener use it for the altitude text
     * and its unit label.
     */
    private UnitsManager unitsManager;

    /**
     * Constant describing the request code for the requested permissions for location and camera usage
     */
    private static final int REQUEST_CODE_LOCATION_CAMERA = 0;

    /**
     * Boolean defining whether the app instance uses augmented reality features
     */
    private boolean featureCamera = true;

    /**
     * Boolean defining whether the location or camera permission was refused
     */
    private boolean locationCameraPermissionRefused;

    /**
     * Read from the root key poiAltitudeOffset and passed to every POI; stays 0 when the key is
     * absent.
     */
    private float poiAltitudeOffset;

    /**
     * Number of nearest POIs shown; data without a maxPois key shows them all
     */
    private int maxPois = Integer.MAX_VALUE;

    /**
     * Activity event listener at the creation
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the camera check because the no-camera branch looks up its
        // message views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deprecated_ar);

        //check if camera is present on the device
        if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            context = this;

            Display display = getWindowManager().getDefaultDisplay();
            aspectRatio= (float) display.getWidth()/ display.getHeight(); //TODO: Wie ist das in mehreren Orientierungen

            try {
                // Only the header is read here; adjustAltitude reopens the asset for each fix to
                // read a single sample.
                InputStream is = getAssets().open("altitude_data.bin");
                DataInputStream dis = new DataInputStream(is);
                north = dis.readDouble();
                east = dis.readDouble();
                south = dis.readDouble();
                west = dis.readDouble();
                rowCount = dis.readShort();
                columnCount = dis.readShort();

                float[] distance = new float[3];
                // distanceBetween writes the metres into distance[0]. Measuring along the middle
                // latitude averages how longitude narrows between the edges, so 10,000 m across
                // 200 columns gives 50 m tiles.
                Location.distanceBetween((north+south)/2, west, (north+south)/2, east, distance);
                tileWidth = distance[0]/(float)columnCount;
                // Height is measured along the middle longitude from the north edge to the south
                // edge; for example, 6,000 m over 120 rows gives 50 m per row.
                Location.distanceBetween(north, (west+east)/2, south, (west+east)/2, distance);
                tileHeight = distance[0]/(float)rowCount;

                dis.close();
                is.close();
                // Set only after the whole header was read; any IOException, including a missing
                // asset, leaves altitude correction off.
                altitudeDataAvailable = true;
            } catch (IOException e) {
                altitudeDataAvailable = false;
                e.printStackTrace();
            }

            //Load xml file in sub a thread
            loadDataTask = new LoadDataTask();
            // THREAD_POOL_EXECUTOR lets this task run alongside ParseDataTask. That matters because
            // ParseDataTask blocks its thread while it waits for a location.
            loadDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            // With this false, onResume and onPause skip location, sensors and camera, none of
            // which were set up.
            featureCamera = false;

            //if no camera is present on the device, disable camera feature
            TextView textViewMessage = (TextView) findViewById(R.id.textViewMessage);
            LinearLayout linearLayoutLoading = (LinearLayout) findViewById(R.id.linearLayoutLoading);
            LinearLayout linearLayoutMessage = (LinearLayout) findViewById(R.id.linearLayoutMessage);
            textViewMessage.setText(getResources().getString(R.string.we_are_sorry_a_camera_on_the_back_is_required_to_use_this_feature));
            linearLayoutLoading.setVisibility(View.GONE);
            linearLayoutMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Execute if Google Map is ready
     */
    @Override
    public void onMapReady(GoogleMap googleMap1) {
        // Stored for the zoom buttons, the camera listener and DrawPinsTask, which all act on this
        // instance.
        googleMap = googleMap1;
        mapReady = true;
        // Runs createView only if parsing has already finished; otherwise ParseDataTask calls it
        // later.
        if (dataLoaded) createView();
    }

    /**
     * Method finding all layout elements and saving them in global variables
     */
    private void findViewsByID(){
        //Layout inflater
        LayoutInflater inflater = getLayoutInflater();

        //Buttons
        layoutParamsButton = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.bottom_bar_button_width_icon), ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutButtons1 = (LinearLayout) findViewById(R.id.linearLayoutButtons1);
        linearLayoutButtons2 = (LinearLayout) findViewById(R.id.linearLayoutButtons2);
        // The three view buttons are inflated from one layout, each with its own icon and
        // indicator, and are added to the bar only in createView.
        frameLayoutCategories = (FrameLayout) inflater.inflate(R.layout.deprecated_frame_layout_bottom_bar_button_icon, null);
        imageViewCategories = (ImageView) frameLayoutCategories.findViewById(R.id.imageViewIcon);
        frameLayoutAr = (FrameLayout) inflater.inflate(R.layout.deprecated_frame_layout_bottom_bar_button_icon, null);
        frameLayoutList = (FrameLayout) inflater.inflate(R.layout.deprecated_frame_layout_bottom_bar_button_icon, null);
        frameLayoutMap = (FrameLayout) inflater.inflate(R.layout.deprecated_frame_layout_bottom_bar_button_icon, null);
        imageViewAr = (ImageView) frameLayoutAr.findViewById(R.id.imageViewIcon);
        imageViewList = (ImageView) frameLayoutList.findViewById(R.id.imageViewIcon);
        imageViewMap = (ImageView) frameLayoutMap.findViewById(R.id.imageViewIcon);
        frameLayoutIndicatorAr = (FrameLayout) frameLayoutAr.findViewById(R.id.frameLayoutIndicator);
        frameLayoutIndicatorList = (FrameLayout) frameLayoutList.findViewById(R.id.frameLayoutIndicator);
        frameLayoutIndicatorMap = (FrameLayout) frameLayoutMap.findViewById(R.id.frameLayoutIndicator);

        //List views
        listViewCategories = (ListView) findViewById(R.id.listViewCategories);
        listViewPOIs = (ListView) findViewById(R.id.listViewPOIs);

        //Location manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        //Map View and measurements
        frameLayoutLoadingMap = (FrameLayout) findViewById(R.id.frameLayoutLoadingMap);
        frameLayoutMapView = (FrameLayout) findViewById(R.id.frameLayoutMapView);
        frameLayoutCategoriesView = (FrameLayout) findViewById(R.id.frameLayoutCategoriesView);

        //AR View
        frameLayoutAR = (FrameLayout) findViewById(R.id.frameLayoutAR);
        imageViewGps = (ImageView) findViewById(R.id.imageViewGps);
        textViewCurrentAltitude = (TextView) findViewById(R.id.textViewCurrentAltitude);
        arView = (ARView) findViewById(R.id.arView);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        //Navigation
        frameLayoutTextField = (FrameLayout) findViewById(R.id.frameLayoutTextField);
        frameLayoutClose = (FrameLayout) findViewById(R.id.frameLayoutClose);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewDescription = (TextView) findViewById(R.id.textViewDescription);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        frameLayoutLoading = (FrameLayout) findViewById(R.id.frameLayoutLoading);

        //Debug mode
        buttonDebug = (Button) findViewById(R.id.buttonDebug);
        linearLayoutDebug = (LinearLayout) findViewById(R.id.linearLayoutDebug);
        buttonLocation1 = (Button) findViewById(R.id.buttonLocation1);
        buttonLocation2 = (Button) findViewById(R.id.buttonLocation2);
        buttonLocation3 = (Button) findViewById(R.id.buttonLocation3);
        buttonLocationNo = (Button) findViewById(R.id.buttonLocationNo);
        textViewLocation = (TextView) findViewById(R.id.textViewLocation);
        toggleButtonShowValues = (ToggleButton) findViewById(R.id.toggleButtonShowValues);
        textViewAltitude = (TextView) findViewById(R.id.textViewAltitude);
        textViewDirection = (TextView) findViewById(R.id.textViewDirection);
        toggleButtonDirection = (ToggleButton) findViewById(R.id.toggleButtonDirection);
        editTextDirection = (EditText) findViewById(R.id.editTextDirection);
        buttonApplyDirection = (Button) findViewById(R.id.buttonApplyDirection);

        //Zoom buttons
        frameLayoutZoomIn = (FrameLayout) findViewById(R.id.frameLayoutZoomIn);
        imageViewZoomIn = (ImageView) findViewById(R.id.ImageViewZoomIn);
        frameLayoutZoomOut = (FrameLayout) findViewById(R.id.frameLayoutZoomOut);
        imageViewZoomOut = (ImageView) findViewById(R.id.imageViewZoomOut);

        //User location
        frameLayoutUserLocation = (FrameLayout) findViewById(R.id.frameLayoutUserLocation);
    }

    /**
     * This method parses the dynamic input called "data" and generates all required lists for the content
     */
    private boolean generateList(){
        // Called with the activity context before any POI below is constructed.
        POI.initialize(context);
        listCategories = new ArrayList<>();
        try {
            // A root that is an array or a plain value skips parsing and yields false.
            if (new JSONTokener(data).nextValue() instanceof JSONObject) {
                // These carry values between keys; a key missing from an entry keeps whatever the
                // previous entry or the resets below left behind.
                float ignoreVerticalData = 0;
                String categoryType = "";
                String categoryName = "";
                String categoryIcon = "";
                String poiTitle = "";
                String poiDescription = "";
                String poiIcon = "";
                String poiColor = "";
                double poiLatitude = 0;
                double poiLongitude = 0;
                double poiAltitude = 0;
                String poiState = "";
                String poiNumber = "";
                JSONObject joRoot = (JSONObject) new JSONTokener(data).nextValue();

                // isNull is true both for a missing key and for JSON null, so either one leaves
                // the default.
                if (!joRoot.isNull("poiAltitudeOffset")) poiAltitudeOffset = (float) joRoot.getDouble("poiAltitudeOffset");

                if (!joRoot.isNull("ignoreVerticalData")) ignoreVerticalData = (float) joRoot.getDouble("ignoreVerticalData");

                if (!joRoot.isNull("category")) {
                    JSONArray jaCategory = joRoot.getJSONArray("category");

                    JSONObject joCategory;
                    for (int i = 0; i < jaCategory.length(); i++) {
                        joCategory = jaCategory.getJSONObject(i);
                        if (!joCategory.isNull("type")) categoryType = joCategory.getString("type");
                        if (!joCategory.isNull("name")) categoryName = joCategory.getString("name");
                        // maxPois is a field and is not reset per category, so a category without
                        // the key inherits the last value read, or Integer.MAX_VALUE before any.
                        if (!joCategory.isNull("maxPois")) maxPois = joCategory.getInt("maxPois");
                        if (!joCategory.isNull("icon")) categoryIcon = joCategory.getString("icon");

                        if (!joCategory.isNull("pois")) {
                            JSONArray jaPOIs = joCategory.getJSONArray("pois");
                            ArrayList<POI> listPOIs = new ArrayList<>();

                            JSONObject joPOI;
                            for (int j = 0; j < jaPOIs.length(); j++) {
                                joPOI = jaPOIs.getJSONObject(j);
                                if (!joPOI.isNull("title")) poiTitle = joPOI.getString("title");
                                if (!joPOI.isNull("description")) poiDescription = joPOI.getString("description");
                                if (!joPOI.isNull("icon")) poiIcon = joPOI.getString("icon");
                                if (!joPOI.isNull("color")) poiColor = joPOI.getString("color");
                                if (!joPOI.isNull("latitude")) poiLatitude = joPOI.getDouble("latitude");
                                if (!joPOI.isNull("longitude")) poiLongitude = joPOI.getDouble("longitude");
                                // getInt truncates a fractional altitude, so 412.8 becomes 412.
                                if (!joPOI.isNull("altitude")) poiAltitude = joPOI.getInt("altitude");
                                if (!joPOI.isNull("state")) {
                                    // Offline, the state key is ignored and the POI gets an empty
                                    // state.
                                    if (online) poiState = String.valueOf(joPOI.getInt("state"));
                                }
                                if (!joPOI.isNull("number")) poiNumber = joPOI.getString("number");

                                try {
                                    // The icon resource is looked up by the file name before its
                                    // first dot, so "pin.png" becomes "pin", and an unknown name
                                    // gives id 0. An exception from the constructor skips only
                                    // this POI.
                                    listPOIs.add(new POI(poiLatitude, poiLongitude, poiAltitude, poiAltitudeOffset, poiTitle, poiDescription, getResources().getIdentifier(poiIcon.split("\\.")[0], "drawable", getPackageName()), poiColor, poiState, poiNumber));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Reset after every POI so the next entry does not inherit these
                                // values.
                                poiTitle = "";
                                poiDescription = "";
                                poiIcon = "";
                                poiColor = "";
                                poiLatitude = 0;
                                poiLongitude = 0;
                                poiAltitude = 0;
                                poiState = "";
                                poiNumber = "";
                            }
                            try {
                                // The category icon is found by reflection on R.drawable; a
                                // missing field throws and drops the whole category with its POIs.
                                // ignoreVerticalData comes from the root and is truncated to an
                                // int for every category.
                                listCategories.add(new Category(listPOIs, categoryType, categoryName, getResources().getDrawable(R.drawable.class.getField(categoryIcon.split("\\.")[0]).getInt(null)), (int) ignoreVerticalData,maxPois));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only categories with a pois array reach this reset; one without pois
                            // leaves its type, name and icon for the next entry.
                            categoryType = "";
                            categoryIcon = "";
                            categoryName = "";
                        }
                    }
                }
                // This returns true for any JSON object that yields at least one category.
                return !listCategories.isEmpty();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * This method is used to create the view after the xml file is parsed, the list is generated
     * and the users location is acquired
     */
    private void createView(){
        // Requires userLocation and a non-empty listCategories, both assured when ParseDataTask
        // returns 0; the map setup is skipped while googleMap is null.
        if (googleMap != null) {
            //Configure Map UI settings, buttons
            googleMap.getUiSettings().setZoomControlsEnabled(false);

            //Map type
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

            //Set info window adapter
            googleMap.setInfoWindowAdapter(new InfoWindowAdapterCustom(this, false));

            //ZoomIn button
            frameLayoutZoomIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    googleMap.animateCamera(CameraUpdateFactory.zoomIn());
                }
            });

            //ZoomOut button
            frameLayoutZoomOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    googleMap.animateCamera(CameraUpdateFactory.zoomOut());
                }
            });

            //UserLocation button
            frameLayoutUserLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Centers the map on the user marker without changing the zoom.
                    if (markerUserLocation.getPosition() != null) googleMap.animateCamera(CameraUpdateFactory.newLatLng(markerUserLocation.getPosition()));
                }
            });

            //Map Camera Change Listener
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    //Check if maximum zoom level is reached
                    if (googleMap.getCameraPosition().zoom >= googleMap.getMaxZoomLevel()) {
                        frameLayoutZoomIn.setForeground(null);
                        imageViewZoomIn.setBackgroundResource(R.drawable.deprecated_background_map_button_inactive);
                        zoomInActive = false;
                    } else if (!zoomInActive) {
                        frameLayoutZoomIn.setForeground(getResources().getDrawable(R.drawable.deprecated_foreground_button_selector));
                        imageViewZoomIn.setBackgroundResource(R.drawable.deprecated_background_map_button);
                        zoomInActive = true;
                    }

                    //Check if minimum zoom level is reached
                    if (googleMap.getCameraPosition().zoom <= googleMap.getMinZoomLevel()) {
                        frameLayoutZoomOut.setForeground(null);
                        imageViewZoomOut.setBackgroundResource(R.drawable.deprecated_background_map_button_inactive);
                        zoomOutActive = false;
                    } else if (!zoomOutActive) {
                        frameLayoutZoomOut.setForeground(getResources().getDrawable(R.drawable.deprecated_foreground_button_selector));
                        imageViewZoomOut.setBackgroundResource(R.drawable.deprecated_background_map_button);
                        zoomOutActive = true;
                    }
                }
            });

            //Map Marker Click Listener
            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Returning false keeps the map's default marker behavior of centering and
                    // opening the info window.
                    activePOI = hashMapMarkerMapping.get(marker.getId());
                    return false;
                }
            });

            //Map Click Listener
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    activePOI = null;
                }
            });

            //Add marker for user location
            markerUserLocation = googleMap.addMarker(markerOptionsUserLocation);
        }

        //Set accuracy symbol
        if (userLocation.getAccuracy() > getResources().getInteger(R.integer.gps_accuracy_3)) {
            imageViewGps.setImageDrawable(getResources().getDrawable(R.drawable.deprecated_gps_1));
            imageViewGps.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        }else if (userLocation.getAccuracy() > getResources().getInteger(R.integer.gps_accuracy_2) && userLocation.getAccuracy() <= getResources().getInteger(R.integer.gps_accuracy_3)){
            imageViewGps.setImageDrawable(getResources().getDrawable(R.drawable.deprecated_gps_2));
            imageViewGps.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        }else if (userLocation.getAccuracy() > getResources().getInteger(R.integer.gps_accuracy) && userLocation.getAccuracy() <= getResources().getInteger(R.integer.gps_accuracy_2)){
            imageViewGps.setImageDrawable(getResources().getDrawable(R.drawable.deprecated_gps_3));
            imageViewGps.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        }else if (userLocation.getAccuracy()<=getResources().getInteger(R.integer.gps_accuracy)){
            imageViewGps.setImageDrawable(getResources().getDrawable(R.drawable.deprecated_gps_0));
            imageViewGps.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        }

        //Preview the camera
        if (camera == null) camera = getCameraInstance();
        if (camera != null && cameraPreview == null) cameraPreview = new CameraPreview(context, camera, aspectRatio);
        if (camera != null && frameLayoutAR.getChildCount() == 3) frameLayoutAR.addView(cameraPreview, 0);

        //Set adapter for the category list
        adapterCategories = new ARCategoriesAdapter(context, listCategories);
        listViewCategories.setAdapter(adapterCategories);

        //Add Item click listener to the categories list
        listViewCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a category drops the selected POI, so no stale info window reopens on
                // the next redraw.
                activePOI = null;
                Category category = (Category)adapterView.getItemAtPosition(i);
                maxPois = category.getMaxPois();
                frameLayoutCategoriesView.setVisibility(View.GONE);
                activeCategory = i;

                // The adapter is rebuilt with the picked category's own maxPois.
                adapterPOIs = new ARPOIsAdapter(context, category.getListPOIs(),maxPois);
                listViewPOIs.setAdapter(adapterPOIs);

                //Set ARView
                listPOIs = category.getListPOIs();
                for (int j = 0; j < listPOIs.size(); j++) {
                    // Directions are recomputed here because location updates only refresh the
                    // category that was shown at the time.
                    listPOIs.get(j).setDirection(userLocation);
                }
                arView.setPOIs(listPOIs);
                arView.sortPOIs();

                //Set pressable if navigation is enabled
                if (category.getType().compareToIgnoreCase("point") == 0) arView.disableNavigation();
                else arView.enableNavigation();

                //close info text field
                frameLayoutTextField.setVisibility(View.GONE);

                arView.updateRadar();

                //Set maximum distance
                if (listPOIs.size() != 0) arView.setMaxRadius((int)Math.ceil(listPOIs.get(Math.min(maxPois, listPOIs.size())-1).getDistanceFloat()));

                //Redraw pins if the map is shown
                if (activeButton == 2 && activeCategory != activeCategoryPrev) {
                    //Set active category back
                    activeCategory = activeCategoryPrev;

                    //Start draw pins task asynchron
                    if (!drawPinsTaskIsRunning) {
                        drawPinsTask = new DrawPinsTask();
                        drawPinsTask.execute(true);
                    } else {
                        //Start draw pins task asynchron
                        stopDrawPinsTask();
                        drawPinsTask = new DrawPinsTask();
                        drawPinsTask.execute(true);
                    }
                }
            }
        });

        //Set max pois
        maxPois = listCategories.get(0).getMaxPois();

        //Set adapter for the poi list
        adapterPOIs = new ARPOIsAdapter(context, listCategories.get(0).getListPOIs(),maxPois);
        listViewPOIs.setAdapter(adapterPOIs);

        //Add Item click listener to the POIs list
        listViewPOIs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {}
        });

        //Set ARView
        listPOIs = new ArrayList<>();
        listPOIs = listCategories.get(0).getListPOIs();
        for (int j = 0; j < listPOIs.size(); j++) {
            listPOIs.get(j).setDirection(userLocation);
        }
        arView.setPOIs(listPOIs);
        arView.sortPOIs();

        //Set pressable if navigation is enabled
        if (listCategories.get(0).getType().compareToIgnoreCase("point") == 0) arView.disableNavigation();
        else arView.enableNavigation();

        arView.updateRadar();

        //Set maximum distance
        if (listPOIs.size() != 0) arView.setMaxRadius((int)Math.ceil(listPOIs.get(Math.min(maxPois, listPOIs.size()) - 1).getDistanceFloat()));

        //Set AR view angle
        arView.gpsPositionReceived();
        arView.setViewAngles(horizontalViewAngle, verticalViewAngle, getResources().getInteger(R.integer.horizontal_view_angle_navigation));

        //Set the angle (in degrees) used to indentify points with no altitude data
        arView.setIgnoreVerticalDataRadius(listCategories.get(0).getIgnoreVerticalData());

        //Add categories button
        frameLayoutCategories.setLayoutParams(layoutParamsButton);
        linearLayoutButtons1.addView(frameLayoutCategories);
        imageViewCategories.setImageResource(R.drawable.icon_list_2);
        frameLayoutCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frameLayoutCategoriesView.getVisibility() == View.VISIBLE) frameLayoutCategoriesView.setVisibility(View.GONE);
                else frameLayoutCategoriesView.setVisibility(View.VISIBLE);
            }
        });

        //Add ar button
        frameLayoutAr.setLayoutParams(layoutParamsButton);
        linearLayoutButtons2.addView(frameLayoutAr);
        imageViewAr.setImageResource(R.drawable.icon_ar);
        frameLayoutIndicatorAr.setVisibility(View.VISIBLE);
        frameLayoutAr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeButton = 0;

                //Remove map
                if (googleMapView.getParent() != null) frameLayoutMapView.removeView(googleMapView);

                //Initialize camera
                if (cameraPreview == null || cameraPreview.getParent() == null) {
                    camera = getCameraInstance();
                    if (camera != null) {
                        cameraPreview = new CameraPreview(context, camera, aspectRatio);
                        frameLayoutAR.addView(cameraPreview, 0);
                    }
                }

                frameLayoutIndicatorList.setVisibility(View.GONE);
                frameLayoutIndicatorMap.setVisibility(View.GONE);
                frameLayoutIndicatorAr.setVisibility(View.VISIBLE);
                listViewPOIs.setVisibility(View.GONE);
                frameLayoutMapView.setVisibility(View.GONE);

                //Close Category List if it is open
                if (frameLayoutCategoriesView.getVisibility() == View.VISIBLE) frameLayoutCategoriesView.setVisibility(View.GONE);
            }
        });

        //Add list button
        frameLayoutList.setLayoutParams(layoutParamsButton);
        linearLayoutButtons2.addView(frameLayoutList);
        imageViewList.setImageResource(R.drawable.icon_list);
        frameLayoutList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeButton = 1;
                frameLayoutIndicatorAr.setVisibility(View.GONE);
                frameLayoutIndicatorMap.setVisibility(View.GONE);
                frameLayoutIndicatorList.setVisibility(View.VISIBLE);
                listViewPOIs.setVisibility(View.VISIBLE);
                frameLayoutMapView.setVisibility(View.GONE);

                //Close Category List if it is open
                if (frameLayoutCategoriesView.getVisibility() == View.VISIBLE) frameLayoutCategoriesView.setVisibility(View.GONE);
            }
        });

        //Add map button
        frameLayoutMap.setLayoutParams(layoutParamsButton);
        linearLayoutButtons2.addView(frameLayoutMap);
        imageViewMap.setImageResource(R.drawable.icon_map);
        frameLayoutMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeButton = 2;

                //Remove camera
                if (cameraPreview != null && cameraPreview.getParent() != null) {
                    releaseCamera();
                    frameLayoutAR.removeView(cameraPreview);
                    cameraPreview = null;
                }

                //Show map
                if (googleMapView.getParent() == null) {
                    frameLayoutMapView.addView(googleMapView, 0);
                }

                frameLayoutIndicatorAr.setVisibility(View.GONE);
                frameLayoutIndicatorList.setVisibility(View.GONE);
                frameLayoutIndicatorMap.setVisibility(View.VISIBLE);
                frameLayoutMapView.setVisibility(View.VISIBLE);
                listViewPOIs.setVisibility(View.GONE);

                //Close Category List if it is open
                if (frameLayoutCategoriesView.getVisibility() == View.VISIBLE) frameLayoutCategoriesView.setVisibility(View.GONE);

                //Load POIs in map
                if (activeCategory != activeCategoryPrev) {
                    //Set active category back
                    activeCategory = activeCategoryPrev;

                    //Start draw pins task asynchron
                    if (!drawPinsTaskIsRunning) {
                        drawPinsTask = new DrawPinsTask();
                        drawPinsTask.execute(true);
                    } else {
                        //Start draw pins task asynchron
                        stopDrawPinsTask();
                        drawPinsTask = new DrawPinsTask();
                        drawPinsTask.execute(true);
                    }
                }
            }
        });

        //Initialize image navigation
        frameLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayoutTextField.setVisibility(View.GONE);
                arView.updateRadar();
            }
        });

        //Debug button
        buttonDebug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linearLayoutDebug.getVisibility() == View.VISIBLE) linearLayoutDebug.setVisibility(View.GONE);
                else linearLayoutDebug.setVisibility(View.VISIBLE);
            }
        });

        toggleButtonShowValues.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showValues = isChecked;
            }
        });

        buttonLocation1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label must read latitude;longitude;altitude, so "10.0;20.0;100"
                // splits into three parts parsed as doubles; any other format throws.
                usePredefinedLocation = true;
                textViewLocation.setText("Active Location: " + buttonLocation1.getText());

                String[] locationData;
                String text = (String)buttonLocation1.getText();
                locationData = text.split(";");

                // userLocation is changed in place; real fixes are ignored while
                // usePredefinedLocation is true, so these values stay.
                userLocation.setLatitude(Double.parseDouble(locationData[0]));
                userLocation.setLongitude(Double.parseDouble(locationData[1]));
                userLocation.setAltitude(Double.parseDouble(locationData[2]));

                markerUserLocation.setPosition(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));

                // A set location always shows the gps_0 symbol, whatever accuracy the Location
                // object carries.
                imageViewGps.setImageDrawable(getResources().getDrawable(R.drawable.deprecated_gps_0));
                imageViewGps.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);

                for (int i = 0; i < listPOIs.size(); i++) {
                    listPOIs.get(i).setDirection(userLocation);
                }
                arView.setPOIs(listPOIs);
                arView.sortPOIs();

                //Set maximum distance
                if (listPOIs.size() != 0) arView.setMaxRadius((int)Math.ceil(listPOIs.get(Math.min(maxPois,listPOIs.size())-1).getDistanceFloat()));

                adapterPOIs.notifyDataSetChanged();

                // Redraws the pins without moving the map camera, replacing any run still in
                // progress.
                if (!drawPinsTaskIsRunning) {
                    drawPinsTask = new DrawPinsTask();
                    drawPinsTask.execute(false);
                } else {
                    stopDrawPinsTask();
                    drawPinsTask = new DrawPinsTask();
                    drawPinsTask.execute(false);
                }
            }
        });

        buttonLocation2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                usePredefinedLocation = true;
                // Same steps as the first location button, using this button's label.
                textViewLocation.setText("Active Location: " + buttonLocation2.getText());

                String[] locationData;
                String text = (String)buttonLocation2.getText();
                locationData = text.split(";");

                userLocation.setLatitude(Double.parseDouble(locationData[0]));
                userLocation.setLongitude(Double.parseDouble(locationData[1]));
                userLocation.setAltitude(Double.parseDouble(locationData[2]));

                markerUserLocation.setPosition(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));

                imageViewGps.setImageDrawable(getResources().getDrawable(R.drawable.deprecated_gps_0));
                imageViewGps.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);

                for (int i = 0; i < listPOIs.size(); i++) {
                    listPOIs.get(i).setDirection(userLocation);
                }
                arView.setPOIs(listPOIs);
                arView.sortPOIs();

                //Set maximum distance
                if (listPOIs.size() != 0) arView.setMaxRadius((int)Math.ceil(listPOIs.get(Math.min(maxPois,listPOIs.size())-1).getDistanceFloat()));

                adapterPOIs.notifyDataSetChanged();

                if (!drawPinsTaskIsRunning) {
                    drawPinsTask = new DrawPinsTask();
                    drawPinsTask.execute(false);
                } else {
                    stopDrawPinsTask();
                    drawPinsTask = new DrawPinsTask();
                    drawPinsTask.execute(false);
                }
            }
        });

        buttonLocation3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                usePredefinedLocation = true;
                // Same steps as the first location button, using this button's label.
                textViewLocation.setText("Active Location: " + buttonLocation3.getText());

                String[] locationData;
                String text = (String)buttonLocation3.getText();
                locationData = text.split(";");

                userLocation.setLatitude(Double.parseDouble(locationData[0]));
                userLocation.setLongitude(Double.parseDouble(locationData[1]));
                userLocation.setAltitude(Double.parseDouble(locationData[2]));

                markerUserLocation.setPosition(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));

                imageViewGps.setImageDrawable(getResources().getDrawable(R.drawable.deprecated_gps_0));
                imageViewGps.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);

                for (int i = 0; i < listPOIs.size(); i++) {
                    listPOIs.get(i).setDirection(userLocation);
                }
                arView.setPOIs(listPOIs);
                arView.sortPOIs();

                //Set maximum distance
                if (listPOIs.size() != 0) arView.setMaxRadius((int)Math.ceil(listPOIs.get(Math.min(maxPois,listPOIs.size())-1).getDistanceFloat()));

                adapterPOIs.notifyDataSetChanged();

                if (!drawPinsTaskIsRunning) {
                    drawPinsTask = new DrawPinsTask();
                    drawPinsTask.execute(false);
                } else {
                    stopDrawPinsTask();
                    drawPinsTask = new DrawPinsTask();
                    drawPinsTask.execute(false);
                }
            }
        });

        buttonLocationNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only clears the flag; userLocation keeps the debug values until the next real
                // fix replaces them.
                usePredefinedLocation = false;
                textViewLocation.setText("Active Location: " + buttonLocationNo.getText());
            }
        });

        toggleButtonDirection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                usePredefinedDirection = isChecked;
            }
        });

        buttonApplyDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applied only while the direction toggle is on, and a non-integer entry makes
                // parseInt throw NumberFormatException. The sensor listener picks up the new value
                // on its next event.
                if (usePredefinedDirection && editTextDirection.getText() != null && editTextDirection.getText().length() != 0) direction = Integer.parseInt(editTextDirection.getText().toString());
            }
        });

        //Set currentAltitude
        textViewCurrentAltitude.setText("- " + unitsManager.getMeterFoot());

        //Update Views
        frameLayoutLoading.setVisibility(View.GONE);
    }

    /**
     * A safe way to get an instance of the Camera object.
     *
     * @return An instance of the camera if available, else null
     */
    public static Camera getCameraInstance(){
        Camera c = null;
        try {
            // Camera.open() returns null on a device without a back-facing camera, and the
            // parameter read then throws into the catch; an exception after a successful open
            // still returns the opened camera.
            c = Camera.open(); // attempt to get a Camera instance
            // The angles are read only on the first successful open and are then kept for the
            // whole process.
            if (horizontalViewAngle==-1) {
                horizontalViewAngle=c.getParameters().getHorizontalViewAngle();
                verticalViewAngle=c.getParameters().getVerticalViewAngle();
            }
        }
        catch (Exception e){
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Method releasing the camera
     */
    private void releaseCamera(){
        if (camera != null){
            camera.release(); // release the camera for other applications
            // Nulling the field lets the next getCameraInstance call open a fresh camera.
            camera = null;
        }
    }

    /**
     * Method to display a specific content on the scrollview from the ar
     */
    public void setVisibleScrollView(String title, String description) {
        textViewTitle.setText(title);
        textViewDescription.setText(description);
        // Scrolling to the top makes each new description start at its beginning.
        scrollView.scrollTo(0, 0);
        frameLayoutTextField.setVisibility(View.VISIBLE);
    }


    /*
     * time smoothing constant for low-pass filter
     * 0 <= ALPHA <= 1 ; a smaller value basically means more smoothing
     */
    protected float[] lowPass (float[] input, float[] output) {
        // A null output means there is no earlier sample, so the input becomes the starting state.
        // Later calls update output in place and return the same array; for example, previous 9.0
        // and new 10.0 give 9.0 + 0.15 × 1.0 = 9.15.
        if (output == null) return input;
        for (int i=0; i<input.length; i++) output[i] = output[i] + ALPHA * (input[i] - output[i]);
        return output;
    }

    /**
     * Rebuilds the map pins for the items behind adapterPOIs. onPreExecute clears the map on the
     * main thread, doInBackground collects marker options and bounds, and onPostExecute adds the
     * markers and may frame them. The Boolean argument tells whether to move the map camera.
     */
    private class DrawPinsTask extends AsyncTask<Boolean,Void,Integer>{

        /**
         * Copied from the execute argument in doInBackground and read in onPostExecute.
         */
        private boolean moveCamera;

        @Override
        protected void onPreExecute() {
            drawPinsTaskIsRunning = true;
            frameLayoutLoadingMap.setVisibility(View.VISIBLE);
            // Clearing the map also removes the user marker, so it is re-added at the current
            // location right away.
            googleMap.clear();
            markerOptionsUserLocation.position(new LatLng(userLocation.getLatitude(),userLocation.getLongitude()));
            markerUserLocation = googleMap.addMarker(markerOptionsUserLocation);
        }

        @Override
        protected Integer doInBackground(Boolean... arguments) {
            // True for category and map-tab redraws and false for location updates, so moving
            // about does not keep resetting the map camera.
            moveCamera = arguments[0];
            listMarkerOptions = new ArrayList<>();
            listMarkerPOIs = new ArrayList<>();
            // The mapping is replaced before any markers exist, so a marker click during the
            // background step finds no POI until onPostExecute fills it.
            hashMapMarkerMapping = new HashMap<>();

            maxMinLatitudeSet = false;

            maxMinLongitudeSet = false;

            for (int i = 0; i < adapterPOIs.getCount(); i++) {
                // Returning -1 makes onPostExecute return early, leaving only the user marker on
                // the cleared map.
                if (backPressed) return -1;
                if (cancelDrawPinsTask) {
                    // The flag is reset here and again by stopDrawPinsTask, which waits for this
                    // step to end.
                    cancelDrawPinsTask = false;
                    return -1;
                }
                POI poi = (POI) adapterPOIs.getItem(i);

                // A latitude or longitude of -1 marks a POI without a usable position; it gets no
                // pin and does not widen the bounds.
                if (poi.getLatitude() != -1 && poi.getLongitude() != -1) {
                    //Add lat, lon to bounds
                    double tempLatitude = poi.getLatitude();
                    double tempLongitude = poi.getLongitude();

                    //Add Marker
                    listMarkerOptions.add(new MarkerOptions().position(new LatLng(poi.getLatitude(),poi.getLongitude())).title(poi.getTitle()).snippet("").icon(BitmapDescriptorFactory.fromResource(R.drawable.deprecated_pin_blue_small)));
                    listMarkerPOIs.add(poi);

                    //Get max min latitude
                    if (maxMinLatitudeSet) {
                        //Check max latitude
                        if (tempLatitude > maxLat) maxLat = tempLatitude;

                        //Check min latitude
                        else if (tempLatitude < minLat) minLat = tempLatitude;
                    } else {
                        maxLat = tempLatitude;
                        minLat = tempLatitude;
                        maxMinLatitudeSet = true;
                    }

                    //Get max min longitude
                    if (maxMinLongitudeSet) {
                        //Check max longitude
                        if (tempLongitude > maxLon) maxLon = tempLongitude;

                        //Check min longitude
                        else if (tempLongitude < minLon) minLon = tempLongitude;
                    } else {
                        maxLon = tempLongitude;
                        minLon = tempLongitude;
                        maxMinLongitudeSet = true;
                    }
                }
            }
            // Built even when no POI qualified; it then holds the previous run's extremes, or
            // zeros, and onPostExecute leaves it unused because the marker list is empty.
            latLngBounds = new LatLngBounds(new LatLng(minLat,minLon), new LatLng(maxLat,maxLon));
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result){
            // The early return skips the markers and leaves drawPinsTaskIsRunning set, so the next
            // start passes through stopDrawPinsTask, whose get() then returns at once.
            if (result == -1) return;
            //Add Markers
            for (int i = 0;i<listMarkerOptions.size();i++) {
                Marker marker = googleMap.addMarker(listMarkerOptions.get(i));
                POI poi = listMarkerPOIs.get(i);
                // Reopens the info window of the last clicked POI, matched by reference, so the
                // selection survives a redraw caused by a location update.
                if (activePOI != null && poi == activePOI) marker.showInfoWindow();
                hashMapMarkerMapping.put(marker.getId(),poi);
            }

            //Move camera
            if (moveCamera && listMarkerOptions.size() > 0) {
                //Move to bounds
                if (listMarkerOptions.size() > 1) {
                    // The padding is 24 dp converted to pixels and rounded; at density 2.0 that is
                    // 48.5, cast to 48.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f)));
                }

                //Move to position and zoom in
                else googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(listMarkerOptions.get(0).getPosition(), getResources().getInteger(R.integer.default_zoom)));
            }

            //Hide loading screen
            frameLayoutLoadingMap.setVisibility(View.GONE);

            drawPinsTaskIsRunning = false;
        }
    }

    /**
     * Stops the running DrawPinsTask before a fresh one is started. Its loop stops when it notices
     * the flag between POIs, or has already ended; either way its pending post-execute step is
     * cancelled.
     */
    private void stopDrawPinsTask() {
        cancelDrawPinsTask = true;
        try {
            // get() blocks the caller until doInBackground has returned. Any exception, including
            // CancellationException for an already cancelled task, is only logged.
            drawPinsTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cancelDrawPinsTask = false;
        // Passing false interrupts nothing; AsyncTask then delivers the finished result to
        // onCancelled instead of onPostExecute.
        drawPinsTask.cancel(false);
    }

    /**
     * Loads the xml file into our program with an AsyncTask
     */
    private class ParseDataTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            // Without the map fragment in the layout, onMapReady never fires, mapReady stays false
            // and createView is never reached.
            if(getSupportFragmentManager().findFragmentById(R.id.map) != null) {
                //Set callback function (onMapReady) and load the google map
                ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(AR.this);
                googleMapView = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getView();
            }
        }

        /**
         * Executes the xml import in a seperate tread
         */
        @Override
        protected Integer doInBackground(String... strings) {

            // Stored in the field because generateList reads data rather than a parameter.
            data = strings[0];

            if (data != null) {
                //Check Network Status
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // Checked once per parse; the result only changes whether POI states are read.
                online = networkInfo != null && networkInfo.isConnected();

                //Parse data and create lists
                findViewsByID();

                if (generateList()) {
                    // publishProgress changes the loading text on the main thread while this
                    // thread waits for a fix.
                    publishProgress();

                    //Wait for user location
                    while (userLocation == null && !backPressed);
                    // Refusal is checked before anything else, because the refusal path also sets
                    // userLocation to end the wait.
                    if (locationCameraPermissionRefused) return 2;
                    if (backPressed) return -1;

                    //Initialize map user location marker
                    markerOptionsUserLocation = new MarkerOptions();
                    markerOptionsUserLocation.icon(BitmapDescriptorFactory.fromResource(R.drawable.deprecated_user_location));
                    markerOptionsUserLocation.anchor(0.5f, 0.5f);
                    markerOptionsUserLocation.position(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));

                    return 0;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            TextView textViewLoading = (TextView) findViewById(R.id.textViewLoading);
            textViewLoading.setText(getResources().getString(R.string.location_determination));
        }

        /**
         * Method executed if import is done or an error occured
         */
        @Override
        protected void onPostExecute(Integer status) {
            // Status 0 means data and location are ready, 1 means no data or no usable category,
            // and 2 means a refused permission; -1 after a back press shows nothing.
            if(status == 0) {
                dataLoaded = true;
                if (mapReady) createView();
            } else if (status == 1) {
                LinearLayout linearLayoutLoading = (LinearLayout) findViewById(R.id.linearLayoutLoading);
                LinearLayout linearLayoutMessage = (LinearLayout) findViewById(R.id.linearLayoutMessage);
                linearLayoutLoading.setVisibility(View.GONE);
                linearLayoutMessage.setVisibility(View.VISIBLE);
            } else if (status == 2){
                ProgressBar progressBarLoading = (ProgressBar) findViewById(R.id.progressBarLoading);
                TextView textViewLoading = (TextView) findViewById(R.id.textViewLoading);
                progressBarLoading.setVisibility(View.GONE);
                textViewLoading.setText(getResources().getString(R.string.the_required_permissions_were_not_granted));
            }
        }
    }

    /**
     * Location listener waiting for location changes
     */
    private LocationListener locationListener = new LocationListener() {
        /**
         * Executed on a location change
         */
        @Override
        public void onLocationChanged(Location location) {
            // Null fixes are dropped, and so is every real fix while a debug location is set.
            if (location != null && !usePredefinedLocation) {

                // The grid altitude replaces the provider's value only inside the grid bounds.
                if (altitudeDataAvailable && checkIfLocationIsInsideBounds(location)) {
                    location = adjustAltitude(location);
                }

                // Assigning userLocation also releases the wait loop in
                // ParseDataTask.doInBackground.
                userLocation = location;

                // The marker exists only after createView or a DrawPinsTask has added it; before
                // that, only the field is updated.
                if (markerUserLocation != null) markerUserLocation.setPosition(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));

                // imageViewGps stays null until findViewsByID runs in ParseDataTask, so early
                // fixes skip the indicator.
                if (imageViewGps != null) {
                    //Set accuracy symbol
                    if (userLocation.getAccuracy() > getResources().getInteger(R.integer.gps_accuracy_3)) {
                        imageViewGps.setImageDrawable(getResources().getDrawable(R.drawable.deprecated_gps_1));
                        imageViewGps.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                    } else if (userLocation.getAccuracy() > getResources().getInteger(R.integer.gps_accuracy_2) && userLocation.getAccuracy() <= getResources().getInteger(R.integer.gps_accuracy_3)) {
                        imageViewGps.setImageDrawable(getResources().getDrawable(R.drawable.deprecated_gps_2));
                        imageViewGps.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                    } else if (userLocation.getAccuracy() > getResources().getInteger(R.integer.gps_accuracy) && userLocation.getAccuracy() <= getResources().getInteger(R.integer.gps_accuracy_2)) {
                        imageViewGps.setImageDrawable(getResources().getDrawable(R.drawable.deprecated_gps_3));
                        imageViewGps.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                    } else if (userLocation.getAccuracy() <= getResources().getInteger(R.integer.gps_accuracy)) {
                        imageViewGps.setImageDrawable(getResources().getDrawable(R.drawable.deprecated_gps_0));
                        imageViewGps.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                    }
                }

                //Calculate distance and direction from pois to new user position
                if (textViewCurrentAltitude != null && location.hasAltitude()) textViewCurrentAltitude.setText(unitsManager.getAltitude((int)Math.round(location.getAltitude())) + " " + unitsManager.getMeterFoot());
                // listPOIs is null until createView, so fixes that arrive during loading only
                // update the location.
                if (listPOIs != null) {
                    for (int i = 0; i < listPOIs.size(); i++) {
                        listPOIs.get(i).setDirection(userLocation);
                    }
                    arView.setPOIs(listPOIs);
                    arView.sortPOIs();

                    //Set maximum distance
                    if (listPOIs.size() != 0) arView.setMaxRadius((int)Math.ceil(listPOIs.get(Math.min(maxPois,listPOIs.size())-1).getDistanceFloat()));

                    adapterPOIs.notifyDataSetChanged();

                    // Every fix that gets this far starts a pin redraw without camera movement,
                    // stopping any run still in progress.
                    if (!drawPinsTaskIsRunning) {
                        drawPinsTask = new DrawPinsTask();
                        drawPinsTask.execute(false);
                    } else {
                        stopDrawPinsTask();
                        drawPinsTask = new DrawPinsTask();
                        drawPinsTask.execute(false);
                    }
                }
                if (showValues) {
                    // The debug readout truncates to whole metres, so 408.9 shows as 408 m.
                    textViewAltitude.setText((int) location.getAltitude() + " m");
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onProviderDisabled(String provider) {}
    };

    /**
     * Sensor event listener for the direction sensors
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        // Heading in degrees from 0 to 359 and pitch in degrees, recomputed on each event once
        // both sensors have reported.
        private int azimuth;
        private int pitch;

        private float[] valuesAccelerometer = null; // for low pass filter
        private float[] valuesMagneticField = null;

        private float[] rotationMatrix = new float[16];
        private float[] remappedRotationMatrix = new float[16];
        private float[] orientation = new float[3];

        @Override
        public void onSensorChanged(SensorEvent event) {
            if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                //low pass filter on sensor event
                valuesAccelerometer = lowPass(event.values.clone(), valuesAccelerometer);
            }
            else if(event.sensor.getType()==Sensor.TYPE_MAGNETIC_FIELD) {
                //low pass filter on sensor event
                valuesMagneticField = lowPass(event.values.clone(), valuesMagneticField);
            }

            //only process when both sensor types changed
            if (valuesAccelerometer != null && valuesMagneticField != null) {
                // The 16-element arrays hold 4x4 matrices; passing null skips the inclination
                // matrix.
                SensorManager.getRotationMatrix(rotationMatrix, null, valuesAccelerometer, valuesMagneticField);
                // Remapping the axes so that Y becomes Z measures orientation as if looking
                // through the back camera with the device held upright, rather than lying flat.
                SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedRotationMatrix);

                SensorManager.getOrientation(remappedRotationMatrix,orientation);

                //Get orientation
                azimuth = (int) Math.round(Math.toDegrees(orientation[0]));
                // Maps the range -180 to 180 onto 0 to 359: -90 becomes (-90 + 360) % 360 = 270,
                // while 45 stays 405 % 360 = 45.
                azimuth = (azimuth + 360) % 360;
                pitch = - (int) Math.round(Math.toDegrees(orientation[1]));

                //Apply orientation to the field of view
                if (arView != null) {
                    // A debug direction replaces only the azimuth; the pitch still comes from the
                    // sensors.
                    if(usePredefinedDirection) azimuth=direction;
                    arView.setDirection(azimuth, pitch);
                }
                if (showValues) {
                    textViewDirection.setText(", " + azimuth + "°" + " (" + pitch + "°)");
                }
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };

    @Override
    public void onResume(){
        super.onResume();
        // Nothing runs without a rear camera, because onCreate then skipped all setup.
        if(featureCamera) {
            //Start location and direction services
            if (locationManager == null) locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            //Request location and camera permission if required
            boolean locationPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean cameraPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            // Updates start only when both permissions are held; otherwise the missing ones are
            // requested, and onRequestPermissionsResult starts the updates if all are granted.
            if(locationPermissionGranted && cameraPermissionGranted){
                startLocationUpdates();
            } else {
                // After one refusal, later resumes make no further request.
                if (!locationCameraPermissionRefused) {
                    String[] permissions;
                    if (!locationPermissionGranted && !cameraPermissionGranted) {
                        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
                    } else if (!locationPermissionGranted) {
                        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                    } else {
                        permissions = new String[]{Manifest.permission.CAMERA};
                    }

                    ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_LOCATION_CAMERA);
                }
            }

            if (sensorManager == null) sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // Both sensors are registered on every resume and unregistered in onPause, so the
            // listener never runs while the activity is paused.
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

            //Add camera to AR view
            if (camera == null) camera = getCameraInstance();
            if (camera != null && cameraPreview == null)
                cameraPreview = new CameraPreview(context, camera, aspectRatio);
            // frameLayoutAR is null until findViewsByID runs, so on the first resume the preview
            // is only created, and createView attaches it later.
            if (camera != null && frameLayoutAR != null && frameLayoutAR.getChildCount() == 3)
                frameLayoutAR.addView(cameraPreview, 0);

        }
    }

    @Override
    public void onPause(){
        super.onPause();
        if(featureCamera) {
            //Stop location updates
            if (locationManager != null) {
                try {
                    // A SecurityException is logged so the rest of the teardown still runs.
                    locationManager.removeUpdates(locationListener);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }

            if (sensorManager != null) sensorManager.unregisterListener(sensorEventListener);

            //Remove camera from AR view
            releaseCamera();
            // The preview is detached and dropped, so onResume or createView builds a new one for
            // the reopened camera.
            if (frameLayoutAR != null) frameLayoutAR.removeView(cameraPreview);
            cameraPreview = null;
        }
    }

    /**
     * Method if back button is pressed
     */
    @Override
    public void onBackPressed(){
        // The default handling finishes the activity; the flag is set after it.
        super.onBackPressed();
        // Loops in ParseDataTask and DrawPinsTask poll this flag to stop.
        backPressed = true;
    }

    /**
     * Check if location is within rectangular altitude data region
     */
    private boolean checkIfLocationIsInsideBounds(Location location) {
        // The edges are inclusive, so a fix exactly on the north or east edge counts as inside;
        // adjustAltitude handles that case by clamping.
        return location.getLatitude() <= north && location.getLongitude() <= east
                && location.getLatitude() >= south && location.getLongitude() >= west;
    }

    /**
     * Adjust altitude
     */
    private Location adjustAltitude(Location location) {
        float[] distance = new float[3];
        //Calculate row
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                south, location.getLongitude(), distance);
        // The row counts tiles north from the south edge, so 1,230 m at 50 m tiles gives row 24. A
        // fix on the north edge would give rowCount and is clamped to the last row.
        int row = Math.min(rowCount -1,(int) (distance[0]/tileHeight));
        //Calculate column
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                location.getLatitude(), west, distance);
        // The column counts tiles east from the west edge, measured along the fix's own latitude,
        // and is clamped the same way.
        int column = Math.min(columnCount -1,(int)(distance[0]/tileWidth));
        //Calculate index
        int index = row * columnCount + column;

        try {
            InputStream is = getAssets().open("altitude_data.bin");
            DataInputStream dis = new DataInputStream(is);
            // Samples are 2-byte shorts in row-major order after the 36-byte header. Row 24,
            // column 5 with 200 columns is index 4805, which skips 4805 × 2 + 36 = 9646 bytes.
            dis.skip(index * 2 + 36);
            // The sample is taken directly as metres; on an IOException the fix keeps its provider
            // altitude.
            location.setAltitude(dis.readShort());
            dis.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Start location updates
     */
    private void startLocationUpdates() {
        //Check if fine location provider is available
        try {
            // Both providers use the interval and minimum distance from integer resources. An
            // IllegalArgumentException from the GPS request, raised when that provider is absent,
            // is logged so the network request still follows.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, getResources().getInteger(R.integer.gps_interval), getResources().getInteger(R.integer.gps_distance), locationListener);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }

        //Check if network location provider is available
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, getResources().getInteger(R.integer.gps_interval), getResources().getInteger(R.integer.gps_distance), locationListener);
    }

    /**
     * Listener for location and camera permission request
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_LOCATION_CAMERA) {
           // An empty result array, as when the request is interrupted, is treated as a refusal.
           if(grantResults.length > 0){
               //Check if all permissions were granted
               boolean grantedPermissions = true;
               for (int grantResult : grantResults) {

                   //If a single permission wasn't granted -> break
                   if (grantResult == PackageManager.PERMISSION_DENIED) {
                       grantedPermissions = false;
                       break;
                   }
               }
               if (grantedPermissions){
                   //If all permission were granted start location updates
                    startLocationUpdates();
               } else {
                   //If at least one permission wasn't granted -> mark as refused
                   locationCameraPermissionRefused = true;
                   // An empty Location ends the location wait in ParseDataTask, which then reports
                   // the refusal with status 2.
                   userLocation = new Location("");
               }
            } else {
               //If at least one permission wasn't granted -> mark as refused
               locationCameraPermissionRefused = true;
               // Same as the denied branch: the empty Location releases the wait so that status 2
               // is shown.
               userLocation = new Location("");
           }
        }
    }

    /**
     * Downloads the xml data asynchron
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Integer> {

        /**
         * Returns 2 without downloading when neither GPS nor network location is enabled.
         * Otherwise it starts the request and returns 0 at once, and parsing is driven from the
         * response callback.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            //Check if gps location is available
            if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER) && !((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER)) return 2;

            //Init OS unit system
            unitsManager = UnitsManager.getInstance(context);

            //Get url from intent
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            // Requires the launching intent to carry extras with a url string.
            url = extras.getString("url");

            // Only the string callback does anything; the bitmap, byte array and authorization
            // callbacks are empty.
            HttpModule.getInstance(context).performHttpGet(url, new HttpModuleListener() {

                @Override
                public void onHttpResponse(String response, boolean isOffline) {
                    // The response is handed to ParseDataTask to parse off the main thread. This
                    // task's return value does not wait for the download.
                    new ParseDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                }

                @Override
                public void onHttpResponse(Bitmap b, boolean c) {}

                @Override
                public void onHttpResponse(byte[] b, boolean c) {}

                @Override
                public void onAuthorizationFailed() {}
            }, false);

            return 0;
        }

        @Override
        protected void onPostExecute(Integer status) {
            // Status 2 replaces the spinner with a hint to turn on location services; status 0
            // leaves the loading screen to ParseDataTask.
            if(status == 2) {
                ProgressBar progressBarLoading = (ProgressBar) findViewById(R.id.progressBarLoading);
                TextView textViewLoading = (TextView) findViewById(R.id.textViewLoading);
                progressBarLoading.setVisibility(View.GONE);
                textViewLoading.setText(getResources().getString(R.string.location_determination_failed_activate_the_location_services));
            }
        }
    }
}

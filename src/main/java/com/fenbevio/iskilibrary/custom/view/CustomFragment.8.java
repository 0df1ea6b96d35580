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
package com.fenbevio.iskilibrary.custom.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.fenbevio.iskilibrary.base.BaseApplication;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.custom.model.Item;
import com.fenbevio.iskilibrary.custom.model.ItemListOffline;
import com.fenbevio.iskilibrary.custom.model.ItemMultiline;
import com.fenbevio.iskilibrary.custom.model.ItemSkimap;
import com.fenbevio.iskilibrary.custom.model.ItemText;
import com.fenbevio.iskilibrary.custom.model.ItemTrackListOffline;
import com.fenbevio.iskilibrary.custom.model.ItemWeb;
import com.fenbevio.iskilibrary.custom.model.Map;
import com.fenbevio.iskilibrary.custom.model.OfflineFavorite;
import com.fenbevio.iskilibrary.custom.model.SkimapInfo;
import com.fenbevio.iskilibrary.custom.model.UserLocationMappingItem;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.custom.viewmodel.MapOnTouchListener;
import com.fenbevio.iskilibrary.databinding.FragmentCustomBinding;
import com.fenbevio.iskilibrary.dispatch.DialogOnClickListener;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.helper.DateModule;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.helper.LocationModule;
import com.fenbevio.iskilibrary.helper.SkimapTileProvider;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.permission.PermissionListener;
import com.fenbevio.iskilibrary.storage.InternalStorageModule;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomFragment extends BaseFragment implements OnClickListener, DialogOnClickListener, OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, CustomViewModelListener, MapOnTouchListener, SensorEventListener, PermissionListener
{

    /**
     * Rebuilt from scratch by each offline setup method and passed to the recycler view. Any
     * earlier list is replaced.
     */
    private com.fenbevio.iskilibrary.custom.model.List list;
    private Map map;
    private Dispatch dispatch;

    /**
     * Set to true only by setUpInclinometer. It is never cleared in this class.
     */
    private boolean inclinometer;

    /**
     * Becomes true only at the end of setUpGoogleMap. It stays false when that method returns
     * early because googleMap is null.
     */
    private boolean googleMapSetUp;
    /**
     * Set to true only for ski maps.
     */
    private boolean disableMarkerCentering;

    /**
     * Parsed from the map's skimap_info.json. It holds the last parse that succeeded.
     */
    private SkimapInfo skimapInfo;

    private GoogleMap googleMap;
    /**
     * cameraUpdateSkimapGpsCategory is replayed after the first layout, but only when setUpSkimap
     * had to wait for the map view to be measured.
     */
    private CameraUpdate cameraUpdate, cameraUpdateSkimapGpsCategory;
    /**
     * zoomMin is the zoom at which the whole tile area fits the view. zoomMax comes from the
     * skimap info. The idle listener clamps zoom between the two.
     */
    private float zoom, zoomMin;
    private int zoomMax;

    private FragmentCustomBinding fragmentCustomBinding;

    /**
     * The marker is created on the first matched location and moved after that. It is removed and
     * reset to null when a location falls outside every mapping box.
     */
    private Marker markerUserLocation;
    private MarkerOptions markerOptionsUserLocation;
    private List<UserLocationMappingItem> userLocationMapping;
    private Image imageUserLocationMarker;
    /**
     * tileWidth and tileHeight are the degree spans the ski map image covers on the map.
     * skimapWidth and skimapHeight are its pixel size. matchUserLocation needs both pairs to turn
     * pixels into coordinates.
     */
    private double tileWidth, tileHeight;
    private int skimapWidth, skimapHeight;

    /**
     * When true, setUpGoogleMap animates the camera to bounds around the last known location.
     */
    private boolean viewBound;
    /**
     * True only when setUpOfflineList produced at least one item.
     */
    private boolean listOffline;

    private SensorManager sensorManager;
    /**
     * Sized for SensorManager's 4x4 rotation matrix (16 floats) and its azimuth/pitch/roll output
     * (3 floats).
     */
    private float[] rotationMatrix, orientation;

    private Camera camera;
    private CameraPreview cameraPreview;

    /**
     * Null until setUpSkimap creates them, which is why the camera idle listener checks each list
     * for null before changing visibility.
     */
    private List<Marker> activeMarkers;
    private List<Polyline> activePolylines;
    private List<Circle> activeCircles;
    private List<Polygon> activePolygons;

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

        checkPermissions(3, Manifest.permission.CAMERA, this);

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
}

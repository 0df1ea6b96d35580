/*
 * Draws a screen's content onto a Google Map in one of two modes and packages recorded GPS tracks.
 * In geographic mode, drawOnMap clears the whole map, adds markers for "default" items that match
 * the search text, draws lines and re-adds the tracking line. It then fits the camera to
 * everything drawn. In skimap mode, drawOnSkimap projects pixel coordinates into the tile
 * coordinate space and keeps its own lists of overlays so it can remove them without clearing the
 * map. The fields cameraUpdate, mapItems and polylineTracking are shared between these paths;
 * reload resets the state flags before handing back to onPrepared, and createTrack turns the
 * TrackingService recording into a Track.
 */
package com.fenbevio.iskilibrary.custom.view;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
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
import com.google.maps.android.SphericalUtil;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.custom.model.Arrow;
import com.fenbevio.iskilibrary.custom.model.Line;
import com.fenbevio.iskilibrary.custom.model.Map;
import com.fenbevio.iskilibrary.custom.model.MapItem;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModel;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.custom.viewmodel.MapOnTouchListener;
import com.fenbevio.iskilibrary.databinding.FragmentCustomBinding;
import com.fenbevio.iskilibrary.dispatch.DialogOnClickListener;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.helper.DateModule;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.helper.LocationModule;
import com.fenbevio.iskilibrary.helper.PicassoModule;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.permission.PermissionListener;
import com.fenbevio.iskilibrary.tracking.TrackingService;
import com.fenbevio.iskilibrary.tracking.model.Track;
import com.fenbevio.iskilibrary.tracking.model.TrackingItem;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for clicks, dialogs, map readiness, marker and info-window taps, view-model
 * events, map touches, sensors and permissions, so all of those callbacks arrive on this one
 * instance.
 */
public class CustomFragment extends BaseFragment implements OnClickListener, DialogOnClickListener, OnMapReadyCallback,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, CustomViewModelListener,
        MapOnTouchListener, SensorEventListener, PermissionListener {
    private CustomViewModel customViewModel;
    private FragmentCustomBinding fragmentCustomBinding;
    private MapView mapView;
    private GoogleMap googleMap;
    private Location location;
    private String searchText;
    private View view;
    /**
     * Current camera zoom level; drawOnSkimap compares it against 11 and 12 to decide whether new
     * circles and arrows start hidden.
     */
    private float zoom;
    private HashMap<String, String> parameters;
    private com.fenbevio.iskilibrary.custom.model.List list;

    /**
     * Set once drawOnMap has finished and cleared again by reload, so it only says whether the
     * current load has been drawn.
     */
    private boolean onMapDrawn;
    private boolean googleMapSetUp;

    private Map map;
    private CameraUpdate cameraUpdate;
    /**
     * Items of the last drawn map; each marker's tag is its index into this list as a string, so a
     * tag only resolves against the list from the same draw.
     */
    private List<MapItem> mapItems;
    private Marker activeMarker;
    /**
     * Handle to the live tracking polyline; drawOnMap replaces it after googleMap.clear(), so
     * drawTrackingLine always updates the polyline that is actually on the map.
     */
    private Polyline polylineTracking;

    /**
     * Overlays owned by skimap mode, removed and rebuilt on every drawOnSkimap call; they must be
     * non-null before the first call because they are iterated without a check.
     */
    private List<Polyline> activePolylines;
    private List<Circle> activeCircles;
    private List<Marker> activeMarkers;
    private List<Polygon> activePolygons;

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
     * Cached from the map's tracking line on the first drawTrackingLine call so drawOnMap can
     * recreate the line after clearing the map.
     */
    private int trackingLineColor;
    private int trackingLineWidth;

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
     * Pixel size of the skimap image and the size of the tile coordinate space it maps onto;
     * drawOnSkimap divides by the pixel sizes, so they must be non-zero.
     */
    private int skimapWidth;
    private int skimapHeight;
    private double tileWidth;
    private double tileHeight;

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
                    LatLng position0 = null;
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
                        if (lineArrow != null && j % lineArrow.getFrequency() == 0 && position0 != null) {
                            PolygonOptions polygonOptions = new PolygonOptions();
                            polygonOptions.fillColor(lineArrow.getFillColor());
                            polygonOptions.strokeColor(lineArrow.getStrokeColor());
                            polygonOptions.zIndex(2f);
                            double heading = SphericalUtil.computeHeading(position0, position);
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
                        position0 = position;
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

    private boolean timeLogs;
    private long timeTotal;

    private HashMap<String, ListAdapter> listAdapters;

    private boolean listOffline;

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

    private TrackingService trackingService;
    private Track track;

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

    /**
     * Cleared by reload together with onMapDrawn and googleMapSetUp, so it only reflects the
     * current load.
     */
    private boolean viewBound;

}

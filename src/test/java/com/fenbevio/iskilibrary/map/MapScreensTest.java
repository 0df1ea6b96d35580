package com.fenbevio.iskilibrary.map;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.AppDriver;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.camera.DeviceCamera;
import com.fenbevio.iskilibrary.custom.view.CustomActivity;
import com.fenbevio.iskilibrary.custom.view.CustomFragment;
import com.fenbevio.iskilibrary.helper.SkimapTileProvider;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map, map list item, ski map and inclinometer screens of screens/maps, reached with the
 * dispatches of its index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceCamera.class, SystemMediaSessions.PlatformMediaController.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapScreensTest {
    /**
     * The ski map's image is 4000 x 3000 px, so it spans 1.40625 degrees east and 0.75 of that
     * south.
     */
    private static final double TILE_WIDTH = 1.40625;
    private static final double TILE_HEIGHT = 1.40625 * 0.75;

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
    public void mapScreenDrawsItsItemsAndRunsTheirDispatch() {
        Activity screen = open("map.json", "Gondola");
        GoogleMap map = map(screen.findViewById(R.id.map));
        tab(screen, R.id.toolBarTop, 0, 1);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.frameLayoutMap).getVisibility());
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        // The item of type "hidden" is no marker; the gondola has its icon, the chairlift the pin.
        assertEquals(Arrays.asList("Gondola", "Chairlift"), titles(map));
        Marker gondola = map.getMarkers().get(0);
        assertEquals(new LatLng(47.10, 11.20), gondola.getPosition());
        assertEquals("Valley station", gondola.getSnippet());
        assertNotNull(gondola.getIcon());
        assertNull(map.getMarkers().get(1).getIcon());
        // Lines are [longitude, latitude] pairs.
        Polyline line = map.getPolylines().get(0);
        assertEquals(Arrays.asList(new LatLng(47.10, 11.20), new LatLng(47.12, 11.22), new LatLng(47.14, 11.26)), line.getPoints());
        assertEquals(0xFFFF0000, line.getColor());
        // The camera is fitted to the markers and the line.
        app.waitFor(() -> map.getCameraPosition().zoom > 10);
        assertEquals(47.12, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(11.23, map.getCameraPosition().target.longitude, 1e-9);
        assertVisible(map, new LatLng(47.10, 11.20), new LatLng(47.14, 11.26));

        tab(screen, R.id.toolBarTop, 2, 0);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());

        fragment(screen).onInfoWindowClick(gondola);
        Activity gondolaScreen = app.follow();
        assertTrue(gondolaScreen instanceof CustomActivity);
        assertEquals(app.url("/screens/maps/gondola.json"), gondolaScreen.getIntent().getStringExtra("url"));
        gondolaScreen.onBackPressed();
        app.idle();

        tab(screen, R.id.toolBarTop, 0, 0);
        assertEquals(View.GONE, screen.findViewById(R.id.frameLayoutMap).getVisibility());
    }

    @Test
    public void searchFiltersTheMarkersAndTheUserIsShownWhereTheGpsFoundHim() {
        gpsFix(47.13, 11.24);
        Activity screen = open("map.json", "Gondola");
        GoogleMap map = map(screen.findViewById(R.id.map));

        // A search without url filters locally: the next "map" tap draws the matching items only.
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("LIFT", false);
        tab(screen, R.id.toolBarTop, 0, 1);
        assertEquals(Arrays.asList("Chairlift"), titles(map));
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("", false);
        tab(screen, R.id.toolBarTop, 0, 0);
        tab(screen, R.id.toolBarTop, 0, 1);
        assertEquals(Arrays.asList("Gondola", "Chairlift"), titles(map));

        // The my-location layer shows the last fix; "Me" zooms to it, a third of the zoom range below the top.
        assertTrue(map.isMyLocationEnabled());
        tab(screen, R.id.toolBarTop, 2, 1);
        assertEquals(new LatLng(47.13, 11.24), map.getCameraPosition().target);
        assertEquals(15f, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void mapListItemDrawsItsMapAndIsMaximized() {
        Activity screen = open("mapitem.json", "Blue slope");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ViewGroup item = (ViewGroup) list.getChildAt(0);
        GoogleMap map = map(item.findViewById(R.id.map));

        assertEquals(Arrays.asList("Black slope"), titles(map));
        assertEquals(Arrays.asList(new LatLng(47.20, 11.30), new LatLng(47.18, 11.34)), map.getPolylines().get(0).getPoints());
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertFalse(map.isMyLocationEnabled());
        app.waitFor(() -> map.getCameraPosition().zoom > 10);
        assertVisible(map, new LatLng(47.20, 11.30), new LatLng(47.18, 11.34));

        // The badge's "maximize" stretches the map item to the list's height, and back.
        int height = item.getHeight();
        View maximize = ((ViewGroup) ((ViewGroup) item.getChildAt(1)).getChildAt(0)).getChildAt(1);
        maximize.performClick();
        app.idle();
        assertEquals(list.getHeight(), list.getChildAt(0).getHeight());
        maximize.performClick();
        app.idle();
        assertEquals(height, list.getChildAt(0).getHeight());
    }

    @Test
    public void skimapShowsItsTilesCategoriesAndTheUserInsideTheCoveredArea() {
        Activity screen = open("skimap.json", "Lifts");
        MapView mapView = screen.findViewById(R.id.map);
        GoogleMap map = map(mapView);
        CustomFragment fragment = fragment(screen);

        assertEquals(GoogleMap.MAP_TYPE_NONE, map.getMapType());
        assertTrue(map.getTileOverlays().get(0).getTileProvider() instanceof SkimapTileProvider);
        // The whole image is fitted into the map view.
        assertVisible(map, new LatLng(-TILE_HEIGHT + 0.01, 0.01), new LatLng(-0.01, TILE_WIDTH - 0.01));

        // The initial dispatch draws the lifts: pixel (x, y) lies at (-y / 3000 * TILE_HEIGHT, x / 4000 * TILE_WIDTH).
        assertEquals(Arrays.asList("Gondola", "Chairlift"), titles(map));
        assertPosition(-0.8 * TILE_HEIGHT, 0.25 * TILE_WIDTH, map.getMarkers().get(0).getPosition());
        assertPosition(-0.25 * TILE_HEIGHT, 0.75 * TILE_WIDTH, map.getMarkers().get(1).getPosition());
        assertNotNull(map.getMarkers().get(0).getIcon());
        assertPosition(-0.8 * TILE_HEIGHT, 0.25 * TILE_WIDTH, map.getPolylines().get(0).getPoints().get(0));
        assertTrue(map.getCircles().isEmpty());

        // A tap on a marker opens its window, a second one closes it; the window runs the dispatch.
        Marker gondola = map.getMarkers().get(0);
        assertTrue(fragment.onMarkerClick(gondola));
        assertTrue(gondola.isInfoWindowShown());
        fragment.onMarkerClick(gondola);
        assertFalse(gondola.isInfoWindowShown());
        fragment.onInfoWindowClick(gondola);
        assertEquals(app.url("/screens/maps/gondola.json"), app.follow().getIntent().getStringExtra("url"));
        app.top().onBackPressed();
        app.idle();

        // The slopes replace the lifts; their line has start and end circles and an arrow at every
        // second point, shown at the ski map's top zoom, to which the category's location is brought.
        tab(screen, R.id.toolBarBottom, 0, 1);
        assertEquals(Arrays.asList("Red slope"), titles(map));
        assertEquals(1, map.getPolylines().size());
        assertEquals(4, map.getPolylines().get(0).getPoints().size());
        List<Circle> circles = map.getCircles();
        assertEquals(2, circles.size());
        assertPosition(-0.25 * TILE_HEIGHT, 0.75 * TILE_WIDTH, circles.get(0).getCenter());
        assertPosition(-0.8 * TILE_HEIGHT, 0.25 * TILE_WIDTH, circles.get(1).getCenter());
        Polygon arrow = map.getPolygons().get(0);
        assertPosition(-1400 / 3000d * TILE_HEIGHT, 2200 / 4000d * TILE_WIDTH, arrow.getPoints().get(1));
        assertPosition(-0.25 * TILE_HEIGHT, 0.75 * TILE_WIDTH, map.getCameraPosition().target);
        assertEquals(12f, map.getCameraPosition().zoom, 0);
        app.idle();
        assertTrue(circles.get(0).isVisible() && circles.get(1).isVisible() && arrow.isVisible());

        // A fix inside a box of skimap_info.json puts the user on the box's pixel (2000, 1500).
        gpsFix(47.12, 11.21);
        app.waitFor(() -> map.getMarkers().size() == 2);
        Marker user = map.getMarkers().get(1);
        assertPosition(-0.5 * TILE_HEIGHT, 0.5 * TILE_WIDTH, user.getPosition());
        assertNotNull(user.getIcon());
        tab(screen, R.id.toolBarBottom, 2, 0);
        assertEquals(user.getPosition(), map.getCameraPosition().target);

        // Outside every box the user is taken off the map, and "Me" says why.
        gpsFix(47.50, 11.21);
        app.waitFor(() -> map.getMarkers().size() == 1);
        tab(screen, R.id.toolBarBottom, 2, 0);
        assertTrue(AppDriver.visibleTexts(screen).contains("You are outside the covered area."));
    }

    @Test
    public void skimapTilesAreFoundByZoomAndPositionWithinTheZoomRange() throws Exception {
        SkimapTileProvider tiles = new SkimapTileProvider(RuntimeEnvironment.getApplication().getAssets(), "skimap_sample", 12);

        // At zoom 8 the image is the one tile at x = y = 128, where latitude and longitude 0 meet;
        // there is no JPG of it, so the PNG is read.
        Tile tile = tiles.getTile(128, 128, 8);
        assertEquals(512, tile.width);
        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/skimap_sample/tiles/8/tile_128_128.png").toPath()), tile.data);
        assertSame(TileProvider.NO_TILE, tiles.getTile(127, 128, 8));
        assertSame(TileProvider.NO_TILE, tiles.getTile(64, 64, 7));
        assertSame(TileProvider.NO_TILE, tiles.getTile(128 * 32, 128 * 32, 13));
    }

    @Test
    public void inclinometerShowsThePitchOverTheCameraPreview() {
        Sensor[] sensors = sensors();
        backCamera();
        Activity screen = open("inclinometer.json", null);
        View inclinometer = screen.findViewById(R.id.inclinometerView);
        app.waitFor(() -> inclinometer.getVisibility() == View.VISIBLE);
        app.idle();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        ViewGroup preview = screen.findViewById(R.id.frameLayoutCameraPreview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(1, preview.getChildCount());

        tilt(sensors, 25);
        assertEquals(Arrays.asList("25°"), drawnTexts(inclinometer));
    }

    @Test
    public void pitchIsTheTiltEitherWayAndItsExcessBeyond30DegreesIsMarkedOnItsSide() {
        Sensor[] sensors = sensors();
        backCamera();
        Activity screen = open("inclinometer.json", null);
        View inclinometer = screen.findViewById(R.id.inclinometerView);
        app.waitFor(() -> inclinometer.getVisibility() == View.VISIBLE);

        tilt(sensors, 0);
        assertEquals(Arrays.asList("0°"), drawnTexts(inclinometer));
        assertEquals(Arrays.asList(), drawnArcs(inclinometer));
        tilt(sensors, -12);
        assertEquals(Arrays.asList("12°"), drawnTexts(inclinometer));
        assertEquals(Arrays.asList(), drawnArcs(inclinometer));
        // The red arcs start at 30 degrees from the horizon and sweep the excess, on the side of
        // the tilt.
        tilt(sensors, -40);
        assertEquals(Arrays.asList("40°"), drawnTexts(inclinometer));
        assertEquals(Arrays.asList("30/10", "210/10"), drawnArcs(inclinometer));
        tilt(sensors, 40);
        assertEquals(Arrays.asList("40°"), drawnTexts(inclinometer));
        assertEquals(Arrays.asList("330/-10", "150/-10"), drawnArcs(inclinometer));
    }

    /**
     * Opens a screen of screens/maps as its entry in the index does, once it shows the text.
     */
    private Activity open(String file, String text) {
        Activity screen = app.open("{\"type\": \"custom\", \"url\": \"${server}/screens/maps/" + file + "\"}");
        if (text != null) {
            app.waitFor(() -> AppDriver.visibleTexts(screen).contains(text));
        }
        return screen;
    }

    /**
     * Taps the tab of a tool bar item, as the user does.
     */
    private void tab(Activity screen, int toolBar, int item, int tab) {
        ((TabLayout) ((ViewGroup) screen.findViewById(toolBar)).getChildAt(item)).getTabAt(tab).select();
        app.idle();
    }

    private GoogleMap map(MapView mapView) {
        GoogleMap[] map = new GoogleMap[1];
        mapView.getMapAsync(googleMap -> map[0] = googleMap);
        app.idle();
        return map[0];
    }

    private static CustomFragment fragment(Activity screen) {
        return (CustomFragment) ((CustomActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    private static void assertPosition(double latitude, double longitude, LatLng position) {
        assertEquals(latitude, position.latitude, 1e-6);
        assertEquals(longitude, position.longitude, 1e-6);
    }

    private static void assertVisible(GoogleMap map, LatLng... points) {
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        for (LatLng point : points) {
            assertTrue(point + " in " + visible.southwest + " " + visible.northeast, point.latitude >= visible.southwest.latitude && point.latitude <= visible.northeast.latitude
                    && point.longitude >= visible.southwest.longitude && point.longitude <= visible.northeast.longitude);
        }
    }

    /**
     * A fix of the device's GPS, a few seconds after the last one.
     */
    private void gpsFix(double latitude, double longitude) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(location);
    }

    private static void backCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    /**
     * The device's accelerometer and magnetometer.
     */
    private static Sensor[] sensors() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor[] sensors = {ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)};
        for (Sensor sensor : sensors) {
            shadowOf(sensorManager).addSensor(sensor);
        }
        return sensors;
    }

    /**
     * The device lying flat, turned about its x axis by this many degrees: gravity and a field of
     * 20 uT north and 40 uT down, as the accelerometer and the magnetometer measure them.
     */
    private void tilt(Sensor[] sensors, double degrees) {
        double angle = Math.toRadians(degrees);
        float[] gravity = {0f, (float) (9.81 * Math.sin(angle)), (float) (9.81 * Math.cos(angle))};
        float[] field = {0f, (float) (20 * Math.cos(angle) - 40 * Math.sin(angle)), (float) (-20 * Math.sin(angle) - 40 * Math.cos(angle))};
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors[0]).setValues(gravity).build());
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors[1]).setValues(field).build());
        app.idle();
    }

    /**
     * The texts the view draws.
     */
    private static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /**
     * The arcs the view draws, as start/sweep angles in degrees.
     */
    private static List<String> drawnArcs(View view) {
        List<String> arcs = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                arcs.add(Math.round(startAngle) + "/" + Math.round(sweepAngle));
            }
        });
        return arcs;
    }
}

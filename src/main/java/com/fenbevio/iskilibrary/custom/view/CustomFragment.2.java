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
package com.fenbevio.iskilibrary.custom.view;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.custom.model.ActionSheet;
import com.fenbevio.iskilibrary.custom.model.ActionSheetItem;
import com.fenbevio.iskilibrary.custom.model.Item;
import com.fenbevio.iskilibrary.custom.model.ItemChecklistCounter;
import com.fenbevio.iskilibrary.custom.model.ItemMap;
import com.fenbevio.iskilibrary.custom.model.ItemMultiline;
import com.fenbevio.iskilibrary.custom.model.ItemWeb;
import com.fenbevio.iskilibrary.custom.model.Map;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModel;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.custom.viewmodel.MapOnTouchListener;
import com.fenbevio.iskilibrary.databinding.FragmentCustomBinding;
import com.fenbevio.iskilibrary.dispatch.DialogOnClickListener;
import com.fenbevio.iskilibrary.dispatch.DispatchModule;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.helper.UnitsModule;
import com.fenbevio.iskilibrary.model.DataFavorite;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;
import com.fenbevio.iskilibrary.permission.PermissionListener;
import com.fenbevio.iskilibrary.statistic.StatisticModule;
import com.fenbevio.iskilibrary.storage.InternalStorageModule;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.fenbevio.iskilibrary.tracking.TrackingService;
import com.fenbevio.iskilibrary.tracking.model.Track;
import com.fenbevio.iskilibrary.tracking.model.TrackingImage;
import com.fenbevio.iskilibrary.tracking.view.TrackingImageDialogFragment;
import java.util.List;

public class CustomFragment extends BaseFragment implements OnClickListener, DialogOnClickListener,
        OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, CustomViewModelListener,
        MapOnTouchListener, SensorEventListener, PermissionListener {

    // Private Members
    private CustomViewModel customViewModel;
    /**
     * Data binding for the whole layout; every branch reaches the drawer, the list, the map frame,
     * the web view and the root view for snackbars through it.
     */
    private FragmentCustomBinding fragmentCustomBinding;
    private ListAdapter listAdapter;
    /**
     * List item that holds the embedded map; its map height is the value changed when the map is
     * maximized or restored.
     */
    private ItemMap itemMap;
    private GoogleMap googleMap;
    /**
     * Action sheet dialog built on the first "actionSheet" tap and shown again on later taps
     * without being rebuilt.
     */
    private ActionSheetDialogFragment actionSheetDialogFragment;
    /**
     * True while the map item is stretched to the list's height; the "maximize" branch flips it
     * after every toggle.
     */
    private boolean maximized;
    private Marker markerUserLocation;
    private String activeTrackType;
    private List<TrackingImage> trackingImages;
    /**
     * Items of the menu action sheet; the alert items are kept in a separate field so the two
     * dialogs do not overwrite each other's lists.
     */
    private List<ActionSheetItem> actionSheetItems;
    private List<ActionSheetItem> actionSheetItemsAlert;
    /**
     * First visible list position and the top offset of its view, saved on maximizing so the
     * scroll position can be restored afterwards.
     */
    private int firstVisibleItemPosition;
    private int firstVisibleItemOffset;
    private int heightBeforeMaximizing;
    private int mapItemPosition;
    private boolean locationReceived;
    private boolean isOfflineFavorite;
    private boolean showProgressDialog;
    private boolean hideProgressDialog;
    private ItemChecklistCounter itemChecklistCounter;
    /**
     * These two flags make the Google map get set up once and drawn once; later "map" taps only
     * move the camera.
     */
    private boolean googleMapSetUp;
    private boolean onMapDrawn;
    private CameraUpdate cameraUpdateSkimapGpsCategory;
    /**
     * Size of the ski map image in pixels and of one map tile in degrees, used to turn a pixel
     * position into a LatLng.
     */
    private int skimapHeight;
    private int skimapWidth;
    private int zoomMax;
    private double tileHeight;
    private double tileWidth;
    /**
     * Index into pageItems of the page shown in the web view; it always stays within 0 and
     * pageItems.size() - 1.
     */
    private int currentPageItemPosition;
    private List<Item> pageItems;
    private String searchText;
    private Menu menu_2;
    /**
     * Chooses between a plain startActivity and startActivityForResult with request code 1 for
     * dispatches.
     */
    private boolean startActivityForResult;
    private Map map;
    private Track track;
    private TrackingService trackingService;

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
                    startActivityForResult(intent, 1);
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
                    View view1 = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                    firstVisibleItemOffset = view1.getTop();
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
                checkPermissions(4, "android.permission.ACCESS_FINE_LOCATION", this);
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
                                menu_2.findItem(R.id.itemRight).setIcon(drawableId);
                            } else {
                                menu_2.findItem(R.id.itemRight).setIcon(HelperModule.getColoredDrawable(drawableId, image.getColor(), resources));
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
                    checkPermissions(5, "android.permission.CAMERA", this);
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


}

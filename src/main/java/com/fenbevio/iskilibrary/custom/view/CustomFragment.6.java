/*
 * Builds and keeps current a list screen whose label texts carry placeholder tokens that get
 * filled with track, live tracking, user location and unit data. The detect methods scan the item
 * list once. Offline track labels are filled in place there and then. Live labels are recorded
 * with their adapter position, in changingLabels or in the start-date and duration slots. The
 * update methods rebuild each text from the recorded template and call notifyItemChanged on
 * listAdapter. listAdapter must therefore be set by the non-pager branch of initializeRecyclerView
 * before any update runs.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.hardware.SensorEventListener;
import android.location.Location;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.custom.model.ChangingLabel;
import com.fenbevio.iskilibrary.custom.model.Item;
import com.fenbevio.iskilibrary.custom.model.ItemMultiline;
import com.fenbevio.iskilibrary.custom.model.ItemText;
import com.fenbevio.iskilibrary.custom.model.NavigationBarItem;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModel;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.custom.viewmodel.MapOnTouchListener;
import com.fenbevio.iskilibrary.databinding.FragmentCustomBinding;
import com.fenbevio.iskilibrary.dispatch.DialogOnClickListener;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.helper.DateModule;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.helper.UnitsModule;
import com.fenbevio.iskilibrary.model.DataFavorite;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;
import com.fenbevio.iskilibrary.permission.PermissionListener;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.fenbevio.iskilibrary.tracking.model.Track;
import com.fenbevio.iskilibrary.tracking.model.TrackingItem;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the click, dialog, map, marker, sensor, permission and view-model listener.
 * ListAdapter is handed this fragment for both of its listener arguments, so row and dialog clicks
 * come back here.
 */
public class CustomFragment extends BaseFragment implements OnClickListener, DialogOnClickListener, OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, CustomViewModelListener, MapOnTouchListener, SensorEventListener, PermissionListener {

    private FragmentCustomBinding fragmentCustomBinding;
    private CustomViewModel customViewModel;

    /**
     * Fully qualified because java.util.List is imported for the generic lists below.
     */
    private com.fenbevio.iskilibrary.custom.model.List list;

    /**
     * The single adapter for the non-pager list. Every placeholder update notifies this one, and a
     * local search filters it.
     */
    private ListAdapter listAdapter;
    /**
     * Extra adapters that a local search filters along with listAdapter, one per key.
     */
    private HashMap<String, ListAdapter> listAdapters;

    /**
     * Stays -1 when no favorite image is found. detectOfflineFavorites overwrites it, together
     * with the colour, only when the matching DataFavorite has an image.
     */
    private int navigationBarItemRightOfflineFavoriteResourceId = -1;
    private int navigationBarItemRightOfflineFavoriteColor;

    private boolean isOfflineFavorite;

    /**
     * Cleared on every local filter change, so the map counts as not drawn for the filtered
     * content.
     */
    private boolean onMapDrawn;

    // Tracking
    private List<ChangingLabel> changingLabels;
    /**
     * Adapter position of the last "map" item seen by detectTrackingPlaceholderLabels.
     */
    private int mapItemPosition;
    /**
     * Kept apart from changingLabels because start date and duration are refreshed from a start
     * timestamp, not from a TrackingItem. Only the last matching label of each kind is kept.
     */
    private ChangingLabel changingLabelStartDate, changingLabelDuration;

    //User Location
    private boolean detectUserLocationPlaceholderLabels;

    // Url Link - Parameters
    private HashMap<String, String> parameters;

    // Search Text
    private String searchText;

    // Unit Items
    private List<ItemMultiline> unitItems;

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
    private String createDurationText2(long durationInSeconds) {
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

}

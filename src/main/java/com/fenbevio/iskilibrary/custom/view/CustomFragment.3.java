/*
 * Drives a server-described screen made of a list, optional map, selectors and dialogs, turning
 * every user action or view-model update into a dispatch, a parameter change or a UI update. The
 * shared parameters map is built once from selector defaults in onBindItemAdvancedSearch, edited
 * by the selector, secondary-row and date callbacks, handed to the search button's dispatch, and
 * passed to customViewModel.run in onPrepared. Some callbacks depend on state left by earlier
 * ones: the date result needs the view and selector saved when the calendar button was clicked.
 * onClick(Item) needs the menu kept by onCreateOptionsMenu, and map drawing waits for onMapReady.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.custom.model.ActionSheetItem;
import com.fenbevio.iskilibrary.custom.model.Item;
import com.fenbevio.iskilibrary.custom.model.ItemAdvancedSearch;
import com.fenbevio.iskilibrary.custom.model.ItemChecklistCounter;
import com.fenbevio.iskilibrary.custom.model.ItemMap;
import com.fenbevio.iskilibrary.custom.model.ItemMultiline;
import com.fenbevio.iskilibrary.custom.model.MapItem;
import com.fenbevio.iskilibrary.custom.model.NavigationBarItem;
import com.fenbevio.iskilibrary.custom.model.Selector;
import com.fenbevio.iskilibrary.custom.model.TrackType;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModel;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.custom.viewmodel.MapOnTouchListener;
import com.fenbevio.iskilibrary.databinding.FragmentCustomBinding;
import com.fenbevio.iskilibrary.databinding.FrameLayoutSelectorBinding;
import com.fenbevio.iskilibrary.dispatch.DialogOnClickListener;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;
import com.fenbevio.iskilibrary.helper.DateModule;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.model.NavigationDispatch;
import com.fenbevio.iskilibrary.permission.PermissionListener;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the listener interfaces so that layout bindings, dialogs, the map and the view model
 * all call back into this one object. Most handlers end by forwarding a Dispatch and
 * NavigationDispatch pair to onClick.
 */
public class CustomFragment extends BaseFragment implements OnClickListener, DialogOnClickListener, OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, CustomViewModelListener, MapOnTouchListener, SensorEventListener, PermissionListener {

    private FragmentCustomBinding fragmentCustomBinding;
    private CustomViewModel customViewModel;

    private ActionBarDrawerToggle actionBarDrawerToggle;

    private Image imageTrackType;
    private Label labelTrackType;
    /**
     * Set only when a track type is picked from the dialog with a request code of 2 or more.
     */
    private String activeTrackType;
    /**
     * One integer per secondary selector row, in row order. It is joined with commas into the
     * parameter of the additionalIntegersSelector.
     */
    private List<Integer> secondaryIntegerSelectorValues;
    private NavigationBarItem navigationBarItemRight;
    private ItemChecklistCounter itemChecklistCounter;
    /**
     * Stays null until onBindItemAdvancedSearch runs, and that null check is what keeps the
     * defaults from being rebuilt.
     */
    private HashMap<String, String> parameters;
    private TextView textViewLabelCounter;
    private LinearLayout linearLayoutAdvancedSearch;
    private ItemMap itemMap;
    private GoogleMap googleMap;
    private List<MapItem> mapItems;
    /**
     * When marker centering is disabled, this is the marker whose info window is open, so that a
     * second tap on it can close the window.
     */
    private Marker activeMarker;
    private List<ActionSheetItem> actionSheetItems;
    private List<ActionSheetItem> actionSheetItemsAlert;
    private List<TrackType> trackTypes;
    private com.fenbevio.iskilibrary.custom.model.List list;
    private ListAdapter listAdapter;
    /**
     * Together with view, remembered between opening the date picker and receiving its result in
     * onClick(int, int, int).
     */
    private Selector selector;
    private View view;
    /**
     * Held while the storage permission with request code 2 is being requested.
     */
    private Dispatch dispatch;
    private Menu menu;
    private FrameLayout frameLayoutChecklistCounter;
    private ImageView imageViewTrackTypes;
    private TextView textViewTrackTypes;
    private int actionBarTintColor;
    private boolean showProgressDialog;
    private boolean hideProgressDialog;
    private boolean optionsMenuCreated;
    private boolean listOffline;
    private boolean editMode;
    private boolean disableMarkerCentering;
    /**
     * Index of the additionalIntegersSelector in the selector list. The code also uses it as that
     * selector's child index in linearLayoutAdvancedSearch.
     */
    private int additionalIntegersSelectorPosition;
    /**
     * Number of secondary rows currently inserted directly after that selector. It always equals
     * the size of secondaryIntegerSelectorValues.
     */
    private int secondaryIntegerSelectorCount;
    private boolean timeLogs;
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
            checkPermissions(2, Manifest.permission.WRITE_EXTERNAL_STORAGE, this);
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
        // Map setup and drawing need both the GoogleMap and the map item. Nothing is drawn here
        // when itemMap is still null.
        if(itemMap != null) {
            setUpGoogleMap(itemMap.getMap());
            drawOnMap(itemMap.getMap());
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

        this.itemChecklistCounter = itemChecklistCounter;
        // Records the list id in the "sharedPreferencesChecklist" preferences, using the id as
        // both key and value.
        SharedPreferencesModule.putString(context, "sharedPreferencesChecklist", itemChecklistCounter.getListId(), itemChecklistCounter.getListId());

        headerItems = listAdapter.getHeaderItems();
        detectCheckedItems(headerItems, 0);
        // The second call receives the header count as its starting offset, so body items are
        // numbered after the headers.
        detectCheckedItems(listAdapter.getItems(), headerItems.size());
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

        // The first bind builds the defaults. Later binds of the same item return early, so the
        // user's current choices are not reset.
        if(parameters != null) {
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
                // Records where the row group starts and starts an empty value list; no parameter
                // is set until rows are added.
                additionalIntegersSelectorPosition = i2;
                secondaryIntegerSelectorValues = new ArrayList<>();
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

}

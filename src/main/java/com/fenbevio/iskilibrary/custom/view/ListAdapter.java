/*
 * Feeds a RecyclerView from a model list made of fixed header items followed by body items,
 * turning each item's type string into one of twenty-three integer view types and inflating a
 * matching data-binding layout for it. Adapter positions below the header count map into the
 * header items; later positions map, after subtracting that count, into the filtered body list.
 * getItemViewType picks the type, onCreateViewHolder inflates the layout for it, and
 * onBindViewHolder hands the binding the item and, where the row calls for it, the click or
 * view-model listener. A text filter narrows only the body items by keyword, and removeAt deletes
 * a body row in place.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.custom.model.Header;
import com.fenbevio.iskilibrary.custom.model.Item;
import com.fenbevio.iskilibrary.custom.model.ItemAdvancedSearch;
import com.fenbevio.iskilibrary.custom.model.ItemAudioPlayer;
import com.fenbevio.iskilibrary.custom.model.ItemBuddyDetailHeader;
import com.fenbevio.iskilibrary.custom.model.ItemButtons;
import com.fenbevio.iskilibrary.custom.model.ItemChecklistCounter;
import com.fenbevio.iskilibrary.custom.model.ItemHikingList;
import com.fenbevio.iskilibrary.custom.model.ItemImage;
import com.fenbevio.iskilibrary.custom.model.ItemListHeader;
import com.fenbevio.iskilibrary.custom.model.ItemMap;
import com.fenbevio.iskilibrary.custom.model.ItemMultiline;
import com.fenbevio.iskilibrary.custom.model.ItemResortList;
import com.fenbevio.iskilibrary.custom.model.ItemResortMultiImage;
import com.fenbevio.iskilibrary.custom.model.ItemSnow;
import com.fenbevio.iskilibrary.custom.model.ItemSnowHeader;
import com.fenbevio.iskilibrary.custom.model.ItemStack;
import com.fenbevio.iskilibrary.custom.model.ItemText;
import com.fenbevio.iskilibrary.custom.model.ItemTrackList;
import com.fenbevio.iskilibrary.custom.model.ItemTrackListHeader;
import com.fenbevio.iskilibrary.custom.model.ItemTrackingButtonsHeader;
import com.fenbevio.iskilibrary.custom.model.ItemWeather;
import com.fenbevio.iskilibrary.custom.model.ItemWeatherHeader;
import com.fenbevio.iskilibrary.custom.model.ItemWeatherPdsHeader;
import com.fenbevio.iskilibrary.custom.model.ItemWeb;
import com.fenbevio.iskilibrary.custom.viewmodel.CustomViewModelListener;
import com.fenbevio.iskilibrary.databinding.ListItemAdvancedSearchBinding;
import com.fenbevio.iskilibrary.databinding.ListItemAudioPlayerBinding;
import com.fenbevio.iskilibrary.databinding.ListItemBuddyDetailHeaderBinding;
import com.fenbevio.iskilibrary.databinding.ListItemButtonsBinding;
import com.fenbevio.iskilibrary.databinding.ListItemChecklistCounterBinding;
import com.fenbevio.iskilibrary.databinding.ListItemHikingListBinding;
import com.fenbevio.iskilibrary.databinding.ListItemImageBinding;
import com.fenbevio.iskilibrary.databinding.ListItemListHeaderBinding;
import com.fenbevio.iskilibrary.databinding.ListItemMapBinding;
import com.fenbevio.iskilibrary.databinding.ListItemMultilineBinding;
import com.fenbevio.iskilibrary.databinding.ListItemResortListBinding;
import com.fenbevio.iskilibrary.databinding.ListItemResortMultiImageBinding;
import com.fenbevio.iskilibrary.databinding.ListItemSnowBinding;
import com.fenbevio.iskilibrary.databinding.ListItemSnowHeaderBinding;
import com.fenbevio.iskilibrary.databinding.ListItemStackBinding;
import com.fenbevio.iskilibrary.databinding.ListItemTextBinding;
import com.fenbevio.iskilibrary.databinding.ListItemTrackListBinding;
import com.fenbevio.iskilibrary.databinding.ListItemTrackListHeaderBinding;
import com.fenbevio.iskilibrary.databinding.ListItemTrackingButtonsHeaderBinding;
import com.fenbevio.iskilibrary.databinding.ListItemWeatherBinding;
import com.fenbevio.iskilibrary.databinding.ListItemWeatherHeaderBinding;
import com.fenbevio.iskilibrary.databinding.ListItemWeatherPdsHeaderBinding;
import com.fenbevio.iskilibrary.databinding.ListItemWebBinding;
import com.fenbevio.iskilibrary.dispatch.OnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps two lists side by side: headerItems, which are always shown and never filtered, and
 * filteredItems, which is either the source list itself or the result of the last filter run. The
 * cached counts, not the lists, decide getItemCount, so they must be updated whenever a list is
 * replaced or shrunk.
 */
public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * View type codes handed to RecyclerView. onCreateViewHolder compares against these by
     * equality, so each must be distinct; they run from 0 to 22, and -1 is kept for item types
     * with no entry in viewTypeMapping.
     */
    private static final int VIEW_TYPE_MULTILINE = 0;
    private static final int VIEW_TYPE_IMAGE = 1;
    private static final int VIEW_TYPE_RESORT_LIST = 2;
    private static final int VIEW_TYPE_BUTTONS = 3;
    private static final int VIEW_TYPE_TEXT = 4;
    private static final int VIEW_TYPE_WEATHER_HEADER = 5;
    private static final int VIEW_TYPE_WEATHER = 6;
    private static final int VIEW_TYPE_SNOW_HEADER = 7;
    private static final int VIEW_TYPE_SNOW = 8;
    private static final int VIEW_TYPE_LIST_HEADER = 9;
    private static final int VIEW_TYPE_TRACK_LIST_HEADER = 10;
    private static final int VIEW_TYPE_TRACK_LIST = 11;
    private static final int VIEW_TYPE_STACK = 12;
    private static final int VIEW_TYPE_BUDDY_DETAIL_HEADER = 13;
    private static final int VIEW_TYPE_MAP = 14;
    private static final int VIEW_TYPE_TRACKING_BUTTONS_HEADER = 15;
    private static final int VIEW_TYPE_ADVANCED_SEARCH = 16;
    private static final int VIEW_TYPE_CHECKLIST_COUNTER = 17;
    private static final int VIEW_TYPE_AUDIO_PLAYER = 18;
    private static final int VIEW_TYPE_HIKING_LIST = 19;
    private static final int VIEW_TYPE_RESORT_MULTI_IMAGE = 20;
    private static final int VIEW_TYPE_WEB = 21;
    private static final int VIEW_TYPE_WEATHER_PDS_HEADER = 22;

    /**
     * Translates an item's type string to a view type code. It is static, so it is built once by
     * the first constructor call and reused by every later adapter. Lookup is exact and
     * case-sensitive, which is why the checklist counter needs a second key for its other
     * spelling.
     */
    private static HashMap<String, Integer> viewTypeMapping;

    /**
     * Passed into the bindings of clickable rows; most row types get it only when their item has a
     * dispatch, a few get it unconditionally.
     */
    private OnClickListener onClickListener;
    /**
     * Given only to the bindings of map, tracking buttons header, advanced search, checklist
     * counter and audio player rows.
     */
    private CustomViewModelListener customViewModelListener;

    /**
     * Unfiltered body items; the filter always starts from this list, so an earlier search never
     * narrows a later one.
     */
    private List<Item> items;
    /**
     * Body rows currently shown. Until a filter publishes results it is the same object as items;
     * after a non-empty search it is a fresh list; after an empty search it is items again. Stays
     * null if the constructor found no items.
     */
    private List<Item> filteredItems;
    /**
     * Created lazily by getFilter and then reused, so every filter call goes through one instance.
     */
    private FilterCustom filterCustom;

    /**
     * Items from the list's header, rendered before every body row and left out of filtering. Null
     * when the list has no header or the header has no items.
     */
    private List<Item> headerItems;
    /**
     * Number of header rows; stays 0 when headerItems is null, which keeps the position checks
     * below from ever indexing the null list.
     */
    private int headerItemCount;
    /**
     * Size of filteredItems, cached so getItemCount reports 0 instead of dereferencing a null list
     * when no body items exist.
     */
    private int filteredItemCount;

    /**
     * Shows the body items that the model list itself holds.
     */
    public ListAdapter(com.fenbevio.iskilibrary.custom.model.List list,
                       OnClickListener onClickListener,
                       CustomViewModelListener customViewModelListener) {

        // Passing null makes the main constructor fall back to list.getItems().
        this(list, onClickListener, customViewModelListener, null);

    }

    /**
     * Builds the adapter from a model list whose header is always used, while items, when not
     * null, replaces the list's own body items. The list argument is read in both cases, for its
     * header and, if needed, its items.
     */
    public ListAdapter(com.fenbevio.iskilibrary.custom.model.List list,
                       OnClickListener onClickListener,
                       CustomViewModelListener customViewModelListener,
                       List<Item> items) {

        // Only the first adapter ever built fills the shared map; later constructors skip this
        // block.
        if (viewTypeMapping == null) {

            // Every item type string the adapter can render; any other string falls to the -1
            // placeholder type.
            viewTypeMapping = new HashMap<>();
            viewTypeMapping.put("multiline", VIEW_TYPE_MULTILINE);
            viewTypeMapping.put("image", VIEW_TYPE_IMAGE);
            viewTypeMapping.put("resortList", VIEW_TYPE_RESORT_LIST);
            viewTypeMapping.put("buttons", VIEW_TYPE_BUTTONS);
            viewTypeMapping.put("text", VIEW_TYPE_TEXT);
            viewTypeMapping.put("weatherHeader", VIEW_TYPE_WEATHER_HEADER);
            viewTypeMapping.put("weather", VIEW_TYPE_WEATHER);
            viewTypeMapping.put("snowHeader", VIEW_TYPE_SNOW_HEADER);
            viewTypeMapping.put("snow", VIEW_TYPE_SNOW);
            viewTypeMapping.put("listHeader", VIEW_TYPE_LIST_HEADER);
            viewTypeMapping.put("trackListHeader", VIEW_TYPE_TRACK_LIST_HEADER);
            viewTypeMapping.put("trackList", VIEW_TYPE_TRACK_LIST);
            viewTypeMapping.put("stack", VIEW_TYPE_STACK);
            viewTypeMapping.put("buddyDetailHeader", VIEW_TYPE_BUDDY_DETAIL_HEADER);
            viewTypeMapping.put("map", VIEW_TYPE_MAP);
            viewTypeMapping.put("trackingButtonsHeader", VIEW_TYPE_TRACKING_BUTTONS_HEADER);
            viewTypeMapping.put("advancedSearch", VIEW_TYPE_ADVANCED_SEARCH);
            viewTypeMapping.put("checklistCounter", VIEW_TYPE_CHECKLIST_COUNTER);
            viewTypeMapping.put("audioPlayer", VIEW_TYPE_AUDIO_PLAYER);
            viewTypeMapping.put("hikingList", VIEW_TYPE_HIKING_LIST);
            viewTypeMapping.put("resortMultiImage", VIEW_TYPE_RESORT_MULTI_IMAGE);
            viewTypeMapping.put("web", VIEW_TYPE_WEB);
            viewTypeMapping.put("weatherPdsHeader", VIEW_TYPE_WEATHER_PDS_HEADER);

            // Alternate spelling of the checklist counter type
            viewTypeMapping.put("checkListCounter", VIEW_TYPE_CHECKLIST_COUNTER);

        }

        this.onClickListener = onClickListener;
        this.customViewModelListener = customViewModelListener;

        // A caller-supplied list wins over the model's own items; null means use the model's.
        if (items == null) {
            this.items = list.getItems();
        }
        else {
            this.items = items;
        }
        // With no items at all, filteredItems stays null and filteredItemCount 0, so the adapter
        // shows header rows only.
        if (this.items != null) {
            this.filteredItems = this.items;
            this.filteredItemCount = filteredItems.size();
        }

        // A missing header or header item list leaves headerItemCount at 0, so all positions go to
        // the body list.
        Header header = list.getHeader();
        if (header != null) {
            this.headerItems = header.getItems();
            if (this.headerItems != null) {
                this.headerItemCount = headerItems.size();
            }
        }

    }

    /**
     * Called by RecyclerView with a code that getItemViewType returned. Each known code inflates
     * its own layout through data binding and wraps the binding in a holder of the matching class,
     * which onBindViewHolder later recognises with instanceof.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown codes, including the -1 that getItemViewType returns for an unmapped type
        // string, fall through every branch to the empty placeholder holder at the end, which
        // onBindViewHolder then leaves untouched.
        if (viewType == VIEW_TYPE_MULTILINE) {

            // attachToParent is false because RecyclerView adds the row view to the parent itself;
            // the parent is still passed so the layout's own layout params are resolved against
            // it.
            ListItemMultilineBinding listItemMultilineBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_multiline, parent, false);

            // The holder keeps the binding so onBindViewHolder can set the item on it later.
            return new MultilineViewHolder(listItemMultilineBinding);

        }
        else if (viewType == VIEW_TYPE_IMAGE){

            ListItemImageBinding listItemImageBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_image, parent, false);

            return new ImageViewHolder(listItemImageBinding);

        }
        else if (viewType == VIEW_TYPE_RESORT_LIST){

            ListItemResortListBinding listItemResortListBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_resort_list, parent, false);

            return new ResortListViewHolder(listItemResortListBinding);

        }
        else if (viewType == VIEW_TYPE_BUTTONS){

            ListItemButtonsBinding listItemItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_buttons, parent, false);

            return new ButtonsViewHolder(listItemItemBinding);

        }
        else if (viewType == VIEW_TYPE_TEXT){

            ListItemTextBinding listItemItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_text, parent, false);

            return new TextViewHolder(listItemItemBinding);

        }
        else if (viewType == VIEW_TYPE_WEATHER_HEADER){

            ListItemWeatherHeaderBinding listItemWeatherHeaderBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_weather_header, parent, false);

            return new WeatherHeaderViewHolder(listItemWeatherHeaderBinding);

        }
        else if (viewType == VIEW_TYPE_WEATHER){

            ListItemWeatherBinding listItemWeatherBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_weather, parent, false);

            return new WeatherViewHolder(listItemWeatherBinding);

        }
        else if (viewType == VIEW_TYPE_SNOW_HEADER){

            ListItemSnowHeaderBinding listItemSnowHeaderBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_snow_header, parent, false);

            return new SnowHeaderViewHolder(listItemSnowHeaderBinding);

        }
        else if (viewType == VIEW_TYPE_SNOW){

            ListItemSnowBinding listItemSnowBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_snow, parent, false);

            return new SnowViewHolder(listItemSnowBinding);

        }
        else if (viewType == VIEW_TYPE_LIST_HEADER){

            ListItemListHeaderBinding listItemListHeaderBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_list_header, parent, false);

            return new ListHeaderViewHolder(listItemListHeaderBinding);

        }
        else if (viewType == VIEW_TYPE_TRACK_LIST_HEADER){

            ListItemTrackListHeaderBinding listItemTrackListHeaderBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_track_list_header, parent, false);

            return new TrackListHeaderViewHolder(listItemTrackListHeaderBinding);

        }
        else if (viewType == VIEW_TYPE_TRACK_LIST){

            ListItemTrackListBinding listItemTrackListBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_track_list, parent, false);

            return new TrackListViewHolder(listItemTrackListBinding);

        }
        else if (viewType == VIEW_TYPE_STACK){

            ListItemStackBinding listItemStackBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_stack, parent, false);

            return new StackViewHolder(listItemStackBinding);

        }
        else if (viewType == VIEW_TYPE_BUDDY_DETAIL_HEADER){

            ListItemBuddyDetailHeaderBinding listItemBuddyDetailHeaderBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_buddy_detail_header, parent, false);

            return new BuddyDetailHeaderViewHolder(listItemBuddyDetailHeaderBinding);

        }
        else if (viewType == VIEW_TYPE_MAP){

            ListItemMapBinding listItemMapBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_map, parent, false);

            return new MapViewHolder(listItemMapBinding);

        }
        else if (viewType == VIEW_TYPE_TRACKING_BUTTONS_HEADER){

            ListItemTrackingButtonsHeaderBinding listItemTrackingButtonsHeaderBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_tracking_buttons_header, parent, false);

            return new TrackingButtonsHeaderViewHolder(listItemTrackingButtonsHeaderBinding);

        }
        else if (viewType == VIEW_TYPE_ADVANCED_SEARCH){

            ListItemAdvancedSearchBinding listItemAdvancedSearchBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_advanced_search, parent, false);

            return new AdvancedSearchViewHolder(listItemAdvancedSearchBinding);

        }
        else if (viewType == VIEW_TYPE_CHECKLIST_COUNTER){

            ListItemChecklistCounterBinding listItemChecklistCounterBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_checklist_counter, parent, false);

            return new ChecklistCounterViewHolder(listItemChecklistCounterBinding);

        }
        else if (viewType == VIEW_TYPE_AUDIO_PLAYER){

            ListItemAudioPlayerBinding listItemAudioPlayerBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_audio_player, parent, false);

            return new AudioPlayerViewHolder(listItemAudioPlayerBinding);

        }
        else if (viewType == VIEW_TYPE_HIKING_LIST){

            ListItemHikingListBinding listItemHikingListBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_hiking_list, parent, false);

            return new HikingListViewHolder(listItemHikingListBinding);

        }
        else if (viewType == VIEW_TYPE_RESORT_MULTI_IMAGE){

            ListItemResortMultiImageBinding listItemResortMultiImageBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_resort_multi_image, parent, false);

            return new ResortMultiImageViewHolder(listItemResortMultiImageBinding);

        }
        else if (viewType == VIEW_TYPE_WEB){

            ListItemWebBinding listItemWebBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_web, parent, false);

            return new WebViewHolder(listItemWebBinding);

        }
        else if (viewType == VIEW_TYPE_WEATHER_PDS_HEADER){

            ListItemWeatherPdsHeaderBinding listItemWeatherPdsHeaderBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_weather_pds_header, parent, false);

            return new WeatherPdsHeaderViewHolder(listItemWeatherPdsHeaderBinding);

        }
        else {

            // Empty placeholder view holder for unknown view types
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };

        }

    }

    /**
     * Finds the item for this position the same way getItemViewType does, then picks a branch by
     * the holder's class. The branch binds the item only if its class matches the holder; a
     * mismatch, or the placeholder holder, binds nothing. Most branches attach onClickListener
     * only when the item carries a dispatch or navigation dispatch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Item item;

        // Worked example with 2 header items and 5 filtered items: positions 0 and 1 read
        // headerItems[0] and [1], and position 4 reads filteredItems[4 - 2] = filteredItems[2].
        if (position < headerItemCount) {

            item = headerItems.get(position);

        }
        else {

            // Body rows read the filtered list, so after a search the position indexes only the
            // matching items.
            item = filteredItems.get(position - headerItemCount);

        }

        // The holder decides the branch, not the item; the item's own class is checked inside each
        // branch because the holder was chosen from the item's type string, which need not agree
        // with its class.
        if(holder instanceof MultilineViewHolder) {

            MultilineViewHolder multilineViewHolder = (MultilineViewHolder) holder;

            if (item instanceof ItemMultiline) {

                multilineViewHolder.getListItemMultilineBinding().setItem((ItemMultiline) item);

                // Rows whose item has neither kind of dispatch do not get the listener from this
                // branch.
                if (item.getDispatch() != null || item.getNavigationDispatch() != null) {

                    multilineViewHolder.getListItemMultilineBinding().setOnClickListener(onClickListener);

                }

            }

        }
        else if (holder instanceof ImageViewHolder) {

            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

            if (item instanceof ItemImage) {

                imageViewHolder.getListItemImageBinding().setItem((ItemImage) item);

                if (item.getDispatch() != null || item.getNavigationDispatch() != null) {

                    imageViewHolder.getListItemImageBinding().setOnClickListener(onClickListener);

                }

            }

        }
        else if (holder instanceof ResortListViewHolder) {

            ResortListViewHolder resortListViewHolder = (ResortListViewHolder) holder;

            if (item instanceof ItemResortList) {

                resortListViewHolder.getListItemResortListBinding().setItem((ItemResortList) item);

                if (item.getDispatch() != null || item.getNavigationDispatch() != null) {

                    resortListViewHolder.getListItemResortListBinding().setOnClickListener(onClickListener);

                }

            }

        }
        else if (holder instanceof ButtonsViewHolder) {

            ButtonsViewHolder buttonsViewHolder = (ButtonsViewHolder) holder;

            if (item instanceof ItemButtons) {

                buttonsViewHolder.getListItemButtonsBinding().setItem((ItemButtons) item);

                // Button rows receive the listener with no dispatch check, unlike the rows above.
                buttonsViewHolder.getListItemButtonsBinding().setOnClickListener(onClickListener);

            }

        }
        else if (holder instanceof TextViewHolder) {

            TextViewHolder textViewHolder = (TextViewHolder) holder;

            if (item instanceof ItemText) {

                textViewHolder.getListItemTextBinding().setItem((ItemText) item);

                if (item.getDispatch() != null || item.getNavigationDispatch() != null) {

                    textViewHolder.getListItemTextBinding().setOnClickListener(onClickListener);

                }

            }

        }
        else if (holder instanceof WeatherHeaderViewHolder) {

            WeatherHeaderViewHolder weatherHeaderViewHolder = (WeatherHeaderViewHolder) holder;

            if (item instanceof ItemWeatherHeader) {

                weatherHeaderViewHolder.getListItemWeatherHeaderBinding().setItem((ItemWeatherHeader) item);

                // Besides the two dispatches shared by all items, a weather header also counts as
                // clickable when it has its own dispatch button.
                if (item.getDispatch() != null || item.getNavigationDispatch() != null || ((ItemWeatherHeader) item).getDispatchButton() != null) {

                    weatherHeaderViewHolder.getListItemWeatherHeaderBinding().setOnClickListener(onClickListener);

                }

            }

        }
        else if (holder instanceof WeatherViewHolder) {

            WeatherViewHolder weatherViewHolder = (WeatherViewHolder) holder;

            if (item instanceof ItemWeather) {

                weatherViewHolder.getListItemWeatherBinding().setItem((ItemWeather) item);

                if (item.getDispatch() != null || item.getNavigationDispatch() != null) {

                    weatherViewHolder.getListItemWeatherBinding().setOnClickListener(onClickListener);

                }

            }

        }
        else if (holder instanceof SnowHeaderViewHolder) {

            SnowHeaderViewHolder snowHeaderViewHolder = (SnowHeaderViewHolder) holder;

            if (item instanceof ItemSnowHeader) {

                snowHeaderViewHolder.getListItemSnowHeaderBinding().setItem((ItemSnowHeader) item);

                // Same three-way check as the weather header, using the snow header's dispatch
                // button.
                if (item.getDispatch() != null || item.getNavigationDispatch() != null || ((ItemSnowHeader) item).getDispatchButton() != null) {

                    snowHeaderViewHolder.getListItemSnowHeaderBinding().setOnClickListener(onClickListener);

                }

            }

        }
        else if (holder instanceof SnowViewHolder) {

            SnowViewHolder snowViewHolder = (SnowViewHolder) holder;

            if (item instanceof ItemSnow) {

                snowViewHolder.getListItemSnowBinding().setItem((ItemSnow) item);

                if (item.getDispatch() != null || item.getNavigationDispatch() != null) {

                    snowViewHolder.getListItemSnowBinding().setOnClickListener(onClickListener);

                }

            }

        }
        else if (holder instanceof ListHeaderViewHolder) {

            ListHeaderViewHolder listHeaderViewHolder = (ListHeaderViewHolder) holder;

            if (item instanceof ItemListHeader) {

                listHeaderViewHolder.getListItemListHeaderBinding().setItem((ItemListHeader) item);

                if (item.getDispatch() != null || item.getNavigationDispatch() != null) {

                    listHeaderViewHolder.getListItemListHeaderBinding().setOnClickListener(onClickListener);

                }

            }

        }
        else if (holder instanceof TrackListHeaderViewHolder) {

            TrackListHeaderViewHolder listHeaderViewHolder = (TrackListHeaderViewHolder) holder;

            if (item instanceof ItemTrackListHeader) {

                listHeaderViewHolder.getListItemTrackListHeaderBinding().setItem((ItemTrackListHeader) item);

                if (item.getDispatch() != null || item.getNavigationDispatch() != null) {

                    listHeaderViewHolder.getListItemTrackListHeaderBinding().setOnClickListener(onClickListener);

                }

            }

        }
        else if (holder instanceof TrackListViewHolder) {

            TrackListViewHolder trackListViewHolder = (TrackListViewHolder) holder;

            if (item instanceof ItemTrackList) {

                trackListViewHolder.getListItemTrackListBinding().setItem((ItemTrackList) item);

                if (item.getDispatch() != null || item.getNavigationDispatch() != null) {

                    trackListViewHolder.getListItemTrackListBinding().setOnClickListener(onClickListener);

                }

            }

        }
        else if (holder instanceof StackViewHolder) {

            StackViewHolder stackViewHolder = (StackViewHolder) holder;

            if (item instanceof ItemStack) {

                stackViewHolder.getListItemStackBinding().setItem((ItemStack) item);

                // Stack rows, like button rows, always get the click listener.
                stackViewHolder.getListItemStackBinding().setOnClickListener(onClickListener);

            }

        }
        else if (holder instanceof BuddyDetailHeaderViewHolder) {

            BuddyDetailHeaderViewHolder buddyDetailHeaderViewHolder = (BuddyDetailHeaderViewHolder) holder;

            if (item instanceof ItemBuddyDetailHeader) {

                buddyDetailHeaderViewHolder.getListItemBuddyDetailHeaderBinding().setItem((ItemBuddyDetailHeader) item);

                if (item.getDispatch() != null || item.getNavigationDispatch() != null) {

                    buddyDetailHeaderViewHolder.getListItemBuddyDetailHeaderBinding().setOnClickListener(onClickListener);

                }

            }

        }
        else if (holder instanceof MapViewHolder) {

            MapViewHolder mapViewHolder = (MapViewHolder) holder;

            if (item instanceof ItemMap) {

                // Map rows get the item and both listeners with no dispatch check; the tracking
                // buttons header and advanced search branches below do the same.
                mapViewHolder.getListItemMapBinding().setItem((ItemMap) item);
                mapViewHolder.getListItemMapBinding().setCustomViewModelListener(customViewModelListener);
                mapViewHolder.getListItemMapBinding().setOnClickListener(onClickListener);

            }

        }
        else if (holder instanceof TrackingButtonsHeaderViewHolder) {

            TrackingButtonsHeaderViewHolder trackingButtonsHeaderViewHolder = (TrackingButtonsHeaderViewHolder) holder;

            if (item instanceof ItemTrackingButtonsHeader) {

                trackingButtonsHeaderViewHolder.getListItemTrackingButtonsHeaderBinding().setItem((ItemTrackingButtonsHeader) item);
                trackingButtonsHeaderViewHolder.getListItemTrackingButtonsHeaderBinding().setCustomViewModelListener(customViewModelListener);
                trackingButtonsHeaderViewHolder.getListItemTrackingButtonsHeaderBinding().setOnClickListener(onClickListener);

            }

        }
        else if (holder instanceof AdvancedSearchViewHolder) {

            AdvancedSearchViewHolder advancedSearchViewHolder = (AdvancedSearchViewHolder) holder;

            if (item instanceof ItemAdvancedSearch) {

                advancedSearchViewHolder.getListItemAdvancedSearchBinding().setItem((ItemAdvancedSearch) item);
                advancedSearchViewHolder.getListItemAdvancedSearchBinding().setCustomViewModelListener(customViewModelListener);
                advancedSearchViewHolder.getListItemAdvancedSearchBinding().setOnClickListener(onClickListener);

            }

        }
        else if (holder instanceof ChecklistCounterViewHolder) {

            // Checklist counter and audio player rows get only the view-model listener, never
            // onClickListener.
            ChecklistCounterViewHolder checklistCounterViewHolder = (ChecklistCounterViewHolder) holder;

            if (item instanceof ItemChecklistCounter) {

                checklistCounterViewHolder.getListItemChecklistCounterBinding().setItem((ItemChecklistCounter) item);
                checklistCounterViewHolder.getListItemChecklistCounterBinding().setCustomViewModelListener(customViewModelListener);

            }

        }
        else if (holder instanceof AudioPlayerViewHolder) {

            AudioPlayerViewHolder audioPlayerViewHolder = (AudioPlayerViewHolder) holder;

            if (item instanceof ItemAudioPlayer) {

                audioPlayerViewHolder.getListItemAudioPlayerBinding().setItem((ItemAudioPlayer) item);
                audioPlayerViewHolder.getListItemAudioPlayerBinding().setCustomViewModelListener(customViewModelListener);

            }

        }
        else if (holder instanceof HikingListViewHolder) {

            HikingListViewHolder hikingListViewHolder = (HikingListViewHolder) holder;

            if (item instanceof ItemHikingList) {

                hikingListViewHolder.getListItemHikingListBinding().setItem((ItemHikingList) item);

                if (item.getDispatch() != null || item.getNavigationDispatch() != null) {

                    hikingListViewHolder.getListItemHikingListBinding().setOnClickListener(onClickListener);

                }

            }

        }
        else if (holder instanceof ResortMultiImageViewHolder) {

            ResortMultiImageViewHolder resortMultiImageViewHolder = (ResortMultiImageViewHolder) holder;

            if (item instanceof ItemResortMultiImage) {

                resortMultiImageViewHolder.getListItemResortMultiImageBinding().setItem((ItemResortMultiImage) item);

                if (item.getDispatch() != null || item.getNavigationDispatch() != null) {

                    resortMultiImageViewHolder.getListItemResortMultiImageBinding().setOnClickListener(onClickListener);

                }

            }

        }
        else if (holder instanceof WebViewHolder) {

            WebViewHolder webViewHolder = (WebViewHolder) holder;

            if (item instanceof ItemWeb) {

                webViewHolder.getListItemWebBinding().setItem((ItemWeb) item);

                if (item.getDispatch() != null || item.getNavigationDispatch() != null) {

                    webViewHolder.getListItemWebBinding().setOnClickListener(onClickListener);

                }

            }

        }
        else if (holder instanceof WeatherPdsHeaderViewHolder) {

            // The PDS weather header only receives its item; no listener is given to its binding.
            WeatherPdsHeaderViewHolder weatherPdsHeaderViewHolder = (WeatherPdsHeaderViewHolder) holder;

            if (item instanceof ItemWeatherPdsHeader) {

                weatherPdsHeaderViewHolder.getListItemWeatherPdsHeaderBinding().setItem((ItemWeatherPdsHeader) item);

            }

        }

    }

    /**
     * Looks up the item's type string in viewTypeMapping, using the same header-then-body split as
     * onBindViewHolder. A type string absent from the map, including null, yields -1.
     */
    @Override
    public int getItemViewType(int position) {

        if (position < headerItemCount) {

            // containsKey is checked first because get would return null for a missing key, and
            // unboxing that null into the int return would throw.
            if (viewTypeMapping.containsKey(headerItems.get(position).getItemType())) {

                return viewTypeMapping.get(headerItems.get(position).getItemType());

            }

        }
        else {

            // Body positions are shifted down by the header count; with 3 headers, adapter
            // position 3 reads filteredItems[0].
            if (viewTypeMapping.containsKey(filteredItems.get(position - headerItemCount).getItemType())) {

                return viewTypeMapping.get(filteredItems.get(position - headerItemCount).getItemType());

            }

        }

        // -1 matches no VIEW_TYPE constant, which sends onCreateViewHolder to its placeholder
        // branch.
        return -1;

    }

    @Override
    public int getItemCount() {

        // Header rows plus currently visible body rows; with 2 headers and a filter that kept 3 of
        // 10 items, this is 5.
        return filteredItemCount + headerItemCount;

    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the main
     * thread, so the shown lists are swapped only in publishResults.
     */
    @Override
    public Filter getFilter() {

        if (filterCustom == null) {

            filterCustom = new FilterCustom();

        }

        return filterCustom;

    }

    /**
     * Returns the unfiltered body list field itself, not filteredItems.
     */
    public List<Item> getItems() {

        return items;

    }

    /**
     * Returns the header list field itself, which may be null.
     */
    public List<Item> getHeaderItems() {

        return headerItems;

    }

    /**
     * Matches the search text against each body item's keywords and replaces filteredItems with
     * the matches. Header items are never tested and always stay visible.
     */
    private class FilterCustom extends Filter {

        /**
         * Always starts from the full items list; the search text is used as given, without
         * trimming, so " ski" only matches keywords that contain a space before ski.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            // A null or empty search restores the full body list, handing back the same object as
            // items rather than a copy.
            if (constraint == null || constraint.length() == 0) {

                filterResults.values = items;
                filterResults.count = items.size();

            }
            else {

                // A new list is built so filtering never modifies the source list.
                List<Item> filterList = new ArrayList<Item>();

                for (Item item : items) {

                    // Items with null keywords can never match a non-empty search and drop out of
                    // the results.
                    String[] keywords = item.getKeywords();

                    if (keywords != null) {

                        for (String field: keywords) {

                            // Case-insensitive substring test: for the search "Ski", keyword
                            // "Alpine skiing" becomes "alpine skiing", which contains "ski", so
                            // the item matches.
                            if (field.toLowerCase().contains(constraint.toString().toLowerCase())){

                                filterList.add(item);
                                // Stops at the first matching keyword so an item with several
                                // matches is added only once.
                                break;

                            }

                        }

                    }

                }

                filterResults.values = filterList;
                filterResults.count = filterList.size();

            }

            return filterResults;
        }

        /**
         * Runs after performFiltering and swaps in its result.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // values holds a List<Item> here, since performFiltering sets it to one on both of its
            // branches.
            filteredItems = (List<Item>) results.values;
            // The cached count must follow the new list or getItemCount would report the old size.
            filteredItemCount = filteredItems.size();

            // The whole data set is refreshed because the filter can drop or restore rows anywhere
            // in the body.
            notifyDataSetChanged();

        }

    }

    /**
     * Removes from the filtered list, and the position is used as an index into that list, not as
     * an adapter position. The adapter row notified is offset by the header row count. When
     * no filter has run, filteredItems is the same list object as items, so the item is also
     * removed from the source and from what getItems returns.
     */
    public int removeAt(int position){

        // List.remove throws IndexOutOfBoundsException if position is not below the current
        // filtered size, before any count or notification changes.
        filteredItems.remove(position);
        // Recounted before notifying so RecyclerView sees the new total when it asks getItemCount.
        filteredItemCount = filteredItems.size();

        // Example with 2 header rows and 5 body rows: removeAt(1) removes body index 1 and
        // notifies adapter row 1 + 2 = 3.
        notifyItemRemoved(position + headerItemCount);
        // The rows after the removed one move up one index, so from row 3 onward filteredItemCount
        // - position rows, here 4 - 1 = 3, are marked changed to re-bind them at their new
        // positions.
        notifyItemRangeChanged(position + headerItemCount, filteredItemCount - position);

        // Returns how many body rows remain, header rows not counted.
        return filteredItemCount;

    }

}

/*
 * Deserializes the app's CustomModel JSON in two passes. Plain Gson first builds the whole model.
 * Then each item array found along known paths is parsed again, so that each element becomes the
 * concrete Item subclass named by its itemType string. The paths cover the left and right side
 * panel lists, the main list with its header, the pages, the structure header and the structure
 * map. Map and skimap items nest further map items, which are parsed into MapItem subclasses. A
 * shared singleton holds the type table and the last location, and when a location is set,
 * distance placeholders in items are filled in before conversion.
 */
package com.fenbevio.iskilibrary.gson;

import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.fenbevio.iskilibrary.custom.model.CustomModel;
import com.fenbevio.iskilibrary.custom.model.Item;
import com.fenbevio.iskilibrary.custom.model.ItemAdvancedSearch;
import com.fenbevio.iskilibrary.custom.model.ItemAudioPlayer;
import com.fenbevio.iskilibrary.custom.model.ItemBuddyDetailHeader;
import com.fenbevio.iskilibrary.custom.model.ItemButtons;
import com.fenbevio.iskilibrary.custom.model.ItemChecklistCounter;
import com.fenbevio.iskilibrary.custom.model.ItemHikingList;
import com.fenbevio.iskilibrary.custom.model.ItemImage;
import com.fenbevio.iskilibrary.custom.model.ItemInclinometer;
import com.fenbevio.iskilibrary.custom.model.ItemListHeader;
import com.fenbevio.iskilibrary.custom.model.ItemListOffline;
import com.fenbevio.iskilibrary.custom.model.ItemMap;
import com.fenbevio.iskilibrary.custom.model.ItemMultiline;
import com.fenbevio.iskilibrary.custom.model.ItemResortList;
import com.fenbevio.iskilibrary.custom.model.ItemResortMultiImage;
import com.fenbevio.iskilibrary.custom.model.ItemSkimap;
import com.fenbevio.iskilibrary.custom.model.ItemSnow;
import com.fenbevio.iskilibrary.custom.model.ItemSnowHeader;
import com.fenbevio.iskilibrary.custom.model.ItemStack;
import com.fenbevio.iskilibrary.custom.model.ItemText;
import com.fenbevio.iskilibrary.custom.model.ItemTrackList;
import com.fenbevio.iskilibrary.custom.model.ItemTrackListHeader;
import com.fenbevio.iskilibrary.custom.model.ItemTrackListOffline;
import com.fenbevio.iskilibrary.custom.model.ItemTrackingButtonsHeader;
import com.fenbevio.iskilibrary.custom.model.ItemWeather;
import com.fenbevio.iskilibrary.custom.model.ItemWeatherHeader;
import com.fenbevio.iskilibrary.custom.model.ItemWeatherPdsHeader;
import com.fenbevio.iskilibrary.custom.model.ItemWeb;
import com.fenbevio.iskilibrary.custom.model.List;
import com.fenbevio.iskilibrary.custom.model.Map;
import com.fenbevio.iskilibrary.custom.model.MapItem;
import com.fenbevio.iskilibrary.helper.LocationModule;
import com.fenbevio.iskilibrary.helper.UnitsModule;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Custom JSON object deserializer
 */

public class CustomDeserializer implements JsonDeserializer<CustomModel> {

    /**
     * A single shared instance, returned by both getInstance variants.
     */
    private static CustomDeserializer instance = null;
    /**
     * Maps the itemType string to the Item subclass that Gson should build; types missing here are
     * dropped from the result lists.
     */
    private HashMap<String, Class<?>> itemTypeMapping = new HashMap<>();
    /**
     * Set by every getInstance call, so any later deserialize uses the location from the most
     * recent call; null turns off distance filling.
     */
    private Location lastLocation;

    /**
     * Get instance for this singleton.
     */
    public static synchronized CustomDeserializer getInstance(Location lastLocation) {
        // Lazy creation inside synchronized methods yields one instance per class loader.
        if (instance == null) {
            instance = new CustomDeserializer();
        }

        // The location is overwritten even when the instance already existed, including with null.
        instance.lastLocation = lastLocation;

        return instance;
    }

    /**
     * Get instance for this singleton without a location, so no distances are filled in here.
     */
    public static synchronized CustomDeserializer getInstance() {
        return getInstance(null);
    }

    /**
     * While switched on, the "weatherPdsHeader" item type is mapped; otherwise such items are
     * dropped like any unknown type.
     */
    public void setWorkaroundWeatherPdsHeader(boolean workaroundWeatherPdsHeader) {
        if (workaroundWeatherPdsHeader) {
            itemTypeMapping.put("weatherPdsHeader", ItemWeatherPdsHeader.class);
        } else {
            itemTypeMapping.remove("weatherPdsHeader");
        }
    }

    /**
     * Generate map of all deserializable item classes
     */
    private CustomDeserializer() {
        // Keys are matched exactly, including case.
        itemTypeMapping.put("multiline", ItemMultiline.class);
        itemTypeMapping.put("image", ItemImage.class);
        itemTypeMapping.put("resortList", ItemResortList.class);
        itemTypeMapping.put("buttons", ItemButtons.class);
        itemTypeMapping.put("text", ItemText.class);
        itemTypeMapping.put("weatherHeader", ItemWeatherHeader.class);
        itemTypeMapping.put("weather", ItemWeather.class);
        itemTypeMapping.put("snowHeader", ItemSnowHeader.class);
        itemTypeMapping.put("snow", ItemSnow.class);
        itemTypeMapping.put("listHeader", ItemListHeader.class);
        itemTypeMapping.put("trackListHeader", ItemTrackListHeader.class);
        itemTypeMapping.put("trackList", ItemTrackList.class);
        itemTypeMapping.put("stack", ItemStack.class);
        itemTypeMapping.put("buddyDetailHeader", ItemBuddyDetailHeader.class);
        itemTypeMapping.put("map", ItemMap.class);
        itemTypeMapping.put("trackingButtonsHeader", ItemTrackingButtonsHeader.class);
        itemTypeMapping.put("trackListOffline", ItemTrackListOffline.class);
        itemTypeMapping.put("advancedSearch", ItemAdvancedSearch.class);
        itemTypeMapping.put("checklistCounter", ItemChecklistCounter.class);
        itemTypeMapping.put("inclinometer", ItemInclinometer.class);
        itemTypeMapping.put("listOffline", ItemListOffline.class);
        itemTypeMapping.put("skimap", ItemSkimap.class);
        itemTypeMapping.put("audioPlayer", ItemAudioPlayer.class);
        itemTypeMapping.put("web", ItemWeb.class);
        itemTypeMapping.put("hikingList", ItemHikingList.class);
        itemTypeMapping.put("resortMultiImage", ItemResortMultiImage.class);
        // Both spellings, checklistCounter and checkListCounter, build ItemChecklistCounter.
        itemTypeMapping.put("checkListCounter", ItemChecklistCounter.class);

    }

    /**
     * Convert JSON string to CustomModel object
     *
     * @param jsonElement JSON object
     * @param type        type class
     * @param context     deserializer context
     * @return CustomModel object
     * @throws JsonParseException exception
     */
    @Override
    public CustomModel deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        Location newLocation = null;

        if (lastLocation != null) {
            newLocation = new Location(lastLocation);
        }

        // A plain Gson without this deserializer registered fills the model, which avoids
        // recursing into deserialize; the item arrays it produces are replaced below with typed
        // lists.
        Gson gson = new Gson();
        CustomModel customModel = gson.fromJson(jsonElement, CustomModel.class);
        // getAsJsonObject throws if the root element is not a JSON object.
        JsonObject jsonObject = jsonElement.getAsJsonObject();

        JsonObject configurationObject = jsonObject.getAsJsonObject("configuration");
        if (configurationObject != null) {
            JsonObject navigationObject = configurationObject.getAsJsonObject("navigation");
            if (navigationObject != null) {
                JsonObject sidePanelLeftObject = navigationObject.getAsJsonObject("sidePanelLeft");
                if (sidePanelLeftObject != null) {
                    JsonObject structureObject = sidePanelLeftObject.getAsJsonObject("structure");
                    if (structureObject != null) {
                        JsonObject listObject = structureObject.getAsJsonObject("list");
                        if (listObject != null) {
                            JsonArray jsonItems = listObject.getAsJsonArray("items");

                            if (jsonItems != null) {
                                // The getter chain assumes the plain pass built each level from
                                // the JSON objects found above; the list's itemType is the default
                                // for items without their own type.
                                List modelList = customModel.getConfiguration().getNavigation().getSidePanelLeft().getStructure().getList();
                                modelList.setItems(getListItems(jsonItems, modelList.getItemType()));
                            }
                        }
                    }

                }
                // The right side panel is parsed whether or not there is a left one.
                {
                    JsonObject sidePanelRightObject = navigationObject.getAsJsonObject("sidePanelRight");
                    if (sidePanelRightObject != null) {
                        JsonObject structureObject = sidePanelRightObject.getAsJsonObject("structure");
                        if (structureObject != null) {
                            JsonObject listObject = structureObject.getAsJsonObject("list");
                            if (listObject != null) {
                                JsonArray jsonItems = listObject.getAsJsonArray("items");

                                if (jsonItems != null) {
                                    List modelList = customModel.getConfiguration().getNavigation().getSidePanelRight().getStructure().getList();
                                    modelList.setItems(getListItems(jsonItems, modelList.getItemType()));
                                }
                            }
                        }
                    }
                }
            }
        }

        // The top-level structure is handled apart from the configuration; each nested object and
        // items array is optional and skipped when absent.
        JsonObject structureObject = jsonObject.getAsJsonObject("structure");
        if (structureObject != null) {
            JsonObject listObject = structureObject.getAsJsonObject("list");

            if (listObject != null) {
                JsonObject headerObject = listObject.getAsJsonObject("header");
                if (headerObject != null) {
                    JsonArray jsonHeaderItems = headerObject.getAsJsonArray("items");

                    if (jsonHeaderItems != null) {
                        // Header, pages and structure header items have no default type, so their
                        // elements must carry itemType themselves.
                        customModel.getStructure().getList().getHeader().setItems(getListItems(jsonHeaderItems, null));
                    }
                }

                JsonArray jsonListItems = listObject.getAsJsonArray("items");

                if (jsonListItems != null) {
                    List modelList = customModel.getStructure().getList();
                    modelList.setItems(getListItems(jsonListItems, modelList.getItemType()));
                }

            }

            JsonObject pagesObject = structureObject.getAsJsonObject("pages");
            if (pagesObject != null) {
                JsonArray jsonPagesItems = pagesObject.getAsJsonArray("items");

                if (jsonPagesItems != null) {
                    customModel.getStructure().getPages().setItems(getListItems(jsonPagesItems, null));
                }
            }

            JsonObject headerObject = structureObject.getAsJsonObject("header");

            if (headerObject != null) {
                JsonArray jsonHeaderItems = headerObject.getAsJsonArray("items");

                if (jsonHeaderItems != null) {
                    customModel.getStructure().getHeader().setItems(getListItems(jsonHeaderItems, null));
                }
            }

            JsonObject mapObject = structureObject.getAsJsonObject("map");

            if (mapObject != null) {
                JsonArray jsonMapItems = mapObject.getAsJsonArray("items");

                if (jsonMapItems != null) {
                    Map customMap = customModel.getStructure().getMap();
                    // Structure map items go through getMapItems with the map's item type, not
                    // through the Item table.
                    customMap.setItems(getMapItems(jsonMapItems, customMap.getItemType()));
                }
            }

        }

        return customModel;
    }

    /**
     * Get list of all items
     *
     * @param jsonItems JSON items
     * @param itemType  item type for all items (if present)
     * @return item list
     */
    private java.util.List<Item> getListItems(JsonArray jsonItems, String itemType) {
        // Builds the typed list in JSON order and skips elements whose resolved type is not in the
        // table. For example, with default type text, {"title":"a"} becomes an ItemText, while
        // {"itemType":"foo"} is skipped.
        java.util.List<Item> items = new ArrayList<>();

        for (int iItems = 0; iItems < jsonItems.size(); iItems++) {
            String type;
            JsonObject jsonItemObject = jsonItems.get(iItems).getAsJsonObject();

            if (jsonItemObject.get("itemType") == null) {
                type = itemType;
                // Writing the default type into the element lets the built object carry its
                // itemType like the elements that had one; with no default, type stays null and
                // the element is skipped.
                jsonItemObject.addProperty("itemType", itemType);
            } else {
                type = jsonItemObject.get("itemType").getAsString();
            }

            // Replace distance placeholder with real distance if location is present
            if (lastLocation != null) {
                // replaceImDistance may return a reparsed copy, so the variable is reassigned and
                // the later map lookups read the updated object.
                jsonItemObject = replaceImDistance(jsonItemObject);
            }

            // Convert JSON object to class item and add it to the items list
            if (itemTypeMapping.containsKey(type)) {
                Gson gson = new Gson();
                // A fresh Gson per element builds the mapped class; the cast holds only if each
                // mapped class extends Item.
                Item item = (Item) gson.fromJson(jsonItemObject, itemTypeMapping.get(type));
                items.add(item);

                // Optional map configuration
                if (type.compareToIgnoreCase("map") == 0) {
                    JsonObject mapObject = jsonItemObject.getAsJsonObject("map");

                    if (mapObject != null) {
                        JsonArray jsonMapItems = mapObject.getAsJsonArray("items");

                        if (jsonMapItems != null) {
                            // The item just added is last in the list, and the map type maps to
                            // ItemMap, so this cast matches.
                            ItemMap itemMap = (ItemMap)items.get(items.size() - 1);
                            Map map = itemMap.getMap();
                            map.setItems(getMapItems(jsonMapItems, map.getItemType()));
                        }
                    }
                } else if (type.compareToIgnoreCase("skimap") == 0) {
                    // Skimap items carry map groups under map.categories, and each category is an
                    // array of maps with their own items.
                    JsonObject mapObject = jsonItemObject.getAsJsonObject("map");

                    if (mapObject != null) {
                        JsonObject categoriesObject = mapObject.getAsJsonObject("categories");

                        if (categoriesObject != null) {
                            ItemSkimap itemMap = (ItemSkimap)items.get(items.size() - 1);

                            for (java.util.Map.Entry<String, java.util.List<Map>> category:
                                    itemMap.getMap().getCategories().entrySet()) {
                                // Categories are walked from the model that the plain pass built
                                // from the same JSON, so the key and index name the same map in
                                // both; map i of a category gets the items of JSON entry i.
                                JsonArray jsonMapItems = categoriesObject.getAsJsonArray(category.getKey());

                                if (jsonMapItems != null) {
                                    for (int iMapItems = 0; iMapItems < jsonMapItems.size(); iMapItems++) {
                                        JsonArray jsonMapItemsOfMap = jsonMapItems.get(iMapItems).getAsJsonObject().getAsJsonArray("items");

                                        if (jsonMapItemsOfMap != null) {
                                            Map map = category.getValue().get(iMapItems);
                                            map.setItems(getMapItems(jsonMapItemsOfMap, map.getItemType()));
                                        }
                                    }

                                }

                            }
                        }
                    }
                }

            }
        }

        return items;
    }

    /**
     * Get list of all map items
     *
     * @param jsonMapItems JSON items
     * @param itemType     item type for all items (if present)
     * @return item list
     */
    private java.util.List<MapItem> getMapItems(JsonArray jsonMapItems, String itemType) {
        // A new Gson is built on each call, with a RuntimeTypeAdapterFactory for MapItem keyed on
        // the itemType field and given the map's item type; the whole array is then read as a List
        // of MapItem.
        RuntimeTypeAdapterFactory<MapItem> adapterFactory = RuntimeTypeAdapterFactory.of(MapItem.class, "itemType", itemType);

        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(adapterFactory)
                .create();

        // The anonymous TypeToken subclass keeps the generic element type, which a plain List
        // class literal would lose.
        return gson.fromJson(jsonMapItems, new TypeToken<java.util.List<MapItem>>() {
        }.getType());
    }

    /**
     * Replace IM_DISTANCE placeholder with real distance from current location
     *
     * @param jsonItem current item to extract location
     * @return updated item
     */
    private JsonObject replaceImDistance(JsonObject jsonItem) {
        // Items with a location get a numeric distance field measured from the last location, and
        // every IM_DISTANCE text in them is replaced. Items without a location but with an items
        // array are handled element by element, recursively. All other items come back unchanged.
        if (jsonItem.get("location") != null) {
            JsonObject jsonLocation = jsonItem.get("location").getAsJsonObject();

            Location location = new Location("");
            location.setLatitude(jsonLocation.get("latitude").getAsDouble());
            location.setLongitude(jsonLocation.get("longitude").getAsDouble());

            // LocationModule computes the distance from lastLocation to the item's latitude and
            // longitude, and both fields must be present.
            jsonItem.addProperty("distance", LocationModule.calculateDistance(lastLocation, location));

            if (jsonItem.toString().contains("IM_DISTANCE")) {
                // The whole object is serialized, every IM_DISTANCE occurrence is swapped for the
                // distance that UnitsModule formats, and the text is parsed back, which reaches
                // placeholders in any nested field. For example, a subtitle of "IM_DISTANCE away"
                // becomes the formatted distance followed by "away".
                String theString = jsonItem.toString().replaceAll("IM_DISTANCE", UnitsModule.getInstance(null).getDistance(jsonItem.get("distance").getAsFloat()));
                JsonParser parser = new JsonParser();
                // The parsed copy replaces jsonItem, so the distance property added above survives
                // in it.
                jsonItem = (JsonObject) parser.parse(theString);
            }

        } else if (jsonItem.get("items") != null) {
            // This branch, like the one above, only runs when lastLocation is set, since
            // getListItems calls this method only then.
            JsonArray jsonItems = jsonItem.get("items").getAsJsonArray();

            for (int iItems = 0; iItems < jsonItems.size(); iItems++) {
                // Children are replaced in place because a child with a placeholder comes back as
                // a new object.
                jsonItems.set(iItems, replaceImDistance(jsonItems.get(iItems).getAsJsonObject()));
            }
        }

        // Callers must use this return value, since after a reparse the input object no longer
        // matches it.
        return jsonItem;
    }

}

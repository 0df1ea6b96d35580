/*
 * Unit tests of four rules the configurable screen rests on, on Robolectric for a Context and a
 * RecyclerView. They cover how CustomDeserializer types items from a screen's JSON, how
 * HelperModule.adaptUrl adds parameters and fills placeholders, how Comparator orders items by a
 * sort key or by distance, and how ListAdapter's filter matches keywords. Every test parses
 * through parse, a Gson with CustomDeserializer's singleton registered for CustomModel, so they
 * share that one deserializer. The one test that turns its PDS header workaround on turns it off
 * again in a finally block.
 */
package com.fenbevio.iskilibrary.custom;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.fenbevio.iskilibrary.custom.model.CustomModel;
import com.fenbevio.iskilibrary.custom.model.Item;
import com.fenbevio.iskilibrary.custom.model.ItemChecklistCounter;
import com.fenbevio.iskilibrary.custom.model.ItemListOffline;
import com.fenbevio.iskilibrary.custom.model.ItemText;
import com.fenbevio.iskilibrary.custom.model.ItemWeatherPdsHeader;
import com.fenbevio.iskilibrary.custom.model.ItemWeb;
import com.fenbevio.iskilibrary.custom.view.ListAdapter;
import com.fenbevio.iskilibrary.gson.CustomDeserializer;
import com.fenbevio.iskilibrary.helper.Comparator;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the configurable screen rests on: how a screen's JSON is typed, how a URL is adapted,
 * how a list is sorted and filtered.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomScreenRulesTest {

    @Test
    public void deserializerTypesPagesAndTheRightSidePanelAndThePdsHeaderOnlyWithItsWorkaround() {
        // The right side panel sits under configuration.navigation with its itemType on the list,
        // while pages and the list header give each item its own itemType; the only list item has
        // a dispatch with a URL but no type.
        String json = "{\"configuration\": {\"navigation\": {\"sidePanelRight\": {\"structure\": {\"list\": {\"itemType\": \"text\","
                + "  \"items\": [{\"textMain\": {\"text\": \"Hours\"}}]}}}}},"
                + "\"structure\": {"
                + "  \"pages\": {\"items\": [{\"itemType\": \"web\", \"url\": \"http://h/1.html\"}, {\"itemType\": \"listOffline\", \"listId\": \"l\"}]},"
                + "  \"list\": {\"header\": {\"items\": [{\"itemType\": \"weatherPdsHeader\"}, {\"itemType\": \"checkListCounter\", \"listId\": \"c\"}]},"
                + "    \"items\": [{\"itemType\": \"multiline\", \"dispatch\": {\"url\": \"http://h/no-type.json\"}}]}}}";

        CustomModel model = parse(json);
        // The side panel's item has no itemType of its own, so its text type must come from the
        // list's itemType.
        assertSame(ItemText.class, HelperModule.getSidePanelRightList(model).getItems().get(0).getClass());
        // Also beside a left side panel.
        assertSame(ItemText.class, HelperModule.getSidePanelRightList(parse(json.replace("\"sidePanelRight\"", "\"sidePanelLeft\": {}, \"sidePanelRight\""))).getItems().get(0).getClass());
        // Pages are typed item by item, web and listOffline side by side, and keep their fields
        // after typing.
        List<Item> pages = model.getStructure().getPages().getItems();
        assertEquals("http://h/1.html", ((ItemWeb) pages.get(0)).getUrl());
        assertEquals("l", ((ItemListOffline) pages.get(1)).getListId());
        // Without the workaround the PDS header is an unknown type, dropped.
        List<Item> header = model.getStructure().getList().getHeader().getItems();
        // A size of 1 shows the unknown header item is dropped rather than kept untyped, and the
        // checklist counter moves up to index 0.
        assertEquals(1, header.size());
        assertEquals("c", ((ItemChecklistCounter) header.get(0)).getListId());
        // A dispatch without a type leads nowhere.
        assertNull(((Item) model.getStructure().getList().getItems().get(0)).getDispatch());

        // The flag lives on the singleton, so it is global to every parse; the finally block turns
        // it off even when the assertion fails, so the order in which tests run makes no
        // difference.
        CustomDeserializer.getInstance().setWorkaroundWeatherPdsHeader(true);
        try {
            assertSame(ItemWeatherPdsHeader.class, parse(json).getStructure().getList().getHeader().getItems().get(0).getClass());
        } finally {
            CustomDeserializer.getInstance().setWorkaroundWeatherPdsHeader(false);
        }
    }

    @Test
    public void urlAdaptation() {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("day", "1");

        // A null URL gives null, null parameters leave the URL as it is, and the parameters are
        // joined with ? or with & depending on whether the URL has a query already.
        assertNull(HelperModule.adaptUrl(context, null, parameters, "x"));
        assertEquals("http://h/a.json", HelperModule.adaptUrl(context, "http://h/a.json", null, "x"));
        assertEquals("http://h/a.json?day=1", HelperModule.adaptUrl(context, "http://h/a.json", parameters, null));
        assertEquals("http://h/a.json?v=2&day=1", HelperModule.adaptUrl(context, "http://h/a.json?v=2", parameters, null));
        // Placeholders take the place of the parameters; the search text is sent as typed.
        assertEquals("http://h/s.json?q=gin%26tonic%20bar", HelperModule.adaptUrl(context, "http://h/s.json?q=IM_SEARCH", parameters, "gin&tonic bar"));
        // Without search text the placeholder becomes empty rather than the word null.
        assertEquals("http://h/s.json?q=", HelperModule.adaptUrl(context, "http://h/s.json?q=IM_SEARCH", null, null));
        // The user's position: the last one stored, or nothing before there is one.
        String near = "http://h/n.json?lat=IM_USER_LATITUDE&lon=IM_USER_LONGITUDE";
        assertEquals("http://h/n.json?lat=&lon=", HelperModule.adaptUrl(context, near, null, null));
        SharedPreferencesModule.putDouble(context, "sharedPreferencesGeneral", "latitude", 47.25);
        SharedPreferencesModule.putDouble(context, "sharedPreferencesGeneral", "longitude", 11.5);
        // The stored doubles come out in their shortest form, 47.25 and 11.5.
        assertEquals("http://h/n.json?lat=47.25&lon=11.5", HelperModule.adaptUrl(context, near, null, null));
    }

    @Test
    public void comparatorSortsBothWaysWithItemsWithoutAValueLast() {
        // The four items cover both keys, only a name, only an altitude, and a name in lower case.
        List<Item> items = items("[{\"sortKeys\": {\"name\": \"Zirben\", \"altitude\": 1800}},"
                + "{\"sortKeys\": {\"name\": \"Öd\"}},"
                + "{\"sortKeys\": {\"altitude\": 2300}},"
                + "{\"sortKeys\": {\"name\": \"alm\", \"altitude\": 900}}]");

        // Plain String.compareTo would give Zirben, alm, Öd, as upper case letters come before
        // lower case ones and Ö after both; the expected order compares letters ignoring case and
        // sorts Ö as O.
        assertEquals(Arrays.asList("alm", "Öd", "Zirben", null), sorted(items, "name", "ascending"));
        assertEquals(Arrays.asList("Zirben", "Öd", "alm", null), sorted(items, "name", "descending"));
        // Altitudes come back as doubles; the order is read ignoring case, and any value but
        // ascending sorts descending, while the item without the key stays last in both
        // directions.
        assertEquals(Arrays.asList(900.0, 1800.0, 2300.0, null), sorted(items, "altitude", "Ascending"));
        assertEquals(Arrays.asList(2300.0, 1800.0, 900.0, null), sorted(items, "altitude", "anything else"));
        // A distance of 0 is no distance.
        items.get(0).setDistance(500);
        items.get(2).setDistance(100);
        List<Item> byDistance = new ArrayList<>(items);
        Collections.sort(byDistance, new Comparator("distance", "ascending"));
        // Items 1 and 3 have no distance and go after the two that have one; Collections.sort is
        // stable, so those two keep their input order.
        assertEquals(Arrays.asList(items.get(2), items.get(0), items.get(1), items.get(3)), byDistance);
    }

    @Test
    public void filterMatchesKeywordsWhileTheHeaderStays() {
        // One header item and four items, the third of them without keywords.
        com.fenbevio.iskilibrary.custom.model.List list = parse("{\"structure\": {\"list\": {\"itemType\": \"multiline\","
                + "\"header\": {\"items\": [{\"itemType\": \"text\"}]},"
                + "\"items\": [{\"keywords\": [\"Black\", \"difficult\"]}, {\"keywords\": [\"Blue\"]}, {}, {\"keywords\": [\"red\", \"BLACKBERRY\"]}]}}}")
                .getStructure().getList();
        ListAdapter adapter = new ListAdapter(list, null, null);
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setAdapter(adapter);

        // The filter delivers its result through the main looper, so idling it is needed before
        // the count is read.
        adapter.getFilter().filter("black");
        shadowOf(Looper.getMainLooper()).idle();
        // Black and BLACKBERRY both contain black ignoring case, plus the header row, which stays
        // at position 0 and pushes item 3 to position 2.
        assertEquals(3, adapter.getItemCount());
        assertSame(list.getItems().get(3), itemAt(adapter, recyclerView, 2));
        adapter.getFilter().filter("DIFF");
        shadowOf(Looper.getMainLooper()).idle();
        // Only item 0's difficult contains diff, so the header and that one item remain.
        assertEquals(2, adapter.getItemCount());
        assertSame(list.getItems().get(0), itemAt(adapter, recyclerView, 1));
        adapter.getFilter().filter("");
        shadowOf(Looper.getMainLooper()).idle();
        // An empty query restores the header and all four items, including the one without
        // keywords.
        assertEquals(5, adapter.getItemCount());
    }

    private static CustomModel parse(String json) {
        // A new Gson for each call, yet the same deserializer instance, so the workaround flag set
        // on it applies here.
        return new GsonBuilder().registerTypeAdapter(CustomModel.class, CustomDeserializer.getInstance()).create().fromJson(json, CustomModel.class);
    }

    @SuppressWarnings("unchecked")
    private static List<Item> items(String itemsJson) {
        // Wraps the array in a minimal multiline list so each element is typed as a list item, and
        // copies it so the tests can index the items in their input order.
        return new ArrayList<Item>(parse("{\"structure\": {\"list\": {\"itemType\": \"multiline\", \"items\": " + itemsJson + "}}}").getStructure().getList().getItems());
    }

    /**
     * Sorts a copy, so the caller's list keeps its input order for the next call, and returns each
     * item's value for the key, null where an item lacks it.
     */
    private static List<Object> sorted(List<Item> items, String sortKey, String order) {
        List<Item> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new Comparator(sortKey, order));
        List<Object> values = new ArrayList<>();
        for (Item item : sorted) {
            values.add(item.getSortValue(sortKey));
        }
        return values;
    }

    /**
     * The item the adapter binds at a position.
     */
    private static Item itemAt(ListAdapter adapter, RecyclerView recyclerView, int position) {
        // Creates and binds a holder directly, with a throwaway FrameLayout as parent, instead of
        // laying the RecyclerView out; the cast to MultilineViewHolder holds only for the item
        // rows of this multiline list, not for the header at position 0.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(recyclerView.getContext()), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return ((com.fenbevio.iskilibrary.custom.view.MultilineViewHolder) holder).getListItemMultilineBinding().getItem();
    }
}

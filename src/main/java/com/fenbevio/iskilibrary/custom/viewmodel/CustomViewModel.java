/*
 * Loads a JSON screen description over HTTP, parses it into a CustomModel on a background thread,
 * fills in item distances and permission placeholders, and notifies a BaseViewModelListener. run
 * stores the context, listener and location, optionally starts timing, and sends a GET, POST or
 * DELETE request with this object as the callback. A successful string response is scanned for
 * marker substrings that set the detect flags, then parsed and post-processed for the list and
 * header items. It then reports new data, first downloading the right navigation-bar image when
 * the model names one. Callers read results through the getters after onNewData; a failed request
 * or parse calls showError instead.
 */
package com.fenbevio.iskilibrary.custom.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.AsyncTask;

import com.android.volley.Cache;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseViewModel;
import com.fenbevio.iskilibrary.base.BaseViewModelListener;
import com.fenbevio.iskilibrary.custom.model.CustomModel;
import com.fenbevio.iskilibrary.custom.model.Header;
import com.fenbevio.iskilibrary.custom.model.Item;
import com.fenbevio.iskilibrary.custom.model.ItemMultiline;
import com.fenbevio.iskilibrary.custom.model.ItemStack;
import com.fenbevio.iskilibrary.custom.model.ItemStackChild;
import com.fenbevio.iskilibrary.custom.model.List;
import com.fenbevio.iskilibrary.gson.CustomDeserializer;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.helper.LocationModule;
import com.fenbevio.iskilibrary.helper.UnitsModule;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.network.HttpModuleListener;

import java.util.HashMap;

@SuppressWarnings("unused")
public class CustomViewModel extends BaseViewModel implements HttpModuleListener
{
    /**
     * Gates whether fromCache and timeNetwork are filled in; timeParsing is measured on every
     * parse regardless.
     */
    private boolean timeLogs;
    /**
     * Holds a start timestamp from run until a successful response turns it into elapsed
     * milliseconds; after a failed response it still holds the start timestamp.
     */
    private long timeNetwork;
    private long timeParsing;
    /**
     * Only recomputed when time logging is on, so with logging off it keeps whatever an earlier
     * run left.
     */
    private boolean fromCache;

    /**
     * These flags are only ever set to true when the raw response contains a marker, and nothing
     * in this class clears them, so they stay set across later runs on the same instance.
     */
    private boolean detectUserLocationPlaceholderLabels;
    private boolean detectOfflineFavorites;
    private boolean detectUnitItems;

    /**
     * Set when the response contains the permission marker; like the detect flags it is not reset
     * here.
     */
    private boolean setPermissionState;

    private Context context;
    private BaseViewModelListener baseViewModelListener;
    private CustomModel customModel;

    /**
     * When null, the distance pass over items is skipped entirely.
     */
    private Location lastLocation;
    private Bitmap bitmapNavigationItemRight;

    /**
     * The method name is matched case-insensitively against get, post and delete; any other value
     * sends no request, so no response callback follows. postParametersMap is only passed on for
     * POST, and cache is handed through to HttpModule unchanged.
     */
    public void run(Context context, final String url, BaseViewModelListener baseViewModelListener, Location lastLocation, String method, HashMap<String, String> postParametersMap, boolean cache, boolean timeLogs)
    {
        this.context = context;
        this.baseViewModelListener = baseViewModelListener;
        this.lastLocation = lastLocation;

        this.timeLogs = timeLogs;

        if(timeLogs)
        {
            fromCache = false;
            // The cache is looked up by the plain URL; fromCache becomes true only if an entry
            // exists and has not expired.
            Cache.Entry entry = HttpModule.getInstance(context).getRequestQueue().getCache().get(url);

            if(entry != null)
            {
                if(!entry.isExpired())
                {
                    fromCache = true;
                }
            }

            timeNetwork = System.currentTimeMillis();
        }

        if(method.compareToIgnoreCase("get") == 0)
        {
            HttpModule.getInstance(context).performHttpGet(url, this, cache);
        }
        else if(method.compareToIgnoreCase("post") == 0)
        {
            HttpModule.getInstance(context).performHttpPost(url, postParametersMap, this, cache);
        }
        else if(method.compareToIgnoreCase("delete") == 0)
        {
            HttpModule.getInstance(context).performHttpDelete(url, this, cache);
        }
    }

    public CustomModel getCustomModel()
    {
        return customModel;
    }

    public Bitmap getBitmapNavigationItemRight()
    {
        return bitmapNavigationItemRight;
    }

    public boolean getDetectUserLocationPlaceholderLabels()
    {
        return detectUserLocationPlaceholderLabels;
    }

    public boolean getDetectOfflineFavorites()
    {
        return detectOfflineFavorites;
    }

    public boolean getDetectUnitItems()
    {
        return detectUnitItems;
    }

    public long getTimeNetwork()
    {
        return timeNetwork;
    }

    public long getTimeParsing()
    {
        return timeParsing;
    }

    public boolean isFromCache()
    {
        return fromCache;
    }

    @Override
    public void onHttpResponse(final String response, boolean success)
    {
        if(success)
        {
            if (timeLogs)
            {
                // Converts the stored start time into a duration, e.g. started at 1000 and
                // answered at 1350 gives 350 ms.
                timeNetwork = System.currentTimeMillis() - timeNetwork;
            }

            // Parsing and item processing run on the thread-pool executor so the main thread is
            // not blocked; onPostExecute then runs on the main thread.
            new AsyncTask<Void, Void, Boolean>()
            {
                // Carries the navigation-bar image URL from the background step to onPostExecute;
                // null there means no image download.
                String url;

                @Override
                protected Boolean doInBackground(Void... voids)
                {
                    // process and parse response
                    try
                    {
                        // Detection is a plain substring test over the whole raw JSON, so a marker
                        // anywhere in the text, even inside a value, sets the flag.
                        if(response.contains("IM_USER"))
                        {
                            detectUserLocationPlaceholderLabels = true;
                        }

                        if(response.contains("addOrRemoveFromOfflineFavorites"))
                        {
                            detectOfflineFavorites = true;
                        }

                        if(response.contains("useSystemUnits") || response.contains("useMetricUnits") || response.contains("useImperialUnits"))
                        {
                            detectUnitItems = true;
                        }

                        // search for substring IM_PERMISSION
                        if(response.contains("IM_PERMISSION"))
                        {
                            setPermissionState = true;
                        }

                        // The deserializer is a shared singleton, so the workaround flag is
                        // switched on only around this one parse and reset afterwards, even when
                        // the parse throws.
                        if(context.getResources().getInteger(R.integer.appId) == 2336 && response.contains("weatherPdsHeader"))
                        {
                            CustomDeserializer.getInstance().setWorkaroundWeatherPdsHeader(true);
                            try
                            {
                                parse(response);
                            }
                            finally
                            {
                                CustomDeserializer.getInstance().setWorkaroundWeatherPdsHeader(false);
                            }
                        }
                        else
                        {
                            parse(response);
                        }

                        // A null model means the parse produced nothing, which is treated like a
                        // failure and ends in showError.
                        if(customModel == null)
                        {
                            return false;
                        }

                        // Distances need a reference point, so items are only touched when run
                        // received a location; both the list items and its header items are
                        // processed.
                        if(lastLocation != null)
                        {
                            List list = HelperModule.getList(customModel);

                            if(list != null)
                            {
                                processItems(list.getItems());

                                Header header = list.getHeader();
                                if(header != null)
                                {
                                    processItems(header.getItems());
                                }
                            }
                        }

                        // check for permission placeholder flag
                        if(setPermissionState)
                        {
                            List list = HelperModule.getList(customModel);

                            if(list != null)
                            {
                                // Only ItemMultiline entries directly in the list and header get
                                // their permission placeholders replaced.
                                setPermissionState(list.getItems());

                                Header header = list.getHeader();
                                if(header != null)
                                {
                                    setPermissionState(header.getItems());
                                }
                            }
                        }

                        // Read after all processing so that onPostExecute can decide between
                        // reporting immediately and loading the image first.
                        url = HelperModule.getNavigationBarItemRightImageUrl(customModel);

                        return true;

                    } catch (JsonSyntaxException e)
                    {
                        // Only JsonSyntaxException is handled here; it falls through to returning
                        // false, which leads to showError.
                        e.printStackTrace();
                    }

                    return false;
                }

                @Override
                protected void onPostExecute(Boolean success)
                {
                    if(success)
                    {
                        if(url == null)
                        {
                            baseViewModelListener.onNewData();
                        }
                        else    // additional download of navigation bar item right image - background
                        {
                            // The image is fetched in the background and onNewData fires whether
                            // or not it loads; the bitmap is only stored on success, so the getter
                            // may return null or an older image.
                            HttpModule.getInstance(context).performImageRequest(url, new HttpModuleListener()
                            {
                                @Override
                                public void onHttpResponse(Bitmap bitmap, boolean success)
                                {
                                    if(success)
                                    {
                                        bitmapNavigationItemRight = bitmap;
                                    }

                                    baseViewModelListener.onNewData();
                                }

                                // The image request only needs the bitmap callback; the other
                                // callbacks are left empty.
                                @Override
                                public void onHttpResponse(String response, boolean success)
                                {

                                }

                                @Override
                                public void onHttpResponse(byte[] response, boolean success)
                                {

                                }

                                @Override
                                public void onAuthorizationFailed()
                                {

                                }
                            });
                        }
                    }
                    else
                    {
                        showError();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            showError();
        }
    }

    /**
     * Byte and bitmap responses are ignored by this view model; only the string callback drives
     * parsing.
     */
    @Override
    public void onHttpResponse(byte[] response, boolean success)
    {

    }

    @Override
    public void onHttpResponse(Bitmap response, boolean success)
    {

    }

    @Override
    public void onAuthorizationFailed()
    {
        // Authorization failures go straight to the listener and do not trigger showError.
        baseViewModelListener.onAuthorizationFailed();
    }

    /**
     * Builds a new Gson with the shared CustomDeserializer for CustomModel on each call and
     * replaces any previous customModel; timeParsing first holds the start time and then the
     * elapsed milliseconds.
     */
    private void parse(String response)
    {
        timeParsing = System.currentTimeMillis();
        customModel = new GsonBuilder().registerTypeAdapter(CustomModel.class, CustomDeserializer.getInstance()).create().fromJson(response, CustomModel.class);
        timeParsing = System.currentTimeMillis() - timeParsing;
    }

    /**
     * Each item with a location gets its distance from lastLocation stored and its distance
     * placeholder replaced by the value formatted by UnitsModule; an ItemStack without its own
     * location has its children processed instead. A stack that does have a location does not have
     * its children visited.
     */
    private void processItems(java.util.List<Item> items)
    {
        if(items == null)
        {
            return;
        }

        for(int i = 0; i < items.size(); i++)
        {
            Item item = items.get(i);

            if(item.getLocation() != null)
            {
                // A temporary Location is built only to carry the item's coordinates into
                // calculateDistance.
                Location itemLocation = new Location("");
                itemLocation.setLatitude(item.getLocation().getLatitude());
                itemLocation.setLongitude(item.getLocation().getLongitude());
                float distance = LocationModule.calculateDistance(lastLocation, itemLocation);
                item.setDistance(distance);

                item.replaceImDistance(UnitsModule.getInstance(context).getDistance(distance));
            }
            else if(item instanceof ItemStack)
            {
                processStackItems(((ItemStack)item).getItems());
            }
        }
    }

    /**
     * Same distance step as processItems, but a child without a location recurses into its own
     * children, so nesting of any depth in the data is walked.
     */
    private void processStackItems(java.util.List<ItemStackChild> items)
    {
        if(items == null)
        {
            return;
        }

        for(int i = 0; i < items.size(); i++)
        {
            ItemStackChild item = items.get(i);

            if(item.getLocation() != null)
            {
                Location itemLocation = new Location("");
                itemLocation.setLatitude(item.getLocation().getLatitude());
                itemLocation.setLongitude(item.getLocation().getLongitude());
                float distance = LocationModule.calculateDistance(lastLocation, itemLocation);
                item.setDistance(distance);

                item.replaceImDistance(UnitsModule.getInstance(context).getDistance(distance));
            }
            else if(item.getItems() != null)
            {
                processStackItems(item.getItems());
            }
        }
    }

    /**
     * The permission keys are fetched once per call and passed to every ItemMultiline in the list;
     * other item types, including stacks, are not searched.
     */
    private void setPermissionState(java.util.List<Item> items)
    {
        if(items == null)
        {
            return;
        }

        String[] permissionKeys = HelperModule.getPermissions(context);

        for(int i = 0; i < items.size(); i++)
        {
            Item item = items.get(i);

            if(item instanceof ItemMultiline)
            {
                ((ItemMultiline)item).replaceImPermission(permissionKeys);
            }
        }
    }
}

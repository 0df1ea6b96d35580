/*
 * Turns a Dispatch description into an action. For type keys in the activity map it builds an
 * Intent to one of the library's screens, carrying url, method, login and statistic extras. Other
 * types become system intents (dial, mail, browser, calendar, deep link, app settings) or side
 * work such as logout, sharing or fetching a dispatch from a server. Results that wait on network
 * or permission are not returned but delivered through a BaseFragmentListener in a fixed call
 * order. getFragment mirrors the screen branch using a second map, and addClick records only the
 * statistic.
 */
package com.fenbevio.iskilibrary.dispatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenbevio.iskilibrary.base.BaseFragmentListener;
import com.fenbevio.iskilibrary.camera.view.CameraActivity;
import com.fenbevio.iskilibrary.custom.model.InitialDispatch;
import com.fenbevio.iskilibrary.custom.view.CustomActivity;
import com.fenbevio.iskilibrary.custom.view.CustomFragment;
import com.fenbevio.iskilibrary.deprecated.ar.AR;
import com.fenbevio.iskilibrary.helper.DateModule;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Dispatch;
import com.fenbevio.iskilibrary.model.ItemShare;
import com.fenbevio.iskilibrary.model.Login;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.network.HttpModuleListener;
import com.fenbevio.iskilibrary.start.view.StartActivity;
import com.fenbevio.iskilibrary.statistic.StatisticModule;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.fenbevio.iskilibrary.tabs.view.TabsActivity;
import com.fenbevio.iskilibrary.tabs.view.TabsFragment;
import com.fenbevio.iskilibrary.tracking.view.TrackingActivity;
import com.fenbevio.iskilibrary.tracking.view.TrackingFragment;
import com.fenbevio.iskilibrary.web.view.WebActivity;
import com.fenbevio.iskilibrary.web.view.WebFragment;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DispatchModule {
    /**
     * Single shared instance, created lazily by getInstance and never replaced afterwards.
     */
    private static DispatchModule instance = null;
    /**
     * Context captured from the first getInstance call. Later calls pass a different context, but
     * it is ignored because the instance already exists.
     */
    private Context context;
    /**
     * Maps exact, case-sensitive dispatch type keys to the activity classes opened by getIntent. A
     * type missing here falls into the special-case branch, which matches its names ignoring case.
     */
    private HashMap<String, Class<?>> activityMapping = new HashMap<>();
    /**
     * Maps type keys to fragment classes created by reflection in getFragment. Only four types
     * have a fragment form, while seven have an activity form.
     */
    private HashMap<String, Class<?>> fragmentMapping;

    /**
     * Synchronized, so concurrent first calls cannot create two instances. Passing the application
     * context avoids holding a short-lived activity for the life of the process.
     */
    public static synchronized DispatchModule getInstance(Context context) {
        if(instance == null)
            instance = new DispatchModule(context);
        return instance;
    }

    private DispatchModule(Context context) {
        activityMapping.put("custom", CustomActivity.class);
        activityMapping.put("tracking", TrackingActivity.class);
        activityMapping.put("tabs", TabsActivity.class);
        activityMapping.put("web", WebActivity.class);
        activityMapping.put("camera", CameraActivity.class);
        activityMapping.put("arpoi", AR.class);
        activityMapping.put("start", StartActivity.class);

        fragmentMapping = new HashMap<>();
        fragmentMapping.put("custom", CustomFragment.class);
        fragmentMapping.put("tracking", TrackingFragment.class);
        fragmentMapping.put("web", WebFragment.class);
        fragmentMapping.put("tabs", TabsFragment.class);

        this.context = context;
    }

    /**
     * Returns an intent for the caller to start, or null. Null comes back when the dispatch is
     * null, the type is unknown, no installed app resolves a system intent, or the work is done
     * here or reported through the listener. The logout, share and dispatchFromServer branches
     * always end in null. The listener is used only by the share and dispatchFromServer branches,
     * so other callers may pass any value there.
     */
    public Intent getIntent(Dispatch dispatch, BaseFragmentListener baseFragmentListener) {
        if(dispatch != null) {
            // containsKey is case-sensitive, so "Web" does not match "web" here. It also cannot
            // reach the ignore-case branches below, because none of their names is a map key.
            if(activityMapping.containsKey(dispatch.getType())) {
                Intent intent = new Intent(context, activityMapping.get(dispatch.getType()));

                // The screen receives the URL after HelperModule has merged parameters and search
                // text into it. The same adapted value is passed to the statistic, so the recorded
                // click and the loaded page agree.
                String url = HelperModule.adaptUrl(context, dispatch.getUrl(), dispatch.getParameters(), dispatch.getSearchText());

                if(url != null)
                    intent.putExtra("url", url);
                String method = dispatch.getMethod();
                if(method != null)
                    intent.putExtra("method", method);
                Login login = dispatch.getLogin();
                if(login != null) {
                    // Login presence is signalled by a flag, and only the showLoginScreen choice
                    // is copied. The login object itself is not put into the intent.
                    intent.putExtra("sendLoginData", true);
                    intent.putExtra("showLoginScreen", login.getShowLoginScreen());
                }
                String fileName = dispatch.getFileName();
                if(fileName != null)
                    intent.putExtra("fileName", fileName);

                String statisticType = dispatch.getStatisticType();
                if(statisticType != null)
                    intent.putExtra("statisticType", statisticType);
                // The click is counted when the intent is built, not when it is started, so a
                // caller that discards the intent still leaves a recorded click.
                StatisticModule.addClick(context, dispatch.getStatisticType(), url);

                // A non-null appId is saved under the "sharedPreferencesGeneral" file, outside the
                // intent. It persists for later reads even if the screen is never opened.
                String appId = dispatch.getAppId();
                if(appId != null)
                    SharedPreferencesModule.putString(context, "sharedPreferencesGeneral", "appId", appId);

                return intent;
            } else {
                // Special types record the raw, unadapted URL, which may be null for types such as
                // call or email.
                StatisticModule.addClick(context, dispatch.getStatisticType(), dispatch.getUrl());

                if(dispatch.getType().compareToIgnoreCase("call") == 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + dispatch.getPhoneNumber()));

                    // resolveActivity returns null when no installed app handles the action. In
                    // that case the method falls through to the final return null instead of
                    // handing back an intent that would fail on start.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        return intent;
                    }
                } else if(dispatch.getType().compareToIgnoreCase("email") == 0) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this

                    String recipients[] = dispatch.getRecipients();
                    if(recipients != null)
                        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                    String subject = dispatch.getSubject();
                    if(subject != null)
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    String body = dispatch.getBody();
                    if(body != null)
                        intent.putExtra(Intent.EXTRA_TEXT, body);

                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        return intent;
                    }
                } else if(dispatch.getType().compareToIgnoreCase("webExternal") == 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(dispatch.getUrl()));

                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        return intent;
                    }
                } else if(dispatch.getType().compareToIgnoreCase("logout") == 0) {
                    // Removes cookies from the WebView store. The sync manager is then created and
                    // synced so the removal is written out, not just kept in memory.
                    CookieManager.getInstance().removeAllCookie();
                    CookieManager.getInstance().removeSessionCookie();

                    CookieSyncManager.createInstance(context);
                    CookieSyncManager.getInstance().sync();

                    // A throwaway WebView is built only to reach clearCache(true), which clears
                    // the shared WebView disk cache as well as memory.
                    WebView webView = new WebView(context);
                    webView.clearCache(true);

                    // Drops the four stored community session values. Nothing is returned, so the
                    // caller gets null and decides itself what to show after logout.
                    SharedPreferencesModule.removeKey(context, "sharedPreferencesCommunity", "token");
                    SharedPreferencesModule.removeKey(context, "sharedPreferencesCommunity", "tokenSecret");
                    SharedPreferencesModule.removeKey(context, "sharedPreferencesCommunity", "rawResponse");
                    SharedPreferencesModule.removeKey(context, "sharedPreferencesCommunity", "resortFavorites");
                } else if(dispatch.getType().compareToIgnoreCase("share") == 0) {
                    List<ItemShare> items = dispatch.getItems();
                    if(items == null)
                        return null;

                    // Without granted permission no work is done. The listener gets a null intent,
                    // false, and this dispatch back, so it can ask for permission and dispatch
                    // again.
                    if(!dispatch.getPermissionGranted()) {
                        baseFragmentListener.onShareIntentUpdated(null, false, dispatch);
                        return null;
                    }

                    // Text and URL items are joined with a newline after each. For example a text
                    // item "Hi" followed by a url item u gives "Hi\n" + u + "\n". Remote images
                    // are only collected as URLs, while local drawables are saved to MediaStore at
                    // once.
                    StringBuilder stringBuilder = new StringBuilder();
                    final List<String> imageUrls = new ArrayList<>();
                    final ArrayList<Uri> imageUris = new ArrayList<>();
                    for(int ii=0; ii<items.size(); ii++) {
                        ItemShare item = items.get(ii);

                        if(item.getType().compareToIgnoreCase("text") == 0) {
                            stringBuilder.append(item.getText());
                            stringBuilder.append("\n");
                        } else if(item.getType().compareToIgnoreCase("url") == 0) {
                            stringBuilder.append(item.getUrl());
                            stringBuilder.append("\n");
                        } else if(item.getType().compareToIgnoreCase("image") == 0) {
                            String url = item.getUrl();
                            if(url != null)
                                imageUrls.add(url);
                            else {
                                String drawableName = item.getName();
                                if(drawableName != null) {
                                    Bitmap bitmap = HelperModule.getBitmap(drawableName, context.getResources());
                                    if(bitmap != null) {
                                        // The image is inserted into the device gallery under the
                                        // current time in milliseconds as its title. A null
                                        // result, meaning the insert failed, simply leaves that
                                        // image out of the share.
                                        String bitmapUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, String.valueOf(System.currentTimeMillis()), null);
                                        if(bitmapUrl != null)
                                            imageUris.add(Uri.parse(bitmapUrl));
                                    }
                                }
                            }
                        }
                    }

                    final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("*/*");
                    if(stringBuilder.length() != 0)
                        intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
                    // With no remote images the share is finished synchronously. One stream goes
                    // as a single EXTRA_STREAM, and two or more switch the action to
                    // ACTION_SEND_MULTIPLE with a list.
                    if(imageUrls.size() == 0) {
                        if(imageUris.size() != 0) {
                            if(imageUris.size() == 1)
                                intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
                            else {
                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                            }
                        }

                        // Resetting the flag makes the next share of this same dispatch go back
                        // through the permission path. The listener then gets true with no intent
                        // first, followed by the chooser with false.
                        dispatch.setPermissionGranted(false);
                        baseFragmentListener.onShareIntentUpdated(null, true, null);
                        baseFragmentListener.onShareIntentUpdated(Intent.createChooser(intent, null), false, null);
                    } else {
                        // The true call with no intent comes before any download starts. The
                        // chooser with false follows only after every image request has answered.
                        baseFragmentListener.onShareIntentUpdated(null, true, null);
                        // Each share keeps its own count, so a second share started before the
                        // first one's downloads finish does not disturb the first one's callbacks.
                        final int[] shareImagesLoaded = {0};
                        for(int ii=0; ii<imageUrls.size(); ii++) {
                            String url = imageUrls.get(ii);
                            HttpModuleListener httpModuleListener = new HttpModuleListener() {
                                @Override
                                public void onHttpResponse(Bitmap result, boolean permissionGranted) {
                                    // Every response counts toward completion, including those
                                    // without permission, so one failed image cannot stall the
                                    // share. With three URLs, the chooser is sent on the third
                                    // answer whatever order they arrive in.
                                    shareImagesLoaded[0]++;
                                    if(permissionGranted) {
                                        String bitmapUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), result, String.valueOf(System.currentTimeMillis()), null);
                                        if(bitmapUrl != null)
                                            imageUris.add(Uri.parse(bitmapUrl));
                                    }

                                    // imageUris already holds any drawable images saved earlier,
                                    // so local and downloaded images go into the same stream list.
                                    if(shareImagesLoaded[0] == imageUrls.size()) {
                                        if(imageUris.size() != 0) {
                                            if(imageUris.size() == 1)
                                                intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
                                            else {
                                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                                                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                                            }
                                        }

                                        dispatch.setPermissionGranted(false);
                                        baseFragmentListener.onShareIntentUpdated(Intent.createChooser(intent, null), false, null);
                                    }
                                }

                                @Override
                                public void onHttpResponse(String response, boolean permissionGranted) {
                                }

                                @Override
                                public void onAuthorizationFailed() {
                                }

                                @Override
                                public void onHttpResponse(byte[] response, boolean permissionGranted) {
                                }
                            };
                            HttpModule.getInstance(context).performImageRequest(url, httpModuleListener);
                        }
                    }
                } else if(dispatch.getType().compareToIgnoreCase("calendarEvent") == 0) {
                    Intent intent = null;
                    try {
                        // Both dates must match the ISO form with milliseconds and a numeric zone
                        // offset. If either parse yields null, getTime throws
                        // NullPointerException, which is caught and turns into a null return.
                        Date startDate = DateModule.getDate(dispatch.getStartDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                        Date endDate = DateModule.getDate(dispatch.getEndDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                        intent = new Intent(Intent.ACTION_INSERT)
                                .setData(CalendarContract.Events.CONTENT_URI)
                                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.getTime())
                                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.getTime())
                                .putExtra(CalendarContract.Events.TITLE, dispatch.getTitle());
                        return intent;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        return null;
                    }
                } else if(dispatch.getType().compareToIgnoreCase("deepLink") == 0) {
                    // The app link is tried first. If nothing installed can open it, the same
                    // intent is pointed at the store link, and that intent is returned without a
                    // resolve check.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(dispatch.getLink()));

                    if(intent.resolveActivity(context.getPackageManager()) != null)
                        return intent;
                    else {
                        intent.setData(Uri.parse(dispatch.getStoreLink()));
                        return intent;
                    }
                } else if(dispatch.getType().compareToIgnoreCase("dispatchFromServer") == 0) {
                    // The first call with true comes before any request is made. Every later
                    // outcome arrives as one call with false.
                    baseFragmentListener.onDispatchFromServerUpdated(true, null, false);
                    if(dispatch == null)
                        baseFragmentListener.onDispatchFromServerUpdated(false, null, false);
                    
                    HttpModuleListener httpModuleListener = new HttpModuleListener() {
                        @Override
                        public void onHttpResponse(String response, boolean permissionGranted) {
                            // On success the JSON is read as InitialDispatch and its inner
                            // dispatch is handed on. A syntax error or missing permission sends
                            // false with a null dispatch instead.
                            if(permissionGranted) {
                                try {
                                    InitialDispatch initialDispatch = new Gson().fromJson(response, InitialDispatch.class);
                                    baseFragmentListener.onDispatchFromServerUpdated(false, initialDispatch.getDispatch(), false);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    baseFragmentListener.onDispatchFromServerUpdated(false, null, false);
                                }
                            } else
                                baseFragmentListener.onDispatchFromServerUpdated(false, null, false);
                        }

                        @Override
                        public void onHttpResponse(Bitmap result, boolean permissionGranted) {
                        }

                        // Only the authorization failure sets the last argument to true, so the
                        // listener can tell it apart from other failures.
                        @Override
                        public void onAuthorizationFailed() {
                            baseFragmentListener.onDispatchFromServerUpdated(false, null, true);
                        }

                        @Override
                        public void onHttpResponse(byte[] response, boolean permissionGranted) {
                        }
                    };
                    // The request is made with login data only when the dispatch carries a Login
                    // object, mirroring the sendLoginData extra used for screens.
                    boolean hasLogin = dispatch.getLogin() != null;
                    String method = dispatch.getMethod();
                    // A missing method is treated as GET. Any method other than get, post or
                    // delete sends no request and is answered at once with a false call.
                    if(method == null || method.compareToIgnoreCase("get") == 0)
                        HttpModule.getInstance(context).performHttpGet(dispatch.getUrl(), httpModuleListener, hasLogin);
                    else if(method.compareToIgnoreCase("post") == 0)
                        HttpModule.getInstance(context).performHttpPost(dispatch.getUrl(), dispatch.getParameters(), httpModuleListener, hasLogin);
                    else if(method.compareToIgnoreCase("delete") == 0)
                        HttpModule.getInstance(context).performHttpDelete(dispatch.getUrl(), httpModuleListener, hasLogin);
                    else
                        baseFragmentListener.onDispatchFromServerUpdated(false, null, false);
                } else if(dispatch.getType().compareToIgnoreCase("openAppSettings") == 0 || dispatch.getType().compareToIgnoreCase("clearCache") == 0) {
                    // Both openAppSettings and clearCache open this app's system details page,
                    // where the user can clear data or change permissions. No cache is cleared
                    // here.
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));

                    return intent;
                }
            }
        }

        return null;
    }

    /**
     * Returns a new fragment with the same url, method and login values as the activity branch. It
     * returns null for a null dispatch, an unmapped type, or any reflection failure. No statistic
     * is recorded and no appId is stored.
     */
    public Fragment getFragment(Dispatch dispatch) {
        if(dispatch != null) {
            if(fragmentMapping.containsKey(dispatch.getType())) {
                try {
                    // Reflection needs a public no-argument constructor on each mapped fragment
                    // class. A constructor that throws surfaces as InvocationTargetException
                    // below.
                    Fragment fragment = (Fragment)fragmentMapping.get(dispatch.getType()).getConstructor().newInstance();
                    Bundle bundle = new Bundle();

                    String url = HelperModule.adaptUrl(context, dispatch.getUrl(), dispatch.getParameters(), dispatch.getSearchText());

                    if(url != null)
                        bundle.putString("url", url);
                    String method = dispatch.getMethod();
                    if(method != null)
                        bundle.putString("method", method);
                    Login login = dispatch.getLogin();
                    if(login != null) {
                        bundle.putBoolean("sendLoginData", true);
                        bundle.putBoolean("showLoginScreen", login.getShowLoginScreen());
                    }

                    // Arguments are attached only when something was added, so a fragment built
                    // from a dispatch with no url, method or login gets no arguments and
                    // getArguments returns null.
                    if (!bundle.isEmpty())
                        fragment.setArguments(bundle);
                    return fragment;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    return null;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    return null;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return null;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Records the click that getIntent would have recorded, without building an intent. It applies
     * only to activity-mapped types and uses the same adapted URL, while special types record
     * nothing here.
     */
    public void addClick(Dispatch dispatch) {
        if(dispatch != null)
            if(activityMapping.containsKey(dispatch.getType())) {
                String url = HelperModule.adaptUrl(context, dispatch.getUrl(), dispatch.getParameters(), dispatch.getSearchText());
                StatisticModule.addClick(context, dispatch.getStatisticType(), url);
            }
    }
}

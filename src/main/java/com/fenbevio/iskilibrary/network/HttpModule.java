/*
 * Sends the app's HTTP traffic through one shared Volley queue backed by a disk cache and reports
 * results to an HttpModuleListener. GET, DELETE and POST calls build a StringRequestCustom and
 * hand failures to onErrorResponse, which repeats a 401 request with login data when it had none,
 * follows a 302 to its Location header, and otherwise reports an error string or, for GET, falls
 * back to stored data. That fallback first tries Volley's cached response for the url, then the
 * precache map of the cached or bundled configuration, read by checkPrecache. Image and byte-array
 * requests skip that path and report a placeholder on failure.
 */
package com.fenbevio.iskilibrary.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.start.model.ConfigurationModel;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;

import java.util.HashMap;
import java.util.Iterator;

public class HttpModule {

    //Singleton
    private Context context;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private static HttpModule instance;

    /**
     * The first caller's context is the one kept; contexts passed on later calls are ignored.
     */
    public static synchronized HttpModule getInstance(Context context) {
        if (instance == null) {
            instance = new HttpModule(context);
        }
        return instance;
    }

    private HttpModule(Context context) {
        // 20 * 1024 * 1024 gives 20,971,520 bytes of response cache in the app's cache directory;
        // the queue is started here, so requests can be added as soon as the instance exists.
        Cache cache = new DiskBasedCache(context.getCacheDir(), 20 * 1024 * 1024);
        Network network = new BasicNetwork(new HurlStack());
        requestQueue = new RequestQueue(cache, network);
        requestQueue.start();
        // The image loader shares this queue and keeps decoded bitmaps in memory through
        // LruBitmapCache.
        imageLoader = new ImageLoader(requestQueue, new LruBitmapCache());
        this.context = context;
    }

    public RequestQueue getRequestQueue() {
        return this.requestQueue;
    }

    public ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    public void performHttpGet(String url, HttpModuleListener listener, boolean sendLoginData) {
        // Success goes straight to the listener with true; failure carries the url, method and
        // login flag so onErrorResponse can repeat the same request.
        Response.Listener responseListener = (Response.Listener<String>) response -> onResponse(listener, response);
        Response.ErrorListener errorListener = (Response.ErrorListener) error -> onErrorResponse(listener, url, error, Request.Method.GET, sendLoginData);
        StringRequestCustom request = new StringRequestCustom(Request.Method.GET, url, responseListener, errorListener, context, sendLoginData);
        requestQueue.add(request);
    }

    public void performHttpDelete(String url, HttpModuleListener listener, boolean sendLoginData) {
        Response.Listener responseListener = (Response.Listener<String>) response -> onResponse(listener, response);
        Response.ErrorListener errorListener = (Response.ErrorListener) error -> onErrorResponse(listener, url, error, Request.Method.DELETE, sendLoginData);
        StringRequestCustom request = new StringRequestCustom(Request.Method.DELETE, url, responseListener, errorListener, context, sendLoginData);
        requestQueue.add(request);
    }

    /**
     * Form-parameter posts always allow caching; the other overloads let the caller decide.
     */
    public void performHttpPost(String url, HashMap<String, String> parameter, HttpModuleListener listener, boolean sendLoginData) {
        performHttpPost(url, null, parameter, null, true, listener, sendLoginData);
    }

    public void performHttpPost(String url, String body, boolean shouldCache, HttpModuleListener listener, boolean sendLoginData) {
        performHttpPost(url, body, null, null, shouldCache, listener, sendLoginData);
    }

    public void performHttpPost(String url, byte[] multipartBody, boolean shouldCache, HttpModuleListener listener, boolean sendLoginData) {
        performHttpPost(url, null, null, multipartBody, shouldCache, listener, sendLoginData);
    }

    public void performHttpPost(String url, String body, HashMap<String, String> parameter, byte[] multipartBody, boolean shouldCache, HttpModuleListener listener, boolean sendLoginData) {
        Response.Listener responseListener = (Response.Listener<String>) response -> onResponse(listener, response);
        Response.ErrorListener errorListener = (Response.ErrorListener) error -> onErrorResponse(listener, url, body, parameter, multipartBody, error, Request.Method.POST, shouldCache, sendLoginData);
        StringRequestCustom request;
        // Only one payload is sent: a non-null body wins over parameters, and parameters win over
        // the multipart bytes.
        if (body != null) {
            request = new StringRequestCustom(Request.Method.POST, url, responseListener, errorListener, context, sendLoginData) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // getBytes uses the platform default charset, which on Android is UTF-8,
                    // matching the declared content type.
                    return body.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
        } else if (parameter != null) {
            request = new StringRequestCustom(Request.Method.POST, url, responseListener, errorListener, context, sendLoginData);
            request.addParams(parameter);
        } else {
            // Reached when both body and parameter are null; the bytes must already be laid out
            // with the boundary named in the content type.
            request = new StringRequestCustom(Request.Method.POST, url, responseListener, errorListener, context, sendLoginData) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    return multipartBody;
                }

                @Override
                public String getBodyContentType() {
                    return "multipart/form-data; boundary=gc0p4Jq0M2Yt08jU534c0p";
                }
            };
        }
        if (!shouldCache) {
            request.setShouldCache(false);
        }
        requestQueue.add(request);
    }

    /**
     * The check url comes from the app settings preferences. Login data is always sent and caching
     * is off, so a 401 here goes straight to onAuthorizationFailed instead of being retried.
     */
    public void performLoginCheck(HttpModuleListener listener) {
        String url = SharedPreferencesModule.getString(context, "sharedPreferencesAppSettings", "loginCheckUrl");
        Response.Listener responseListener = (Response.Listener<String>) response -> listener.onHttpResponse(response, true);
        Response.ErrorListener errorListener = (Response.ErrorListener) error -> onErrorResponse(listener, url, null, null, null, error, Request.Method.GET, false, true);
        StringRequestCustom request = new StringRequestCustom(Request.Method.GET, url, responseListener, errorListener, context, true);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void performImageRequest(String url, HttpModuleListener listener) {
        Response.Listener responseListener = (Response.Listener<Bitmap>) bitmap -> listener.onHttpResponse(bitmap, true);
        Response.ErrorListener errorListener = (Response.ErrorListener) error -> {
            String errorCode = null;
            if (error.networkResponse != null) {
                errorCode = String.valueOf(error.networkResponse.statusCode);
            }
            if (errorCode != null) {
                if (errorCode.compareToIgnoreCase("302") == 0) {
                    // A 302 is followed by requesting the Location header's url with the same
                    // listener; each redirect adds one more request.
                    performImageRequest(error.networkResponse.headers.get("Location"), listener);
                } else {
                    // Any other failure still hands the listener a non-null bitmap: a 1 x 1 pixel
                    // RGB_565 placeholder, with false as the flag.
                    listener.onHttpResponse(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565), false);
                }
            } else {
                listener.onHttpResponse(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565), false);
            }
        };
        // Max width and height of 0 ask Volley to decode the image at full size.
        ImageRequest request = new ImageRequest(url, responseListener, 0, 0, null, null, errorListener);
        requestQueue.add(request);
    }

    public void performByteArrayRequest(String url, HttpModuleListener listener) {
        Response.Listener responseListener = (Response.Listener<byte[]>) bytes -> listener.onHttpResponse(bytes, true);
        // On failure the listener gets a one-byte array holding 0, never null.
        Response.ErrorListener errorListener = (Response.ErrorListener) error -> listener.onHttpResponse(new byte[1], false);
        ByteArrayRequest request = new ByteArrayRequest(url, responseListener, errorListener);
        requestQueue.add(request);
    }

    private void onResponse(HttpModuleListener listener, String response) {
        listener.onHttpResponse(response, true);
    }

    private void onErrorResponse(HttpModuleListener listener, String url, VolleyError error, int httpMethod, boolean sendLoginData) {
        onErrorResponse(listener, url, null, null, null, error, httpMethod, true, sendLoginData);
    }

    /**
     * Checks in this order: 401, then 302, then any other POST or DELETE error, then any other GET
     * error, which tries cached and precached data.
     */
    private void onErrorResponse(HttpModuleListener listener, String url, String body, HashMap<String, String> parameter, byte[] multipartBody, VolleyError error, int httpMethod, boolean shouldCache, boolean sendLoginData) {
        String errorCode = "not available";
        if (error.networkResponse != null) {
            errorCode = String.valueOf(error.networkResponse.statusCode);
        }
        // "not available" covers errors with no network response.
        if (errorCode.compareToIgnoreCase("401") == 0) {
            //Unauthorized, Login neu durchfuehren
            if (sendLoginData) {
                // A request that already sent login data means the login itself was rejected.
                listener.onAuthorizationFailed();
            } else {
                // A request without login data is logged and sent again with it, so a 401 triggers
                // at most one retry per request.
                Crashlytics.logException(new Exception("login-dictionary is missing for " + url));
                if (httpMethod == Request.Method.GET) {
                    performHttpGet(url, listener, true);
                } else if (httpMethod == Request.Method.POST) {
                    performHttpPost(url, body, parameter, multipartBody, shouldCache, listener, true);
                } else if (httpMethod == Request.Method.DELETE) {
                    performHttpDelete(url, listener, true);
                }
            }
        } else if (errorCode.compareToIgnoreCase("302") == 0) {
            // The redirect repeats the same method, payload and login flag against the Location
            // header's url.
            if (httpMethod == Request.Method.GET) {
                performHttpGet(error.networkResponse.headers.get("Location"), listener, sendLoginData);
            } else if (httpMethod == Request.Method.POST) {
                performHttpPost(error.networkResponse.headers.get("Location"), body, parameter, multipartBody, shouldCache, listener, sendLoginData);
            } else if (httpMethod == Request.Method.DELETE) {
                performHttpDelete(error.networkResponse.headers.get("Location"), listener, sendLoginData);
            }
        } else if (httpMethod == Request.Method.POST || httpMethod == Request.Method.DELETE) {
            // POST and DELETE never fall back to stored data; the listener gets, e.g., "Error:
            // 500" with false.
            String finalErrorCode = errorCode;
            listener.onHttpResponse("Error: " + finalErrorCode, false);
        } else {
            // For GET, a response Volley still holds under this url is delivered as a success even
            // though the request failed.
            Cache cache = requestQueue.getCache();
            Cache.Entry entry = cache.get(url);
            if (entry != null) {
                listener.onHttpResponse(new String(entry.data), true);
            } else {
                String finalErrorCode = errorCode;
                // Cache and file reads run on the thread pool; onPostExecute then calls the
                // listener on the main thread.
                new AsyncTask<Void, Void, String>(){
                    @Override
                    protected String doInBackground(Void... voids) {
                        String configurationUrl = context.getResources().getString(R.string.configurationUrl);
                        Cache.Entry configurationEntry = requestQueue.getCache().get(configurationUrl);
                        String response = null;
                        if (configurationEntry != null) {
                            String data = new String(configurationEntry.data);
                            response = checkPrecache(data, url);
                        }
                        if (response == null) {
                            // The bundled fallback file is named after the last path segment of
                            // the configuration url, e.g. ".../app/config.json" gives
                            // "config.json".
                            String[] splitString = configurationUrl.split("/");
                            String fileName = splitString[splitString.length - 1];
                            String content = HelperModule.getFileContent(fileName, context);
                            if (content == null) {
                                return null;
                            } else if (url.compareToIgnoreCase(configurationUrl) == 0) {
                                return content;
                            } else {
                                return checkPrecache(content, url);
                            }
                        } else {
                            return response;
                        }
                    }
                    @Override
                    protected void onPostExecute(String response) {
                        if (response != null) {
                            listener.onHttpResponse(response, true);
                        } else {
                            // Neither cache nor precache had the url, so the original status code,
                            // or "not available", is reported.
                            listener.onHttpResponse("Error: " + finalErrorCode, false);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Parses a configuration JSON and returns the precache entry whose key equals url ignoring
     * case, written back out as a JSON string; malformed JSON, a null parse, no precache map or no
     * matching key all give null.
     */
    private String checkPrecache(String configuration, String url) {
        try {
            ConfigurationModel configurationModel = new Gson().fromJson(configuration, ConfigurationModel.class);
            if (configurationModel == null) {
                return null;
            } else {
                HashMap<String, JsonObject> precache = configurationModel.getPrecache();
                if (precache == null) {
                    return null;
                } else {
                    Iterator iterator = precache.keySet().iterator();
                    while (iterator.hasNext()) {
                        String precacheUrl = (String) iterator.next();
                        if (precacheUrl.compareToIgnoreCase(url) == 0) {
                            return precache.get(precacheUrl).toString();
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Holds one lazily created Picasso instance for image loading. Its downloader uses an OkHttp
 * client with a 50 MB disk cache in the app cache directory and an LruCache for decoded images in
 * memory. When offline, an application interceptor forces cache-only requests. A network
 * interceptor adds headers from HelperModule and, while online, rewrites responses to be
 * cacheable, so images fetched once stay available offline.
 */
package com.fenbevio.iskilibrary.helper;

import android.content.Context;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PicassoModule {

    private static PicassoModule instance;
    private Picasso picasso;
    private LruCache lruCache;

    /**
     * Synchronized, so concurrent first calls build only one client and cache.
     */
    public static synchronized PicassoModule getInstance(Context context) {
        if (instance == null) {
            instance = new PicassoModule(context);
        }
        return instance;
    }

    /**
     * The network interceptor runs only for requests that actually reach the server, while the
     * application interceptor runs once per call, including calls served from cache.
     */
    private PicassoModule(Context context) {

        // Create an OkHttpClient instance with our interceptor
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(getNetworkInterceptor(context))
                .addInterceptor(getInterceptor(context))
                .cache(new Cache(new File(context.getCacheDir(), "imageCache"), 50 * 1024 * 1024)).build();

        lruCache = new LruCache(context);

        // Create a Picasso instance with custom downloader and memory cache
        picasso = new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(okHttpClient))
                .memoryCache(lruCache)
                .build();
    }

    public Picasso getPicasso() {
        return picasso;
    }

    /**
     * Only the in-memory bitmap cache is cleared; the OkHttp disk cache is left intact.
     */
    public void clearCache() {
        lruCache.clear();
    }

    private Interceptor getInterceptor(final Context context) {
        return new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // If there is no internet connection, force cache only for the request
                if (!HelperModule.isNetworkAvailable(context)) {
                    // max-stale is 60*60*24*365 = 31,536,000 seconds, one year, so any cached copy
                    // is accepted; with only-if-cached, a request with nothing cached fails
                    // instead of going to the network.
                    request = request.newBuilder().header("Cache-Control",  "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 365).build();
                }

                return chain.proceed(request);
            }
        };
    }

    private Interceptor getNetworkInterceptor(final Context context) {
        return new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {

                Request.Builder builder = chain.request().newBuilder();
                // Every request that reaches the network gets the headers that
                // HelperModule.addHeaders puts on the builder.
                HelperModule.addHeaders(context, builder);

                Response response = chain.proceed(builder.build());

                // If there is an internet connection, store the data for 1 second
                if (HelperModule.isNetworkAvailable(context)) {

                    // Dropping Vary, Date and Last-Modified and setting max-age=1 replaces the
                    // server's caching directives, so the disk cache keeps the response and the
                    // offline rule above can serve it later.
                    return response.newBuilder()
                            .removeHeader("Vary")
                            .removeHeader("Date")
                            .removeHeader("Last-Modified")
                            .header("Cache-Control", "public, max-age=" + 1).build();
                }

                return response;
            }
        };
    }
}

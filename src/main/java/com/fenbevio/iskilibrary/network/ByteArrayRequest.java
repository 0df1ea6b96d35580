/*
 * Fetches a url with GET and hands the body bytes to the listener unchanged.
 */
package com.fenbevio.iskilibrary.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * GET request that delivers the raw response body, e.g. a file to download.
 */
public class ByteArrayRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> listener;

    public ByteArrayRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        // The method is always GET; no body or parameters are sent.
        super(Method.GET, url, errorListener);

        this.listener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The body stays undecoded; parsed cache headers let Volley's cache store and reuse the
        // response.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}

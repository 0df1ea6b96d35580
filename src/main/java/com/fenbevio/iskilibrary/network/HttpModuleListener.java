/*
 * Receives HttpModule results as a bitmap, string or bytes with a success flag, or a
 * rejected-login signal.
 */
package com.fenbevio.iskilibrary.network;

import android.graphics.Bitmap;

public interface HttpModuleListener{
    void onHttpResponse(Bitmap response, boolean httpResponseCode);
    void onHttpResponse(String response, boolean httpResponseCode);
    void onHttpResponse(byte[] response, boolean httpResponseCode);
    void onAuthorizationFailed();
}

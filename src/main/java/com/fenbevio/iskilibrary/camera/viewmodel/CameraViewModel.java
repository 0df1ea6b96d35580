/*
 * Fetches a camera JSON document over HTTP, parses it into a CameraModel and reports the outcome
 * to a listener. run stores the listener and asks the shared HttpModule to GET the path, with this
 * object as the callback. The string onHttpResponse overload parses the body on a background
 * thread pool. Back on the main thread it calls onNewData on success or showError otherwise. The
 * parsed model sits in a field read through getCameraModel, so it is only meaningful after
 * onNewData has fired; the bitmap, byte array and authorization callbacks do nothing.
 */
package com.fenbevio.iskilibrary.camera.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenbevio.iskilibrary.base.BaseViewModel;
import com.fenbevio.iskilibrary.base.BaseViewModelListener;
import com.fenbevio.iskilibrary.camera.model.CameraModel;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.network.HttpModuleListener;

public class CameraViewModel extends BaseViewModel implements HttpModuleListener {
    /**
     * Set on each run call and read later by the parse callback, so a second run before the first
     * response arrives replaces it for both responses.
     */
    private BaseViewModelListener baseViewModelListener;
    private CameraModel cameraModel;

    public void run(Context context, String absolutePath, BaseViewModelListener baseViewModelListener, boolean useImtoursApi) {
        this.baseViewModelListener = baseViewModelListener;

        HttpModule httpModule = HttpModule.getInstance(context);
        httpModule.performHttpGet(absolutePath, this, useImtoursApi);
    }

    public CameraModel getCameraModel() {
        return cameraModel;
    }

    @Override
    public void onAuthorizationFailed() {

    }

    @Override
    public void onHttpResponse(final String response, final boolean success) {
        if (success) {
            AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... voids) {
                    boolean result = true;
                    try {
                        Gson gson = new Gson();
                        // Parsing runs off the main thread; a null result, as Gson gives for an
                        // empty body, counts as a failure just like malformed JSON.
                        cameraModel = gson.fromJson(response, CameraModel.class);
                        if (cameraModel == null) {
                            result = false;
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        result = false;
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (result) {
                        baseViewModelListener.onNewData();
                    } else {
                        showError();
                    }
                }
            };
            // THREAD_POOL_EXECUTOR lets this parse run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // A failed HTTP request takes the same error path as a parse failure.
            showError();
        }
    }

    @Override
    public void onHttpResponse(Bitmap response, boolean success) {

    }

    @Override
    public void onHttpResponse(byte[] response, boolean success) {

    }
}

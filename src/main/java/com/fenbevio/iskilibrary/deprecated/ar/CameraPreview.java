package com.fenbevio.iskilibrary.deprecated.ar;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * Camera preview behind the AR view. The AR does not orient its camera, so this preview turns it
 * by 90 degrees on a portrait screen, and it picks the preview size whose shape comes closest to
 * the screen's, so the full-screen preview is not distorted.
 */
public class CameraPreview extends com.fenbevio.iskilibrary.camera.view.CameraPreview {

    /**
     * Screen width divided by screen height.
     */
    private final float aspectRatio;

    public CameraPreview(Context context, Camera camera, float aspectRatio) {
        super(context, camera);

        this.aspectRatio = aspectRatio;
    }

    @Override
    protected void startPreview(SurfaceHolder holder) {
        // Preview sizes are landscape, so a portrait screen is compared by its long side too.
        float screenRatio = aspectRatio;
        if (aspectRatio < 1) {
            camera.setDisplayOrientation(90);
            screenRatio = 1 / aspectRatio;
        }

        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            Camera.Size bestSize = null;
            for (Camera.Size size : sizes) {
                if (bestSize == null || Math.abs((float) size.width / size.height - screenRatio) < Math.abs((float) bestSize.width / bestSize.height - screenRatio)) {
                    bestSize = size;
                }
            }
            if (bestSize != null) {
                parameters.setPreviewSize(bestSize.width, bestSize.height);
                camera.setParameters(parameters);
            }
        }

        super.startPreview(holder);
    }
}

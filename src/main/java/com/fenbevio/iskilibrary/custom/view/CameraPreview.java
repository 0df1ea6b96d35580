package com.fenbevio.iskilibrary.custom.view;

import android.content.Context;
import android.hardware.Camera;

/**
 * The camera preview of the custom screen (the inclinometer); see the camera screen's preview.
 */
public class CameraPreview extends com.fenbevio.iskilibrary.camera.view.CameraPreview {

    public CameraPreview(Context context, Camera camera) {
        super(context, camera);
    }
}

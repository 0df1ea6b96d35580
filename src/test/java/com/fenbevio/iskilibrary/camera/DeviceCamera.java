package com.fenbevio.iskilibrary.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

/**
 * The device's cameras for tests, on Robolectric's camera (which has a flash): each has a lens of
 * 60 by 45 degrees, and taking a picture gives a JPEG of the picture size in one colour (BACK from
 * the back camera, FRONT from the front one), as the hardware would give a photo.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    public static final int BACK = 0xFF1E88E5;
    public static final int FRONT = 0xFF43A047;

    @RealObject
    private Camera realCamera;

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (parameters.get("horizontal-view-angle") == null) {
            parameters.set("horizontal-view-angle", "60");
            parameters.set("vertical-view-angle", "45");
        }
        return parameters;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        Camera.Size size = getParameters().getPictureSize();
        Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(ReflectionHelpers.<Integer>getField(this, "id"), info);
        picture.eraseColor(info.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? BACK : FRONT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        jpeg.onPictureTaken(out.toByteArray(), realCamera);
    }
}

/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (Android Image Cropper), without
 * a crop UI: it crops the picked image centred to the asked aspect ratio, scales it up to the
 * minimum size if it is smaller, writes it as a JPEG into the cache dir and returns its file Uri
 * with RESULT_OK, or the exception with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent result = new Intent();
        try {
            result.putExtra(CropImage.EXTRA_RESULT_URI, crop(getIntent()));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private Uri crop(Intent intent) throws IOException {
        Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
        Bitmap bitmap;
        try (InputStream inputStream = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        }
        if (bitmap == null) {
            throw new IOException("Failed to decode image: " + source);
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
            int aspectRatioX = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 1);
            int aspectRatioY = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 1);
            // The largest window of that ratio, e.g. 1:1 in 1200 x 900 is 900 x 900.
            if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                width = (int) ((long) height * aspectRatioX / aspectRatioY);
            } else {
                height = (int) ((long) width * aspectRatioY / aspectRatioX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);

        float scale = Math.max((float) intent.getIntExtra(CropImage.EXTRA_MIN_WIDTH, 0) / width, (float) intent.getIntExtra(CropImage.EXTRA_MIN_HEIGHT, 0) / height);
        if (scale > 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, (int) Math.ceil(width * scale), (int) Math.ceil(height * scale), true);
        }

        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        try (OutputStream outputStream = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        }
        return Uri.fromFile(file);
    }
}

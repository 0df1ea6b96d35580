/*
 * Shows a live camera preview under a strip of item thumbnails. Picking a thumbnail lays that
 * item's overlay, forehead image and title and subtitle labels over a square preview, and the
 * shutter button bakes the same layers into a 1024-pixel square bitmap that can then be shared.
 * onNewData builds the thumbnails and wires every button once the view model has its model. The
 * camera is opened through a permission check in onResume and released in onPause, and the switch
 * button reuses that same release-and-reopen path with a flag that tells openCamera to flip sides.
 * createBitmap decides what to draw from the visibility that updateImages left on each layer view,
 * so the screen and the saved image stay in step.
 */
package com.fenbevio.iskilibrary.camera.view;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseApplication;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.camera.model.CameraModel;
import com.fenbevio.iskilibrary.camera.model.Item;
import com.fenbevio.iskilibrary.camera.viewmodel.CameraViewModel;
import com.fenbevio.iskilibrary.custom.view.ProgressDialogFragment;
import com.fenbevio.iskilibrary.databinding.FragmentCameraBinding;
import com.fenbevio.iskilibrary.databinding.ImageViewImageBinding;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;
import com.fenbevio.iskilibrary.permission.PermissionListener;

import java.util.HashMap;
import java.util.List;

public class CameraFragment extends BaseFragment implements PermissionListener {

    /**
     * Last composed picture from createBitmap; createShareIntent saves this bitmap to the media
     * store.
     */
    private Bitmap bitmap;
    /**
     * Whether the open camera faces back; openCamera flips it on a switch, and createBitmap
     * mirrors and crops differently when it is false.
     */
    private boolean cameraFacingBack;
    /**
     * On devices with several cameras, camera ids 0 and 1 are split between back and front by
     * reading the facing of camera 0; both start at 0 until that first split.
     */
    private int cameraFacingBackId;
    private int cameraFacingFrontId;
    /**
     * Id of the camera currently open, used as the key into hashMapFlash and for display
     * orientation.
     */
    private int cameraId;
    private Camera camera;
    private CameraPreview cameraPreview;
    private CameraViewModel cameraViewModel = new CameraViewModel();
    private int currentItemPosition;
    private FragmentCameraBinding fragmentCameraBinding;
    /**
     * Flash choice per camera id, created on the first flash press; an id missing from the map
     * means the flash was never set for that camera.
     */
    private HashMap<Integer, Boolean> hashMapFlash;
    /**
     * Whether the open camera has a flash, as reported by HelperModule; the flash button is shown
     * only when true.
     */
    private boolean flash;
    private ProgressDialogFragment progressDialogFragment;
    /**
     * Ratio of output pixels to on-screen pixels across the square preview, so sizes measured on
     * screen can be drawn on the 1024-pixel output.
     */
    private float scale;
    /**
     * Chooser intent built once per picture; it is reused until onBackPressed clears it.
     */
    private Intent shareIntent;
    /**
     * Set when a dialog could not be shown because the state was already saved; onResume shows it
     * again.
     */
    private boolean showProgressDialog;
    /**
     * Request to open the other-facing camera on the next openCamera call; openCamera clears it
     * once used.
     */
    private boolean switchCamera;
    private int numberOfCameras;

    /**
     * Side length in pixels of the square picture that createBitmap returns.
     */
    private static final int IMAGE_SIZE = 1024;
    /**
     * Top margin, in dp, of the forehead image on screen; createBitmap places the forehead at the
     * same scaled offset.
     */
    private static final int FOREHEAD_MARGIN_TOP = 48;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated only once and then reused whenever the view is recreated, so the
        // thumbnails and listeners added in onNewData stay attached to it.
        if (fragmentCameraBinding == null) {
            fragmentCameraBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_camera, container, false);

            BaseApplication baseApplication = (BaseApplication) getActivity().getApplication();
            HelperModule.styleLoadingView((FrameLayout) fragmentCameraBinding.viewLoading.getRoot(),
                    baseApplication.getIconLoading(), baseApplication.getBackgroundColorLoading());

            fragmentCameraBinding.setCameraViewModel(cameraViewModel);
        }

        return fragmentCameraBinding.getRoot();
    }

    @Override
    public void onPrepared() {
        // Starts the view model's work, handing it this fragment together with the inherited
        // context, url and sendLoginData.
        cameraViewModel.run(context, url, this, sendLoginData);
    }

    @Override
    public void onNewData() {
        // Once the fragment is detached, context and views must not be touched, so late data is
        // ignored.
        if (!isAdded()) return;

        final CameraModel cameraModel = cameraViewModel.getCameraModel();
        final List<Item> items = cameraModel.getItems();

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);

                // Each thumbnail stores its list position as a view tag, and the click listener
                // reads that tag back to choose the item.
                ImageViewImageBinding imageViewImageBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.image_view_image,
                        fragmentCameraBinding.linearLayoutThumbnails, false);
                imageViewImageBinding.setImage(item.getThumbnail());
                imageViewImageBinding.setDefaultHeight(96);
                imageViewImageBinding.setDefaultWidth(96);
                imageViewImageBinding.getRoot().setTag(i);
                imageViewImageBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentItemPosition = (Integer) view.getTag();
                        updateImages(items.get(currentItemPosition));
                    }
                });

                fragmentCameraBinding.linearLayoutThumbnails.addView(imageViewImageBinding.getRoot());
            }
        }

        ViewGroup.LayoutParams layoutParamsFrameLayoutImages = fragmentCameraBinding.frameLayoutImages.getLayoutParams();
        // Making the image frame as tall as the display is wide gives a square area, which matches
        // the square picture that createBitmap produces.
        layoutParamsFrameLayoutImages.height = HelperModule.getDisplayWidth();
        fragmentCameraBinding.frameLayoutImages.setLayoutParams(layoutParamsFrameLayoutImages);

        FrameLayout.LayoutParams layoutParamsImageViewForehead = (android.widget.FrameLayout.LayoutParams)
                ((FrameLayout) fragmentCameraBinding.imageViewForehead.getRoot()).getLayoutParams();
        layoutParamsImageViewForehead.setMargins(0, HelperModule.getPxFromDp(FOREHEAD_MARGIN_TOP), 0, 0);

        // For example, a 1080-pixel-wide display gives 1024 / 1080 ≈ 0.948, and a 720-pixel one
        // gives ≈ 1.422.
        scale = IMAGE_SIZE / (float) HelperModule.getDisplayWidth();

        HelperModule.setSelector(fragmentCameraBinding.frameLayoutButtonTakePicture, true);
        fragmentCameraBinding.frameLayoutButtonTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (camera != null) {
                    showProgressDialog();
                    // Only the JPEG callback is passed, so data holds compressed JPEG bytes that
                    // createBitmap decodes.
                    camera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            // The picture is composed with the item last selected by a thumbnail
                            // click, which is position 0 if none was clicked.
                            bitmap = createBitmap(data, items.get(currentItemPosition));
                            fragmentCameraBinding.imageViewPreview.setImageBitmap(bitmap);
                            hideProgressDialog();
                            fragmentCameraBinding.frameLayoutShare.setVisibility(View.VISIBLE);

                            // Inside the callback this camera is the callback's parameter, not the
                            // field. The platform stops the preview after a picture is taken, so
                            // it is restarted here.
                            if (camera != null) {
                                camera.startPreview();
                            }
                        }
                    });
                }
            }
        });

        ViewGroup.LayoutParams layoutParamsImageViewPreview = fragmentCameraBinding.imageViewPreview.getLayoutParams();
        layoutParamsImageViewPreview.height = HelperModule.getDisplayWidth();
        fragmentCameraBinding.imageViewPreview.setLayoutParams(layoutParamsImageViewPreview);

        fragmentCameraBinding.imageViewShare.setImage(cameraModel.getImageButtonShare());
        fragmentCameraBinding.imageViewShare.setDefaultWidth(32);
        fragmentCameraBinding.imageViewShare.setDefaultHeight(32);

        HelperModule.setSelector(fragmentCameraBinding.frameLayoutButtonShare, true);
        fragmentCameraBinding.frameLayoutButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving the picture needs storage permission; the result arrives in
                // onPermissionRequested with REQUEST_CODE_SHARE.
                checkPermissions(REQUEST_CODE_SHARE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        CameraFragment.this);
            }
        });

        HelperModule.setSelector(fragmentCameraBinding.frameLayoutButtonSwitchCamera, true);
        fragmentCameraBinding.frameLayoutButtonSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera is released and permission is requested again, so the grant path runs
                // openCamera, which sees this flag and opens the other side.
                switchCamera = true;
                if (camera != null) {
                    releaseCamera();
                }
                checkPermissions(REQUEST_CODE_CAMERA, Manifest.permission.CAMERA,
                        CameraFragment.this);
            }
        });

        HelperModule.setSelector(fragmentCameraBinding.frameLayoutButtonFlash, true);
        fragmentCameraBinding.frameLayoutButtonFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First press for a camera id turns its flash on, and later presses toggle it. For
                // example, on camera 1 the map goes {1:true} with FLASH_MODE_ON, then {1:false}
                // with FLASH_MODE_OFF.
                if (camera == null) return;

                if (hashMapFlash == null) {
                    hashMapFlash = new HashMap<>();
                    hashMapFlash.put(cameraId, true);
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    camera.setParameters(parameters);
                } else {
                    if (hashMapFlash.containsKey(cameraId)) {
                        boolean newFlashValue = !hashMapFlash.get(cameraId);
                        hashMapFlash.put(cameraId, newFlashValue);

                        Camera.Parameters parameters = camera.getParameters();
                        if (newFlashValue) {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        } else {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        }
                        camera.setParameters(parameters);
                    } else {
                        hashMapFlash.put(cameraId, true);
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        camera.setParameters(parameters);
                    }
                }

                // The icon is refreshed from the map so that it shows the mode just applied.
                setButtonFlashVisibility();
            }
        });

        // Both buttons are set again here because openCamera may already have run before the data
        // arrived.
        setButtonCameraSwitchVisibility();
        setButtonFlashVisibility();

        cameraViewModel.showContent();
    }

    /**
     * Each layer is hidden first and shown only if the new item has it, so nothing from the
     * previous item is left visible. createBitmap relies on these visibilities to decide what to
     * draw.
     */
    private void updateImages(Item item) {
        Image imageOverlay = item.getOverlay();
        fragmentCameraBinding.imageViewOverlay.getRoot().setVisibility(View.GONE);
        if (imageOverlay != null) {
            fragmentCameraBinding.imageViewOverlay.setImage(imageOverlay);
            fragmentCameraBinding.imageViewOverlay.setDefaultWidth(FrameLayout.LayoutParams.MATCH_PARENT);
            fragmentCameraBinding.imageViewOverlay.setDefaultHeight(FrameLayout.LayoutParams.MATCH_PARENT);
            fragmentCameraBinding.imageViewOverlay.getRoot().setVisibility(View.VISIBLE);
        }

        Image imageForehead = item.getForehead();
        fragmentCameraBinding.imageViewForehead.getRoot().setVisibility(View.GONE);
        if (imageForehead != null) {
            fragmentCameraBinding.imageViewForehead.setImage(imageForehead);
            fragmentCameraBinding.imageViewForehead.setDefaultWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
            fragmentCameraBinding.imageViewForehead.setDefaultHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
            fragmentCameraBinding.imageViewForehead.getRoot().setVisibility(View.VISIBLE);
        }

        Label labelTitle = item.getLabelTitle();
        fragmentCameraBinding.labelTitle.getRoot().setVisibility(View.GONE);
        if (labelTitle != null) {
            fragmentCameraBinding.labelTitle.setLabel(labelTitle);
            fragmentCameraBinding.labelTitle.getRoot().setVisibility(View.VISIBLE);
        }

        Label labelSubtitle = item.getLabelSubtitle();
        fragmentCameraBinding.labelSubtitle.getRoot().setVisibility(View.GONE);
        if (labelSubtitle != null) {
            fragmentCameraBinding.labelSubtitle.setLabel(labelSubtitle);
            fragmentCameraBinding.labelSubtitle.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPermissionRequested(int requestCode, boolean permissionGranted) {
        // Camera grants open the camera; a refusal is recorded in the inherited
        // cameraPermissionRefused field.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (permissionGranted) {
                openCamera();
            } else {
                cameraPermissionRefused = true;
            }
        } else if (requestCode == REQUEST_CODE_SHARE) {
            if (permissionGranted) {
                // Saving to the media store runs on the thread pool, away from the UI thread, with
                // the dialog covering the wait; the chooser starts only if an intent could be
                // built.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        showProgressDialog();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        createShareIntent();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        hideProgressDialog();
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    private void openCamera() {
        // A single camera is always opened as id 0, so the id is reset before choosing.
        cameraId = 0;

        try {
            numberOfCameras = Camera.getNumberOfCameras();
            // The switch button is updated before the zero-camera return, so it is hidden even
            // when no camera exists.
            setButtonCameraSwitchVisibility();

            if (numberOfCameras == 0) return;

            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            if (numberOfCameras == 1) {
                Camera.getCameraInfo(0, cameraInfo);

                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraFacingBack = true;
                } else {
                    cameraFacingBack = false;
                }
                camera = Camera.open(0);
            } else {
                // Both ids are still 0 only before the first split, because afterwards one of them
                // is 1. For example, if camera 0 faces back, back becomes 0 and front becomes 1,
                // and camera 1 opens first.
                if (cameraFacingBackId == 0 && cameraFacingFrontId == 0) {
                    Camera.getCameraInfo(0, cameraInfo);

                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraFacingBackId = 0;
                        cameraFacingFrontId = 1;
                    } else {
                        cameraFacingBackId = 1;
                        cameraFacingFrontId = 0;
                    }

                    cameraFacingBack = false;
                    cameraId = cameraFacingFrontId;
                    camera = Camera.open(cameraFacingFrontId);
                } else {
                    // Later opens keep the same side unless switchCamera is set, in which case
                    // they flip cameraFacingBack and clear the flag.
                    if (cameraFacingBack) {
                        if (switchCamera) {
                            cameraFacingBack = false;
                            switchCamera = false;
                            cameraId = cameraFacingFrontId;
                            camera = Camera.open(cameraFacingFrontId);
                        } else {
                            cameraId = cameraFacingBackId;
                            camera = Camera.open(cameraFacingBackId);
                        }
                    } else {
                        if (switchCamera) {
                            cameraFacingBack = true;
                            switchCamera = false;
                            cameraId = cameraFacingBackId;
                            camera = Camera.open(cameraFacingBackId);
                        } else {
                            cameraId = cameraFacingFrontId;
                            camera = Camera.open(cameraFacingFrontId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (camera == null) return;

        flash = HelperModule.hasCameraFlash(camera);

        // A newly opened camera does not carry over the earlier choice, so the stored mode for
        // this id is applied again.
        if (hashMapFlash != null && hashMapFlash.containsKey(cameraId)) {
            Camera.Parameters parameters = camera.getParameters();
            if (hashMapFlash.get(cameraId)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            camera.setParameters(parameters);
        }

        setButtonFlashVisibility();

        HelperModule.setCameraDisplayOrientation(getActivity(), cameraId, camera);

        // A preview is built only after releaseCamera has cleared the old one, so each preview is
        // bound to the camera opened here.
        if (cameraPreview == null) {
            cameraPreview = new CameraPreview(context, camera);
        }

        // The container holds at most this one preview, so the view is added only when the
        // container is empty.
        if (fragmentCameraBinding.frameLayoutCameraPreview.getChildCount() == 0) {
            fragmentCameraBinding.frameLayoutCameraPreview.addView(cameraPreview);
        }
    }

    /**
     * The field is nulled after release so that every null check elsewhere treats the camera as
     * closed. The preview is dropped because it belongs to the released camera.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }

        if (fragmentCameraBinding.frameLayoutCameraPreview.getChildCount() == 1) {
            fragmentCameraBinding.frameLayoutCameraPreview.removeView(cameraPreview);
        }

        cameraPreview = null;
    }

    /**
     * Decodes the JPEG, crops a square and mirrors it for the front camera, rotates it upright
     * when it is landscape, scales it to IMAGE_SIZE, and then draws the visible overlay, forehead
     * and labels on top.
     */
    private Bitmap createBitmap(byte[] data, Item item) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only reads the width and height, with no pixels allocated, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // The sample size doubles while both halved sides stay at least IMAGE_SIZE. For example, a
        // 4000x3000 picture has halves 2000 and 1500, which gives sample 2 and stops at 1000, so
        // it decodes to 2000x1500.
        if (options.outHeight > IMAGE_SIZE && options.outWidth > IMAGE_SIZE) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while ((halfHeight / sampleSize) >= IMAGE_SIZE &&
                    (halfWidth / sampleSize) >= IMAGE_SIZE) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;

        Bitmap temp = BitmapFactory.decodeByteArray(data, 0, data.length, options);

        // The square's side is the shorter edge; the back camera keeps the square at the origin,
        // and the front camera takes it from the far corner, which is x = 500, y = 0 for
        // 2000x1500.
        final int sideLength = Math.min(temp.getWidth(), temp.getHeight());
        Bitmap bitmap;

        if (temp.getWidth() > temp.getHeight()) {
            Matrix matrix = new Matrix();
            int x = 0;
            int y = 0;
            if (!cameraFacingBack) {
                // preScale applies the mirror before postRotate's turn by 90 degrees, so the front
                // picture is flipped horizontally and then rotated.
                matrix.preScale(-1.0f, 1.0f);
                x = temp.getWidth() - sideLength;
                y = temp.getHeight() - sideLength;
            }
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(temp, x, y, sideLength, sideLength, matrix, true);
        } else {
            Matrix matrix = null;
            int x = 0;
            int y = 0;
            if (!cameraFacingBack) {
                matrix = new Matrix();
                matrix.preScale(-1.0f, 1.0f);
                x = temp.getWidth() - sideLength;
                y = temp.getHeight() - sideLength;
            }
            if (matrix == null) {
                bitmap = Bitmap.createBitmap(temp, x, y, sideLength, sideLength);
            } else {
                bitmap = Bitmap.createBitmap(temp, x, y, sideLength, sideLength, matrix, true);
            }
        }

        // The square is stretched or shrunk to IMAGE_SIZE on both sides, which is why every
        // on-screen size below is multiplied by scale.
        Bitmap outputBitmap = Bitmap.createScaledBitmap(bitmap, IMAGE_SIZE, IMAGE_SIZE, true);
        Canvas canvas = new Canvas(outputBitmap);

        if (fragmentCameraBinding.imageViewOverlay.getRoot().getVisibility() == View.VISIBLE) {
            ImageView imageViewOverlay = (ImageView) ((FrameLayout) fragmentCameraBinding.imageViewOverlay.getRoot()).getChildAt(0);
            BitmapDrawable bitmapDrawableOverlay = (BitmapDrawable) imageViewOverlay.getDrawable();
            if (bitmapDrawableOverlay != null) {
                // The overlay fills the whole preview on screen, so it is stretched over the whole
                // canvas.
                canvas.drawBitmap(bitmapDrawableOverlay.getBitmap(), null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            }
        }

        if (fragmentCameraBinding.imageViewForehead.getRoot().getVisibility() == View.VISIBLE) {
            ImageView imageViewForehead = ((ImageView) ((FrameLayout) fragmentCameraBinding.imageViewForehead.getRoot()).getChildAt(0));
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imageViewForehead.getDrawable();
            if (bitmapDrawable != null) {
                Bitmap forehead = bitmapDrawable.getBitmap();
                // The forehead size is the drawable's pixel size times scale. It is centred
                // horizontally, and its top sits at the same scaled 48 dp used for
                // FOREHEAD_MARGIN_TOP.
                int foreheadWidth = (int) (forehead.getWidth() * scale);
                int foreheadHeight = (int) (forehead.getHeight() * scale);
                int x = canvas.getWidth() / 2 - foreheadWidth / 2;
                int y = (int) (HelperModule.getPxFromDp(48) * scale);
                canvas.drawBitmap(forehead, null, new Rect(x, y, x + foreheadWidth, y + foreheadHeight), null);
            }
        }

        float textPaddingBottomPx = HelperModule.getPxFromDp(8);
        float labelSubtitleTotalHeight = 0;

        if (fragmentCameraBinding.labelSubtitle.getRoot().getVisibility() == View.VISIBLE) {
            Label labelSubtitle = item.getLabelSubtitle();

            // The paint is sized from the on-screen text size times scale, so the text keeps its
            // share of the width. The font metrics below come from the unscaled TextView paint,
            // which is why they are multiplied by scale.
            Paint paint = new Paint();
            paint.setColor(labelSubtitle.getColor());
            paint.setTextSize(((TextView) fragmentCameraBinding.labelSubtitle.getRoot()).getTextSize() * scale);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            paint.setAntiAlias(true);

            Paint.FontMetrics fontMetrics = ((TextView) fragmentCameraBinding.labelSubtitle.getRoot()).getPaint().getFontMetrics();
            float textWidth = paint.measureText(labelSubtitle.getText());

            // The baseline sits above the bottom edge by the padding plus the descent. For
            // example, with 24 px of padding, a bottom of 10 and a scale of 0.948, it lands near
            // 1024 − 32.2 ≈ 991.8.
            canvas.drawText(labelSubtitle.getText(), canvas.getWidth() / 2 - textWidth / 2,
                    canvas.getHeight() - (textPaddingBottomPx + fontMetrics.bottom) * scale, paint);

            // The full line height is bottom minus top, since top is negative; it is used to lift
            // the title.
            labelSubtitleTotalHeight = (fontMetrics.bottom + fontMetrics.top * -1) * scale;
        }

        if (fragmentCameraBinding.labelTitle.getRoot().getVisibility() == View.VISIBLE) {
            Label labelTitle = item.getLabelTitle();

            Paint paint = new Paint();
            paint.setColor(labelTitle.getColor());
            paint.setTextSize(((TextView) fragmentCameraBinding.labelTitle.getRoot()).getTextSize() * scale);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            paint.setAntiAlias(true);

            Paint.FontMetrics fontMetrics = ((TextView) fragmentCameraBinding.labelTitle.getRoot()).getPaint().getFontMetrics();
            float textWidth = paint.measureText(labelTitle.getText());

            // the title sits directly above the subtitle, if one is shown
            canvas.drawText(labelTitle.getText(), canvas.getWidth() / 2 - textWidth / 2,
                    canvas.getHeight() - ((textPaddingBottomPx + fontMetrics.bottom) * scale + labelSubtitleTotalHeight), paint);
        }

        canvas.save();

        return outputBitmap;
    }

    private void createShareIntent() {
        // A cached intent means this picture was already saved, so saving it again is skipped.
        if (shareIntent != null) return;

        // The current time is used as the title. A null result means the insert failed, and then
        // no intent is built, so onPostExecute starts nothing.
        String pathUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, String.valueOf(System.currentTimeMillis()), null);
        if (pathUri == null) return;
        Uri uri = Uri.parse(pathUri);

        String textToShare = cameraViewModel.getCameraModel().getTextToShare();
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets receivers accept the image stream together with the optional
        // text.
        intent.setType("*/*");
        if (textToShare != null) {
            intent.putExtra(Intent.EXTRA_TEXT, textToShare);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent = Intent.createChooser(intent, null);
    }

    private void showProgressDialog() {
        // A new dialog is made each time and stored, so hideProgressDialog always dismisses the
        // newest one.
        progressDialogFragment = new ProgressDialogFragment();
        progressDialogFragment.setTargetFragment(this, 2);
        progressDialogFragment.setCancelable(false);
        try {
            progressDialogFragment.show(getActivity().getSupportFragmentManager(), "");
        } catch (IllegalStateException e) {
            showProgressDialog = true;
            e.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        // The dialog created last is the one dismissed, also after the state is saved. A pending
        // replay is dropped.
        showProgressDialog = false;
        progressDialogFragment.dismissAllowingStateLoss();
    }

    private void setButtonCameraSwitchVisibility() {
        if (fragmentCameraBinding != null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            if (numberOfCameras > 1) {
                fragmentCameraBinding.frameLayoutSwitchCamera.setVisibility(View.VISIBLE);
            } else {
                fragmentCameraBinding.frameLayoutSwitchCamera.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setButtonFlashVisibility() {
        if (fragmentCameraBinding != null) {
            if (flash) {
                // When the map is null, the icon is left as the layout set it. A camera id missing
                // from the map shows the unfilled icon, the same as flash off.
                if (hashMapFlash != null) {
                    if (hashMapFlash.containsKey(cameraId)) {
                        if (hashMapFlash.get(cameraId)) {
                            fragmentCameraBinding.imageViewFlash.setImageResource(R.drawable.camera_flash_filled);
                        } else {
                            fragmentCameraBinding.imageViewFlash.setImageResource(R.drawable.camera_flash);
                        }
                    } else {
                        fragmentCameraBinding.imageViewFlash.setImageResource(R.drawable.camera_flash);
                    }
                }
                fragmentCameraBinding.frameLayoutFlash.setVisibility(View.VISIBLE);
            } else {
                fragmentCameraBinding.frameLayoutFlash.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause always releases the camera, so each resume reopens it through the permission
        // check, and a grant leads to openCamera.
        if (camera == null) {
            checkPermissions(REQUEST_CODE_CAMERA, Manifest.permission.CAMERA,
                    this);
        }

        if (showProgressDialog) {
            showProgressDialog = false;
            showProgressDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The Camera object is held by one client at a time, so it is given up while the fragment
        // is not in the foreground.
        if (camera != null) {
            releaseCamera();
        }
    }

    /**
     * Returns true only when it closed the share panel; it then also drops the cached intent so
     * that the next picture is saved anew.
     */
    public boolean onBackPressed() {
        if (fragmentCameraBinding.frameLayoutShare.getVisibility() == View.VISIBLE) {
            shareIntent = null;
            fragmentCameraBinding.frameLayoutShare.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}

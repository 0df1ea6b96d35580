/*
 * Runs the start sequence: it loads the configuration, may play a timed slideshow of
 * loading-screen images, shows the licence agreement and pop-up screens when needed, then hands
 * off to the screen chosen by DispatchModule. Slideshow images are fetched one after another, from
 * local storage when a copy exists and otherwise over HTTP. Extra screens are queued by request
 * code and started one at a time, with onActivityResult continuing the chain. The onStop flag
 * makes each step finish the activity instead of opening another screen.
 */
package com.fenbevio.iskilibrary.start.view;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseApplication;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.databinding.FragmentStartBinding;
import com.fenbevio.iskilibrary.dispatch.DispatchModule;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.helper.UnitsModule;
import com.fenbevio.iskilibrary.licenceagreement.view.LicenceAgreementActivity;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.network.HttpModuleListener;
import com.fenbevio.iskilibrary.start.model.AppSettings;
import com.fenbevio.iskilibrary.start.model.LicenceAgreement;
import com.fenbevio.iskilibrary.start.model.LoadingScreen;
import com.fenbevio.iskilibrary.start.model.PopUpScreen;
import com.fenbevio.iskilibrary.start.viewmodel.ConfigurationViewModel;
import com.fenbevio.iskilibrary.storage.InternalStorageModule;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class StartFragment extends BaseFragment {
    private ConfigurationViewModel configurationViewModel;
    private FragmentStartBinding fragmentStartBinding;

    //Definitions needed for the loading screen
    private Handler handler;
    /**
     * Decoded slideshow images in display order; the runnable removes them from the front as it
     * shows them.
     */
    private List<Bitmap> bitmaps;
    private long displayTime;

    /**
     * Pending screens keyed by the request code they are started with: 4 for the licence
     * agreement, 5 for the pop-up.
     */
    private HashMap<Integer, Intent> intents;
    private boolean onStop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UnitsModule.getInstance(context).reset(context);

        // url comes from the base fragment; when it is null, the configuration URL is taken from
        // the string resources.
        if (url == null) {
            configurationViewModel = new ConfigurationViewModel(context, resources.getString(R.string.configurationUrl), this);
        } else {
            configurationViewModel = new ConfigurationViewModel(context, url, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept across view recreation, so the same layout and view model are reused
        // rather than inflated again.
        if (fragmentStartBinding == null) {
            fragmentStartBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_start, container, false);
            fragmentStartBinding.setConfigurationViewModel(configurationViewModel);
        }
        return fragmentStartBinding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4) { //Licence agreement screen finished
            // A non-OK result still goes on to the dispatched screen and doesn't open any queued
            // pop-up.
            if (resultCode != Activity.RESULT_OK) {
                startActivity();
            } else { //Start the next screen
                // After the licence is accepted, any queued screen is started next with its key as
                // request code and removed from the queue; without network or when detached,
                // nothing is started.
                if (intents.keySet().iterator().hasNext()) {
                    if (HelperModule.isNetworkAvailable(context) && isAdded()) {
                        int firstKey = intents.keySet().iterator().next();

                        //Remember that this pop-up screen was shown
                        HelperModule.markPopUpScreenAsAlreadyShown(context);

                        startActivityForResult(intents.get(firstKey), firstKey);
                        intents.remove(firstKey);
                    }
                    return;
                }

                // The fragment is stopped while the started screen is in front, so the flag is
                // cleared here to let the hand-off go ahead.
                onStop = false;
                startActivity();
            }
        } else if (requestCode == 5) { //Pop-up screen finished
            onStop = false;
            startActivity();
        }
    }

    @Override
    public void onNewData() {
        if (!isAdded()) {
            return;
        }

        HelperModule.setIconLoadingAndBackgroundColorLoading((BaseApplication) getActivity().getApplication(), configurationViewModel.getConfigurationModel());
        LoadingScreen loadingScreen = HelperModule.getLoadingScreen(configurationViewModel.getConfigurationModel());

        if (loadingScreen != null) {
            List<Image> images = loadingScreen.getItems();
            float minDisplayTime = loadingScreen.getMinDisplayTime();
            // The slideshow runs only with at least one image and a non-zero minimum time;
            // otherwise the flow skips to the extra screens.
            if (images != null && !images.isEmpty() && minDisplayTime != 0) {
                // Splits the minimum display time, in seconds, evenly across the images: 3 seconds
                // over 4 images gives 750 ms each.
                displayTime = (long) ((minDisplayTime / images.size()) * 1000);

                handler = new Handler();
                bitmaps = new ArrayList<>();

                List<String> urls = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    urls.add(images.get(i).getUrl());
                }
                loadImages(urls);
                return;
            }
        }

        manageAdditionalScreens();
    }

    //Sequentially load the loading screen bitmaps and add them to the list of bitmaps, reuse already offline stored bitmaps
    private void loadImages(final List<String> urls) {
        // Consumes the list from the front, so each call handles one URL; the list must not be
        // empty on entry.
        String url = urls.get(0);
        urls.remove(0);

        // Shared preferences map each image URL to the file name it was saved under; a missing
        // entry or a missing file sends the URL to the network.
        String filename = SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", url);
        if (filename == null) {
            loadOnlineImage(url, urls);
            return;
        } else {
            String path = InternalStorageModule.doesFileExist(context, null, filename);
            if (path == null) {
                loadOnlineImage(url, urls);
                return;
            }

            bitmaps.add(BitmapFactory.decodeFile(path));
        }

        // Once every URL is handled, the slideshow starts if any image loaded; otherwise the flow
        // goes straight on.
        if (urls.size() != 0) {
            loadImages(urls);
        } else if (bitmaps.size() != 0) {
            handler.post(updateLoadingScreen);
            configurationViewModel.showContent();
        } else { //No bitmap could be loaded
            manageAdditionalScreens();
        }
    }

    /**
     * Downloads one image; only the Bitmap callback is used. On success the image is saved under a
     * random UUID name, and the URL-to-name mapping is recorded only when the save returns
     * non-null. Failed downloads are skipped, and the same continuation as loadImages follows.
     */
    private void loadOnlineImage(final String url, final List<String> urls) {
        HttpModule.getInstance(context).performImageRequest(url, new HttpModuleListener() {
            @Override
            public void onHttpResponse(String result, boolean success) {
                //Dummy response method
            }

            @Override
            public void onHttpResponse(byte[] result, boolean success) {
                //Dummy response method
            }

            @Override
            public void onAuthorizationFailed() {
                //Dummy response method
            }

            @Override
            public void onHttpResponse(Bitmap result, boolean success) {
                if (success) {
                    String filename = UUID.randomUUID().toString();
                    if (InternalStorageModule.saveFile(context, null, filename, result) != null) {
                        SharedPreferencesModule.putString(context, "sharedPreferencesGeneral", url, filename);
                    }

                    bitmaps.add(result);
                }

                if (urls.size() != 0) {
                    loadImages(urls);
                } else if (bitmaps.size() != 0) {
                    handler.post(updateLoadingScreen);
                    configurationViewModel.showContent();
                } else { //No bitmap could be loaded
                    manageAdditionalScreens();
                }
            }
        });
    }

    //Set the next bitmap into the image view every displayTime milliseconds (loading screen time divided by the number of images)
    private Runnable updateLoadingScreen = new Runnable() {
        // Shows and drops the first bitmap, then reposts itself while bitmaps remain; after the
        // last one it waits one more displayTime, so with 3 images at 750 ms the flow continues
        // 2250 ms after the first appears.
        public void run() {
            fragmentStartBinding.imageViewLoadingScreen.setImageBitmap(bitmaps.get(0));
            bitmaps.remove(0);

            if (bitmaps.size() != 0) {
                handler.postDelayed(this, displayTime);
            }
            //Start the next activity after the loading screen ended
            else if (bitmaps.size() == 0) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        manageAdditionalScreens();
                    }
                }, displayTime);
            }
        }
    };

    /**
     * Opens the screen DispatchModule builds from the configuration's dispatch data and finishes
     * the host activity; a null intent opens nothing.
     */
    private void startActivity() {
        //Do not open the next screen if the application was exited
        if (onStop) {
            if (isAdded()) {
                getActivity().finish();
            }
            return;
        }

        Intent intent = DispatchModule.getInstance(context).getIntent(configurationViewModel.getConfigurationModel().getDispatch(), this);
        if (intent != null && isAdded()) {
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Decides which extra screens must be shown before dispatch and starts the first; the rest
     * follow through onActivityResult.
     */
    private void manageAdditionalScreens() {
        //Do not open the next screen if the application was exited
        if (onStop) {
            if (isAdded()) {
                getActivity().finish();
            }
            return;
        }

        AppSettings appSettings = configurationViewModel.getConfigurationModel().getAppSettings();

        LicenceAgreement licenceAgreement = appSettings.getLicenceAgreement();
        PopUpScreen popUpScreen = appSettings.getPopUpScreen();

        if (licenceAgreement == null && popUpScreen == null) {
            startActivity();
            return;
        }

        intents = new HashMap<>();

        if (licenceAgreement != null) {
            Double lastLicenceAgreementVersion = SharedPreferencesModule.getDouble(context, "sharedPreferencesGeneral", "licenceAgreementVersion");
            // Stored 1.0 against 1.1 shows the licence again, while 1.1 against 1.1 does not.
            if (lastLicenceAgreementVersion == null || lastLicenceAgreementVersion < licenceAgreement.getVersion()) { //Licence agreement has never or not with the new version been agreed
                Intent licenceAgreementIntent = new Intent(context, LicenceAgreementActivity.class);
                licenceAgreementIntent.putExtra("data", new Gson().toJson(licenceAgreement));
                intents.put(4, licenceAgreementIntent);
            }
        }

        if (popUpScreen != null) {
            // A null intent means no pop-up is queued.
            Intent intent = HelperModule.getPopUpScreenIntent(context);
            if (intent != null) {
                intents.put(5, intent);
            }
        }

        // Both sections exist but nothing needs showing, so the flow dispatches directly.
        if (intents.size() == 0) {
            startActivity();
            return;
        }

        if (isAdded()) {
            int firstKey = intents.keySet().iterator().next();

            // The pop-up is marked as shown when it is launched, not when it closes.
            if (firstKey == 5) {
                //Remember that this pop-up screen was shown
                HelperModule.markPopUpScreenAsAlreadyShown(context);
            }

            startActivityForResult(intents.get(firstKey), firstKey);
            intents.remove(firstKey);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        onStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        onStop = true;
    }
}

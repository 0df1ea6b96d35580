package com.fenbevio.iskilibrary.web.view;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.github.scribejava.core.builder.ServiceBuilder;
import com.github.scribejava.core.exceptions.OAuthException;
import com.github.scribejava.core.model.OAuth1AccessToken;
import com.github.scribejava.core.model.OAuth1RequestToken;
import com.github.scribejava.core.model.OAuthRequest;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.oauth.OAuth10aService;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseApplication;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.databinding.FragmentWebBinding;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.network.HttpModule;
import com.fenbevio.iskilibrary.network.HttpModuleListener;
import com.fenbevio.iskilibrary.oauth.DelphiApi;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;
import com.fenbevio.iskilibrary.web.viewmodel.WebViewModel;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class WebFragment extends BaseFragment {
    /**
     * Rebuilt for every signed page load. Callers copy its headers into the load.
     */
    private OAuthRequest oAuthRequest;
    /**
     * Read from shared preferences the first time createOAuthRequest builds the service.
     */
    private OAuth1AccessToken accessToken;
    /**
     * Shared by the login flow and by request signing. It is built by whichever of them runs
     * first.
     */
    private OAuth10aService service;
    private OAuth1RequestToken requestToken;
    private FragmentWebBinding fragmentWebBinding;
    private WebViewModel webViewModel;
    private ActionBar actionBar;
    /**
     * Pending upload callback from onShowFileChooser. It is cleared once answered.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Pending upload callback from openFileChooser, used on the pre-21 path.
     */
    private ValueCallback<Uri> filePathCallback41;
    /**
     * Read from the extras. With no extras all three stay false, which means a plain page load.
     */
    private boolean usedAsLoginScreen, sendLoginData, showLoginScreen;
    /**
     * Stops onViewCreated from repeating setup when the retained view is attached again.
     */
    private boolean viewCreated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create view models
        webViewModel = new WebViewModel(context);

        // These flags decide how onViewCreated and initializeWebView behave.
        if (extras != null) {
            usedAsLoginScreen = extras.getBoolean("usedAsLoginScreen");
            sendLoginData = extras.getBoolean("sendLoginData");
            showLoginScreen = extras.getBoolean("showLoginScreen");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated only once and its root is returned again on later calls, so the
        // WebView and its loaded page are kept.
        if (fragmentWebBinding == null) {
            fragmentWebBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_web, container, false);

            BaseApplication application = (BaseApplication) getActivity().getApplication();
            // Applies the application's loading icon and background colour to the loading overlay.
            HelperModule.styleLoadingView((FrameLayout) fragmentWebBinding.viewLoading.getRoot(), application.getIconLoading(), application.getBackgroundColorLoading());

            fragmentWebBinding.setWebViewModel(webViewModel);
        }

        return fragmentWebBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The retained WebView already has its clients and page, so running setup again would
        // reload it.
        if (viewCreated) {
            return;
        }

        // initialize action bar
        initializeActionBar();

        // In this mode the web view is set up only after the login check returns a string
        // response. Image and PDF responses are ignored, and when the user is not logged in,
        // nothing here sets it up.
        if (showLoginScreen) {
            if (HelperModule.isUserLoggedIn(context)) {
                // check if user is still logged in and perform login if necessary
                HttpModule.getInstance(context).performLoginCheck(new HttpModuleListener() {
                    @Override
                    public void onHttpResponse(String result, boolean hasMoreData) {
                        initializeWebView();
                    }

                    @Override
                    public void onHttpResponse(Bitmap image, boolean hasMoreData) {
                    }

                    @Override
                    public void onHttpResponse(byte[] pdf, boolean hasMoreData) {
                    }

                    @Override
                    public void onAuthorizationFailed() {
                        // Hands authorization failure to the fragment's own handler.
                        WebFragment.this.onAuthorizationFailed();
                    }
                });
            }
        } else {
            initializeWebView();
        }

        // Set even while web view setup is still waiting on the asynchronous login check.
        viewCreated = true;
    }

    private void initializeActionBar() {
        AppCompatActivity activity = ((AppCompatActivity) getActivity());

        // The toolbar must become the support action bar before getSupportActionBar can return it.
        activity.setSupportActionBar(fragmentWebBinding.toolbar);
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        BaseApplication application = (BaseApplication) getActivity().getApplication();

        int actionBarBackgroundColor = application.getActionBarBackgroundColor();
        // A colour of 0 is treated as not configured, so the theme default stays.
        if (actionBarBackgroundColor != 0) {
            actionBar.setBackgroundDrawable(new ColorDrawable(actionBarBackgroundColor));
        }

        int actionBarTintColor = application.getActionBarTintColor();
        if (actionBarTintColor != 0) {
            // Tints only the first ImageButton child found and then stops.
            for (int i = 0; i < fragmentWebBinding.toolbar.getChildCount(); i++) {
                View child = fragmentWebBinding.toolbar.getChildAt(i);

                if (child instanceof ImageButton) {
                    ImageButton imageButton = (ImageButton) child;
                    imageButton.getDrawable().setColorFilter(actionBarTintColor, PorterDuff.Mode.SRC_ATOP);

                    break;
                }
            }
        }

        fragmentWebBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up button closes the activity outright, unlike the back key, which steps
                // through the page history first.
                getActivity().finish();
            }
        });
    }

    private void initializeWebView() {
        WebSettings webViewSettings = fragmentWebBinding.webView.getSettings();
        // Pinch zoom works without showing the on-screen zoom buttons.
        webViewSettings.setBuiltInZoomControls(true);
        webViewSettings.setDisplayZoomControls(false);
        webViewSettings.setJavaScriptEnabled(true);
        // The wide viewport with overview mode zooms pages out to fit the screen width.
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLoadWithOverviewMode(true);

        fragmentWebBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The "http" prefix also matches https. Links are reloaded in this WebView with
                // the view model's headers, and true is returned because loadUrl has already been
                // issued.
                if (url.startsWith("http")) {
                    // Signing headers are added only when login data should be sent, the user is
                    // logged in, and the link has the same host and scheme as the fragment's url.
                    if (sendLoginData && HelperModule.isUserLoggedIn(context) && isSignedHost(url)) {
                        createOAuthRequest(url);

                        Map<String, String> headers = webViewModel.getHeaders();
                        headers.putAll(oAuthRequest.getHeaders());
                        view.loadUrl(url, headers);
                    } else {
                        view.loadUrl(url, webViewModel.getHeaders());
                    }

                    return true;
                } else if (url.startsWith("mailto")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(url));

                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        startActivity(intent);
                        return true;
                    }
                } else if (url.startsWith("tel")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));

                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        startActivity(intent);
                        return true;
                    }
                } else if (url.startsWith("intent")) {
                    try {
                        // Parses an intent: link into a real Intent. Adding BROWSABLE and clearing
                        // the component and selector mean it resolves only through browsable
                        // intent filters, not a named component. The selector setter exists only
                        // from API 15.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= 15) {
                            intent.setSelector(null);
                        }

                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            startActivity(intent);
                            return true;
                        }
                    } catch (URISyntaxException e) {
                        // A malformed intent URI falls through to return false.
                        e.printStackTrace();
                    }
                } else if (url.startsWith("oauth://delphi")) {
                    final Uri uri = Uri.parse(url);
                    // The authorization server returns the verifier as a query parameter of the
                    // callback URL.
                    final String verifier = uri.getQueryParameter("oauth_verifier");

                    new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... voids) {
                            try {
                                // The token exchange is a network call, so it runs on the thread
                                // pool. It needs the requestToken stored by the login flow in
                                // initializeWebView.
                                OAuth1AccessToken token = service.getAccessToken(requestToken, verifier);
                                // The token, secret and raw response are stored under the same
                                // keys that createOAuthRequest reads back later.
                                SharedPreferencesModule.putString(context, "sharedPreferencesCommunity", "token", token.getToken());
                                SharedPreferencesModule.putString(context, "sharedPreferencesCommunity", "tokenSecret", token.getTokenSecret());
                                SharedPreferencesModule.putString(context, "sharedPreferencesCommunity", "rawResponse", token.getRawResponse());
                                return true;
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (OAuthException e) {
                                e.printStackTrace();
                            }

                            return false;
                        }

                        @Override
                        protected void onPostExecute(Boolean success) {
                            // The exchange may finish after the fragment has been detached, when
                            // getActivity would no longer be usable.
                            if (isAdded()) {
                                if (success) {
                                    // RESULT_OK is set only after a successful exchange, but the
                                    // activity finishes in either case.
                                    getActivity().setResult(Activity.RESULT_OK);
                                }
                                getActivity().finish();
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    // Returning true keeps the WebView from trying to load the custom scheme.
                    return true;
                }

                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                webViewModel.showProgressBar();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                webViewModel.hideProgressBar();

                String title = view.getTitle();
                // The extension comes from the current URL, so a URL ending in photo.JPG gives
                // "JPG", which matches case-insensitively. For such media URLs the previous title
                // stays.
                String extension = MimeTypeMap.getFileExtensionFromUrl(view.getUrl());
                if (title != null) {
                    if (extension != null
                            && (extension.compareToIgnoreCase("jpeg") == 0
                            || extension.compareToIgnoreCase("jpg") == 0
                            || extension.compareToIgnoreCase("png") == 0
                            || extension.compareToIgnoreCase("mp4") == 0
                            || extension.compareToIgnoreCase("mp3") == 0)) {
                        // no title for images, videos, or audio
                    } else {
                        // The callback can arrive after detachment, and getActivity is needed just
                        // below.
                        if (!isAdded()) {
                            return;
                        }

                        // check for custom action bar text color
                        int actionBarTextColor = ((BaseApplication) getActivity().getApplication()).getActionBarTextColor();
                        if (actionBarTextColor != 0) {
                            SpannableString actionBarTitle = new SpannableString(title);
                            // The span covers the whole title, so all of it takes the configured
                            // colour.
                            actionBarTitle.setSpan(new ForegroundColorSpan(actionBarTextColor), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            actionBar.setTitle(actionBarTitle);
                        } else {
                            actionBar.setTitle(title);
                        }
                    }
                }

                // The loading overlay is hidden after every page finishes, whatever happened to
                // the title.
                webViewModel.hideLoading();
            }
        });
        fragmentWebBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress runs from 0 to 100 and drives the view model's progress bar.
                webViewModel.updateProgressBar(newProgress);
            }

            // for API below 21
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // This method has no @Override: older WebViews look it up by its signature to open
                // a file picker. The callback is kept until onActivityResult answers it.
                filePathCallback41 = uploadMsg;

                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // The result comes back to onActivityResult under REQUEST_CODE_GALLERY_WEB.
                startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_GALLERY_WEB);
            }

            // for API 21+
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A callback that is still pending is answered with null before being replaced, so
                // every callback the WebView hands over gets an answer.
                if (WebFragment.this.filePathCallback != null) {
                    WebFragment.this.filePathCallback.onReceiveValue(null);
                }

                WebFragment.this.filePathCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_GALLERY_WEB);

                // Returning true tells the WebView that this fragment now owns the callback and
                // will answer it.
                return true;
            }
        });
        fragmentWebBinding.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String uri, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads go to whichever app can view the URI. Nothing happens if no app can.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        // In the normal mode the fragment's url loads directly, signed in the same way as links in
        // shouldOverrideUrlLoading, except that no host check is done.
        if (!usedAsLoginScreen) {
            if (sendLoginData && HelperModule.isUserLoggedIn(context)) {
                createOAuthRequest(url);

                Map<String, String> headers = webViewModel.getHeaders();
                headers.putAll(oAuthRequest.getHeaders());
                fragmentWebBinding.webView.loadUrl(url, headers);
            } else {
                fragmentWebBinding.webView.loadUrl(url, webViewModel.getHeaders());
            }
        } else {
            // Login mode: the key and secret come from resources, and the callback scheme is the
            // one shouldOverrideUrlLoading intercepts to finish the flow.
            service = new ServiceBuilder(resources.getString(R.string.oAuthKey))
                    .apiSecret(resources.getString(R.string.oAuthSecret))
                    .callback("oauth://delphi")
                    .debug()
                    .build(DelphiApi.instance(context));

            // Getting the request token and authorization URL needs the network, so it runs off
            // the main thread. The token is kept in a field for the callback branch.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    try {
                        requestToken = service.getRequestToken();
                        return service.getAuthorizationUrl(requestToken);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (OAuthException e) {
                        e.printStackTrace();
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(String url) {
                    // A null URL means a step of the token request failed, so the activity is
                    // closed.
                    if (url == null) {
                        if (isAdded()) {
                            getActivity().finish();
                        }
                        return;
                    }
                    fragmentWebBinding.webView.loadUrl(url, webViewModel.getHeaders());
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Compares only host and scheme, ignoring case; port and path are not compared. An https link
     * on the same host as an https url matches, while an http link to that host does not. A null
     * url never matches.
     */
    private boolean isSignedHost(String link) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri target = Uri.parse(link);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
    }

    /**
     * Builds a GET request for the given URL and signs it with the stored access token; callers
     * then copy its headers. The service and access token are created lazily, the token being read
     * from the preferences written by the login callback.
     */
    private void createOAuthRequest(String url) {
        oAuthRequest = new OAuthRequest(Verb.GET, url);

        if (service == null) {
            service = new ServiceBuilder(resources.getString(R.string.oAuthKey))
                    .apiSecret(resources.getString(R.string.oAuthSecret))
                    .callback("oauth://delphi")
                    .debug()
                    .build(DelphiApi.instance(context));

            accessToken = new OAuth1AccessToken(
                    SharedPreferencesModule.getString(context, "sharedPreferencesCommunity", "token"),
                    SharedPreferencesModule.getString(context, "sharedPreferencesCommunity", "tokenSecret"),
                    SharedPreferencesModule.getString(context, "sharedPreferencesCommunity", "rawResponse")
            );
        }

        service.signRequest(accessToken, oAuthRequest);
    }

    /**
     * Returns whether a history step was taken, so WebActivity knows whether to leave the
     * activity.
     */
    public boolean webViewGoBack() {
        if (fragmentWebBinding.webView.canGoBack()) {
            fragmentWebBinding.webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login results are handled by the base fragment.
        if (requestCode == REQUEST_CODE_LOGIN) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_CODE_GALLERY_WEB) {
            // The SDK check picks the same callback that the matching chooser method stored: the
            // array callback on API 21+ and the single-URI one before that.
            if (Build.VERSION.SDK_INT >= 21) {
                if (filePathCallback == null) {
                    return;
                }

                // A picked image goes to the cropper, fixed at 1:1 and at least 720x720, and the
                // callback stays pending until the crop result arrives. Cancelling or returning no
                // data answers null and clears the callback.
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    } else {
                        String dataString = data.getDataString();
                        if (dataString == null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        } else {
                            // Starting the cropper with this fragment sends its result back here
                            // under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                            CropImage.activity(Uri.parse(dataString)).setMinCropResultSize(720, 720).setAspectRatio(1, 1).setFixAspectRatio(true).start(context, this);
                        }
                    }
                } else {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            } else {
                if (filePathCallback41 == null) {
                    return;
                }

                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        filePathCallback41.onReceiveValue(null);
                        filePathCallback41 = null;
                    } else {
                        Uri uri = data.getData();
                        if (uri == null) {
                            filePathCallback41.onReceiveValue(null);
                            filePathCallback41 = null;
                        } else {
                            CropImage.activity(uri).setMinCropResultSize(720, 720).setAspectRatio(1, 1).setFixAspectRatio(true).start(context, this);
                        }
                    }
                } else {
                    filePathCallback41.onReceiveValue(null);
                    filePathCallback41 = null;
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= 21) {
                // A successful crop processes the image file for the avatar, then passes its URI
                // to the page. An error is printed, and an error or any other result code answers
                // null. The callback is cleared afterwards in every case.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri results[] = null;

                if (resultCode == Activity.RESULT_OK) {
                    HelperModule.processAvatarImage(context, result.getUri().getPath());
                    results = new Uri[]{result.getUri()};
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    error.printStackTrace();
                }

                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            } else {
                // Same handling as above for the single-URI callback used before API 21.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri uri = null;

                if (resultCode == Activity.RESULT_OK) {
                    HelperModule.processAvatarImage(context, result.getUri().getPath());
                    uri = result.getUri();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    error.printStackTrace();
                }

                filePathCallback41.onReceiveValue(uri);
                filePathCallback41 = null;
            }
        }
    }
}

/*
 * Holds the application settings block that Gson parses from the configuration JSON: service
 * endpoint URLs, the loading-screen, licence-agreement and pop-up sections, and refresh and
 * timeout values, all read through getters. Fields with @SerializedName take their JSON key from
 * the annotation, and the rest use the field name as key. The loading background colour arrives as
 * a string and is turned into a colour int only when first asked for.
 */
package com.fenbevio.iskilibrary.start.model;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.model.Image;

public class AppSettings {
    @SerializedName("IMStatisticsUrl")
    private String statisticsUrl;
    @SerializedName("IMLoginCheckUrl")
    private String loginCheckUrl;
    @SerializedName("IMSubmitTracksUrl")
    private String submitTracksUrl;
    @SerializedName("IMCheckpointsUrl")
    private String checkpointsUrl;
    @SerializedName("IMFavoritesUrl")
    private String favoritesUrl;
    @SerializedName("IMRegisterDeviceTokenUrl")
    private String registerDeviceTokenUrl;
    @SerializedName("IMAppStartPingUrl")
    private String appStartPingUrl;
    @SerializedName("IMDeepLinkUrl")
    private String deepLinkUrl;
    @SerializedName("IMRequestTokenUrl")
    private String requestTokenUrl;
    @SerializedName("IMAuthenticateUrl")
    private String authenticateUrl;
    @SerializedName("IMAccessTokenUrl")
    private String accessTokenUrl;

    /**
     * Raw colour string from the JSON, which getBackgroundColorLoading parses on demand.
     */
    @SerializedName("backgroundColorLoading")
    private String backgroundColorLoadingOriginal;
    /**
     * transient keeps Gson from reading or writing this cache; 0 marks it as not yet parsed.
     */
    private transient int backgroundColorLoading;

    private Image imageLoading;
    private LoadingScreen loadingScreen;
    private LicenceAgreement licenceAgreement;
    private PopUpScreen popUpScreen;

    /**
     * These four are read from JSON keys with the same names, and a missing key leaves them at 0.
     */
    private int checkpointsRefreshTime;
    private int deepLinkRefreshTime;
    private int requestTimeoutInterval;
    private int requestOAuthTimeoutInterval;

    public LoadingScreen getLoadingScreen() {
        return loadingScreen;
    }

    public LicenceAgreement getLicenceAgreement() {
        return licenceAgreement;
    }

    public PopUpScreen getPopUpScreen() {
        return popUpScreen;
    }

    public Image getImageLoading() {
        return imageLoading;
    }

    public int getCheckpointsRefreshTime() {
        return checkpointsRefreshTime;
    }

    public int getDeepLinkRefreshTime() {
        return deepLinkRefreshTime;
    }

    public int getRequestTimeoutInterval() {
        return requestTimeoutInterval;
    }

    public int getRequestOAuthTimeoutInterval() {
        return requestOAuthTimeoutInterval;
    }

    /**
     * Returns 0 when no colour string was given. Otherwise it parses the string with
     * HelperModule.getColor on the first call and caches the result, so later calls skip parsing.
     * A colour that parses to 0 can't be told apart from the unparsed state, so it is parsed again
     * on every call.
     */
    public int getBackgroundColorLoading() {
        if (backgroundColorLoadingOriginal == null) {
            return 0;
        }
        if (backgroundColorLoading == 0) {
            backgroundColorLoading = HelperModule.getColor(backgroundColorLoadingOriginal);
        }
        return backgroundColorLoading;
    }

    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    public String getLoginCheckUrl() {
        return loginCheckUrl;
    }

    public String getSubmitTracksUrl() {
        return submitTracksUrl;
    }

    public String getCheckpointsUrl() {
        return checkpointsUrl;
    }

    public String getFavoritesUrl() {
        return favoritesUrl;
    }

    public String getRegisterDeviceTokenUrl() {
        return registerDeviceTokenUrl;
    }

    public String getAppStartPingUrl() {
        return appStartPingUrl;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public String getRequestTokenUrl() {
        return requestTokenUrl;
    }

    public String getAuthenticateUrl() {
        return authenticateUrl;
    }

    public String getAccessTokenUrl() {
        return accessTokenUrl;
    }
}

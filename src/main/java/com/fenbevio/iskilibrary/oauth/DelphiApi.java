package com.fenbevio.iskilibrary.oauth;

import android.content.Context;

import com.github.scribejava.core.builder.api.DefaultApi10a;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;

/**
 * OAuth 1.0a API of the community login. Its endpoints are the request token, authenticate and
 * access token urls of the app settings, as stored when the configuration was loaded.
 */
public class DelphiApi extends DefaultApi10a {

    private final String requestTokenEndpoint;
    private final String accessTokenEndpoint;
    private final String authorizationBaseUrl;

    private DelphiApi(Context context) {
        requestTokenEndpoint = SharedPreferencesModule.getString(context, "sharedPreferencesAppSettings", "requestTokenUrl");
        accessTokenEndpoint = SharedPreferencesModule.getString(context, "sharedPreferencesAppSettings", "accessTokenUrl");
        authorizationBaseUrl = SharedPreferencesModule.getString(context, "sharedPreferencesAppSettings", "authenticateUrl");
    }

    /**
     * Returns an api with the currently stored endpoints; a new configuration may change them.
     */
    public static DelphiApi instance(Context context) {
        return new DelphiApi(context);
    }

    @Override
    public String getRequestTokenEndpoint() {
        return requestTokenEndpoint;
    }

    @Override
    public String getAccessTokenEndpoint() {
        return accessTokenEndpoint;
    }

    @Override
    protected String getAuthorizationBaseUrl() {
        return authorizationBaseUrl;
    }
}

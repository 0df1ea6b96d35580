package com.fenbevio.iskilibrary.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.github.scribejava.core.builder.ServiceBuilder;
import com.github.scribejava.core.model.OAuth1AccessToken;
import com.github.scribejava.core.model.OAuthRequest;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.oauth.OAuth10aService;
import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.oauth.DelphiApi;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;

import java.util.HashMap;
import java.util.Map;

/**
 * String request that sends the app's headers, times out after the configured request timeout
 * and, when asked to send the login data of a logged-in user, is OAuth 1.0a signed with the
 * stored community token.
 */
public class StringRequestCustom extends StringRequest {

    private Context context;
    private boolean sendLoginData;
    private Map<String, String> params;

    public StringRequestCustom(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Context context, boolean sendLoginData) {
        super(method, url, listener, errorListener);

        this.context = context;
        this.sendLoginData = sendLoginData;

        setRetryPolicy(new DefaultRetryPolicy(HelperModule.getSocketTimeout(context, false), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Sets the form parameters sent as the body of a POST.
     */
    public void addParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        HelperModule.addHeaders(context, headers);

        if (sendLoginData && HelperModule.isUserLoggedIn(context)) {
            headers.putAll(getOAuthHeaders());
        }

        return headers;
    }

    /**
     * Signs a request of the same verb, url and form parameters as WebFragment does, and returns
     * its headers (the Authorization header).
     */
    private Map<String, String> getOAuthHeaders() throws AuthFailureError {
        OAuth10aService service = new ServiceBuilder(context.getResources().getString(R.string.oAuthKey))
                .apiSecret(context.getResources().getString(R.string.oAuthSecret))
                .build(DelphiApi.instance(context));

        OAuth1AccessToken accessToken = new OAuth1AccessToken(
                SharedPreferencesModule.getString(context, "sharedPreferencesCommunity", "token"),
                SharedPreferencesModule.getString(context, "sharedPreferencesCommunity", "tokenSecret"),
                SharedPreferencesModule.getString(context, "sharedPreferencesCommunity", "rawResponse")
        );

        OAuthRequest oAuthRequest = new OAuthRequest(getVerb(), getUrl());
        // Form parameters are part of the OAuth signature base string.
        Map<String, String> formParams = getParams();
        if (formParams != null) {
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                oAuthRequest.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }

        service.signRequest(accessToken, oAuthRequest);

        return oAuthRequest.getHeaders();
    }

    private Verb getVerb() {
        switch (getMethod()) {
            case Request.Method.POST:
                return Verb.POST;
            case Request.Method.DELETE:
                return Verb.DELETE;
            default:
                return Verb.GET;
        }
    }
}

/*
 * Checks the headers, form body and OAuth 1.0a signature that StringRequestCustom produces for one
 * fixed URL, after writing values into shared preferences. The first test shows the app id and
 * position headers following the general preferences; the second rebuilds the HMAC-SHA1 signature
 * from the Authorization header and compares it with the one the request sent.
 */
package com.fenbevio.iskilibrary.network;

import android.content.Context;

import com.android.volley.Request;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StringRequestCustomTest {

    private static final String URL = "http://localhost:8080/private/post";

    @Test
    public void headersCarryTheAppAndStoredPosition() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing stored, only the app's own id is sent: no position headers, and no
        // Authorization even though sendLoginData is true.
        Map<String, String> headers = request(context, Request.Method.GET, true).getHeaders();
        assertEquals("2336", headers.get("BF-appid"));
        assertFalse(headers.containsKey("BF-latitude"));
        assertFalse(headers.containsKey("Authorization"));

        // A dispatch's stored appId replaces the app's own; a stored position is sent.
        SharedPreferencesModule.putString(context, "sharedPreferencesGeneral", "appId", "7");
        SharedPreferencesModule.putDouble(context, "sharedPreferencesGeneral", "latitude", 47.5);
        SharedPreferencesModule.putDouble(context, "sharedPreferencesGeneral", "longitude", 11.25);
        // The id and position headers appear here with sendLoginData false, so they do not depend
        // on it.
        headers = request(context, Request.Method.GET, false).getHeaders();
        assertEquals("7", headers.get("BF-appid"));
        assertEquals("47.5", headers.get("BF-latitude"));
        assertEquals("11.25", headers.get("BF-longitude"));
    }

    @Test
    public void formPostIsEncodedAndSignedWithTheStoredToken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesModule.putString(context, "sharedPreferencesCommunity", "token", "tok");
        SharedPreferencesModule.putString(context, "sharedPreferencesCommunity", "tokenSecret", "sec");
        // The token secret never appears in a header; it enters the check only as the second half
        // of the HMAC key below.
        SharedPreferencesModule.putString(context, "sharedPreferencesCommunity", "rawResponse", "oauth_token=tok");

        StringRequestCustom request = request(context, Request.Method.POST, true);
        HashMap<String, String> params = new HashMap<>();
        params.put("a", "1");
        params.put("b", "x y");
        // The space in "x y" is form-encoded as '+' in the body but as %20 in the signature's
        // parameter string, through encode.
        request.addParams(params);

        // Volley ends the form body with an '&'.
        assertEquals("a=1&b=x+y", new String(request.getBody(), "UTF-8").replaceAll("&$", ""));
        assertTrue(request.getBodyContentType().startsWith("application/x-www-form-urlencoded"));

        Map<String, String> oauth = new TreeMap<>();
        // Collects each key="value" pair of the header and URL-decodes the value, so the map holds
        // the plain parameters.
        Matcher matcher = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(request.getHeaders().get("Authorization"));
        while (matcher.find()) {
            oauth.put(matcher.group(1), URLDecoder.decode(matcher.group(2), "UTF-8"));
        }
        assertEquals("tok", oauth.get("oauth_token"));
        assertEquals("iskitracker", oauth.get("oauth_consumer_key"));

        // The signature covers the form parameters (OAuth 1.0a, HMAC-SHA1).
        String signature = oauth.remove("oauth_signature");
        // The TreeMap keeps OAuth and form parameters sorted by name, giving the sorted,
        // '&'-joined name=value string the base needs; every name here is made of word characters,
        // so encoding does not change the order.
        oauth.putAll(params);
        StringBuilder normalized = new StringBuilder();
        for (Map.Entry<String, String> entry : oauth.entrySet()) {
            normalized.append(normalized.length() == 0 ? "" : "&")
                    .append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        // The key is the consumer secret and the token secret joined by '&'.
        mac.init(new SecretKeySpec("iskitracker-secret&sec".getBytes("UTF-8"), "HmacSHA1"));
        // Method, encoded URL and encoded parameter string joined by '&'; the URL's ':' and '/'
        // become %3A and %2F.
        String base = "POST&" + encode(URL) + "&" + encode(normalized.toString());
        assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes("UTF-8"))), signature);

        // Without sendLoginData the same request goes unsigned.
        assertFalse(request(context, Request.Method.POST, false).getHeaders().containsKey("Authorization"));
    }

    private static StringRequestCustom request(Context context, int method, boolean sendLoginData) {
        // Listeners do nothing, since the tests read headers and body directly and never send the
        // request.
        return new StringRequestCustom(method, URL, response -> { }, error -> { }, context, sendLoginData);
    }

    private static String encode(String value) throws Exception {
        // Turns Java's form encoding into RFC 3986 percent encoding: '+' becomes %20, '*' becomes
        // %2A and '~' stays as it is, so "x y" gives x%20y.
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}

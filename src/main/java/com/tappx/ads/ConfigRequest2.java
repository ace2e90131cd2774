/*
 * Cacheable GET request for the SDK configuration. The URL is the configured base plus one query
 * parameter carrying the upper-cased language of the default locale. The response is parsed by
 * ConfigParser2 into the success result, and parse failures become an AdException3 of type
 * PARSE_ERROR instead of propagating.
 */
package com.tappx.ads;

import android.net.Uri;

import java.util.Locale;
import java.util.Map;

public class ConfigRequest2 extends Request {
    /**
     * The parameter name is decrypted once, when the class loads.
     */
    private static final String countryParam = AesCipher.decryptValue("Atea2vjkWMaKJqXPDr3CPg");
    private final String baseUrl;
    private final ConfigParser2 responseParser;

    /**
     * Builds requests that share one parser; each call gets its own listeners.
     */
    public static class ConfigRequestFactory {
        private final ConfigParser2 parser;

        public ConfigRequestFactory(ConfigParser2 parser) {
            this.parser = parser;
        }

        public ConfigRequest2 create(Response.ResponseListener responseListener, Response.ErrorListener errorListener) {
            return new ConfigRequest2(this.parser, responseListener, errorListener);
        }
    }

    @Override // com.tappx.ads.Request
    public byte[] getBody() {
        return null;
    }

    @Override // com.tappx.ads.Request
    public Map getHeaders() {
        return getDefaultHeaders();
    }

    @Override // com.tappx.ads.Request
    public Request.HttpMethod getMethod() {
        return Request.HttpMethod.GET;
    }

    /**
     * Uses the language code, not the country: a locale of es_MX gives "ES". Locale.US casing
     * avoids locale-specific upper-casing rules such as the Turkish dotted I. Falls back to "ES"
     * when there is no default locale.
     */
    private String getCountryCode() {
        Locale currentLocale = Locale.getDefault();
        if (currentLocale == null) {
            return "ES";
        }
        return currentLocale.getLanguage().toUpperCase(Locale.US);
    }

    public ConfigRequest2(ConfigParser2 responseParser, Response.ResponseListener listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.responseParser = responseParser;
        this.baseUrl = TappxConstants.getConfigUrl();
        setShouldCache(true);
        // Same retry settings as UrlRequest, except for 1 rather than 0 in the second argument.
        setRetryPolicy(new PlaybackConfig(10000, 1, 1.0f));
    }

    @Override // com.tappx.ads.Request
    public String getUrl() {
        // The URL is rebuilt on every call, so a change to the default locale shows up in the next
        // URL.
        Uri.Builder builder = Uri.parse(this.baseUrl).buildUpon();
        builder.appendQueryParameter(countryParam, getCountryCode());
        return builder.build().toString();
    }

    @Override // com.tappx.ads.Request
    public Response parseNetworkResponse(NetworkRequest2 networkResponse) {
        try {
            return Response.success(this.responseParser.parseClickResponse(networkResponse));
        } catch (ParseException e) {
            return Response.error(new AdException3(AdException3.ErrorType.PARSE_ERROR));
        }
    }
}

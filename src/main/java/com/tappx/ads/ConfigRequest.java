/*
 * Fetches configuration with a GET request and turns the response body into a CacheEntry through
 * the injected ConfigParser. The URL is the UrlBuilder's events URL plus timestamp, app, platform
 * and version query parameters, whose names and values come from AesCipher when the class loads.
 * On success the entry's expiration is set from its time to live, and any exception during parsing
 * becomes a PARSE_ERROR response. ConfigRequestFactory holds the parser and URL builder, so
 * callers only pass the listeners.
 */
package com.tappx.ads;

import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

public class ConfigRequest extends Request {

    /**
     * These names and fixed values are resolved once, when the class is loaded, and every request
     * shares them.
     */
    private final static String timestampParamName = AesCipher.decryptValue("7lAm3cGZz4MMRzfjNT4s5w");
    private static final String appIdParamName = AesCipher.decryptValue("4Z1p2VUaFh9SAWYDUwLnXQ");
    private static final String baseUrl = AesCipher.decryptValue("WzSy6jsUSuXuoVg1+m4oRWU6BoVrdPrcG2iu5tcTpJUN6XUaBZTjcG8KAA5RcDUo");
    static private final String versionParamName = AesCipher.decryptValue("etxBc7UoPU810uyoZf6JMA");
    private static final String platformParamName = AesCipher.decryptValue("iBtzzz04ypQgatJHIsuj8w");
    private static final String platformValue = AesCipher.decryptValue("AysxpX05kZ12OnTdkiR7Pw");

    private final ConfigParser httpStack;

    private final UrlBuilder urlProvider;

    public ConfigRequest(
            ConfigParser httpStack,
            Response.ResponseListener responseListener,
            Response.ErrorListener errorListener,
            UrlBuilder urlProvider
    ) {
        super(responseListener, errorListener);
        this.httpStack = httpStack;
        this.urlProvider = urlProvider;
        // Responses are not cached, so every config fetch goes to the network.
        setShouldCache(false);
        setRetryPolicy(new PlaybackConfig(10000, 1, 1.0f));
    }

    /**
     * Build the URL
     */

    @Override
    public String getUrl() {
        String baseUrl = getBaseUrl();
        Uri.Builder query = Uri.parse(baseUrl).buildUpon();

        // The current time in milliseconds goes into the URL, so two getUrl calls on the same
        // request can return different strings.
        query.appendQueryParameter(timestampParamName, String.valueOf(System.currentTimeMillis()));
        query.appendQueryParameter(appIdParamName, ConfigRequest.baseUrl);
        query.appendQueryParameter(platformParamName, platformValue);
        query.appendQueryParameter(versionParamName, "1");

        return query.build().toString();
    }

    /**
     * Implementation of Request for parsing the response
     * @param networkResponse Response from the network
     */

    @Override
    public Response parseNetworkResponse(NetworkRequest2 networkResponse) {
        try {
            // getUrl is recomputed for this log line, with a fresh timestamp.
            Logger2.d("zEfD4hGYqgGlREP0sIIg/hstxJ7mtJesC+XfeD//U5A", String.valueOf(networkResponse.statusCode), getUrl());
            CacheEntry cacheEntry = httpStack.parse(networkResponse.getData());

            // The stored expiration is absolute: with a time to live of 60000 read when the clock
            // is 1000000, it becomes 1060000.
            long expiration = System.currentTimeMillis() + cacheEntry.getTimeToLive();
            cacheEntry.setExpirationTime(expiration);

            return Response.success(cacheEntry);
        } catch (Exception e) {
            return Response.error(new AdException3(AdException3.ErrorType.PARSE_ERROR));
        }
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public byte[] getBody() {
        return null;
    }

    @Override
    public java.util.Map getHeaders() {
        // A case-insensitive TreeMap means a later put of "content-encoding" would replace this
        // entry instead of adding a second header.
        final Map headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        headers.put("Content-Encoding", "gzip");
        headers.put("Accept-Encoding", "gzip");
        return headers;
    }

    private String getBaseUrl() {
       // The base is the UrlBuilder's events URL, and getUrl appends the query parameters to it.
       return urlProvider.getEventsUrl();
    }

    /**
     * Inner classes
     */

    public static class ConfigRequestFactory{
        private final ConfigParser httpStack;
        private final UrlBuilder urlProvider;


        /**
         * The factory keeps the parser and URL builder, so each create call supplies only the two
         * listeners and every request shares these collaborators.
         */
        public ConfigRequestFactory(ConfigParser httpStack, UrlBuilder urlProvider) {
            this.httpStack = httpStack;
            this.urlProvider = urlProvider;
        }

        public ConfigRequest create(Response.ResponseListener listener, Response.ErrorListener errorListener) {
            return new ConfigRequest(httpStack, listener, errorListener, urlProvider);
        }
    }
}

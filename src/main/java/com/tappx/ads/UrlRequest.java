/*
 * GET request to a given URL with no body, no caching and empty case-insensitive headers; its
 * success result carries no data, and only status 200 counts as success.
 */
package com.tappx.ads;

import java.util.Map;
import java.util.TreeMap;

public class UrlRequest extends Request {
    private final String url;

    @Override // com.tappx.ads.Request
    public byte[] getBody() {
        return null;
    }

    @Override // com.tappx.ads.Request
    public Map getHeaders() {
        return new TreeMap(String.CASE_INSENSITIVE_ORDER);
    }

    @Override // com.tappx.ads.Request
    public Request.HttpMethod getMethod() {
        return Request.HttpMethod.GET;
    }

    @Override // com.tappx.ads.Request
    public String getUrl() {
        return this.url;
    }

    public UrlRequest(String url, Response.ResponseListener responseListener, Response.ErrorListener errorListener) {
        super(responseListener, errorListener);
        this.url = url;
        setShouldCache(false);
        // Unlike ConfigRequest2, 0 is passed in the second retry argument.
        setRetryPolicy(new PlaybackConfig(10000, 0, 1.0f));
    }

    @Override // com.tappx.ads.Request
    public Response parseNetworkResponse(NetworkRequest2 networkResponse) {
        // Any other status, including other 2xx codes such as 204, yields a TRACK_ERROR.
        if (networkResponse.statusCode != 200) {
            return Response.error(new AdException3(AdException3.ErrorType.TRACK_ERROR));
        }
        return Response.success(null);
    }
}

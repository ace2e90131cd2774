/*
 * Bundles the application context, a request queue and the live AdInfo of the ad in play. track
 * wraps one tracker into a request that is sent and whose answer is dropped.
 */
package com.tappx.ads;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the adapters share: the application context, the request queue that sends their
 * trackers, and the info of the ad in play.
 */
public class AdContext {
    private final Context context;
    private final RequestQueue queue;
    private final AdInfo adInfo;

    public AdContext(Context context, RequestQueue queue, AdInfo adInfo) {
        this.context = context;
        this.queue = queue;
        this.adInfo = adInfo;
    }

    public Context getContext() {
        return context;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void update(AdInfo info) {
        // Copies the other info's lists into this context's own AdInfo, so anyone holding it sees
        // the new URLs; a null info empties them.
        adInfo.update(info);
    }

    /**
     * Sends one tracker; its answer is not read.
     */
    public void track(HttpRequest tracking) {
        // A null tracker, or one without a URL, is skipped silently.
        if (tracking == null || tracking.getUrl() == null || tracking.getUrl().isEmpty()) {
            return;
        }
        queue.add(new TrackingCall(tracking));
    }

    private static final class TrackingCall extends Request {
        private final HttpRequest tracking;

        TrackingCall(HttpRequest tracking) {
            // There is no success listener and the error listener does nothing, so neither a
            // result nor a failure reaches anyone.
            super(null, new NoOpListener());
            this.tracking = tracking;
            // Not cached, so every tracker reaches the network.
            setShouldCache(false);
        }

        @Override
        public String getUrl() {
            return tracking.getUrl();
        }

        @Override
        public HttpMethod getMethod() {
            // Any method other than POST is sent as GET.
            return tracking.getMethod() == HttpRequest.HttpMethod.POST ? HttpMethod.POST : HttpMethod.GET;
        }

        @Override
        public Map getHeaders() {
            return new TreeMap(String.CASE_INSENSITIVE_ORDER);
        }

        @Override
        public byte[] getBody() {
            return tracking.getBody() == null ? null : tracking.getBody().getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public Response parseNetworkResponse(NetworkRequest2 networkResponse) {
            // Succeeds with null whatever the body holds.
            return Response.success(null);
        }
    }
}

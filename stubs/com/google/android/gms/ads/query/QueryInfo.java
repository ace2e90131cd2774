// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeSet;

/**
 * The signals a bidder sends to the auction: made on the device from the format and the request,
 * with no server involved, and handed to the callback on the main thread.
 */
public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Here the query is only the Base64 of the readable key=value text built below, and onFailure
     * is never called; the SDK builds its own signals and can report a failure.
     */
    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        if (context == null || format == null || request == null || callback == null) {
            throw new IllegalArgumentException("Context, format, request and callback cannot be null.");
        }
        StringBuilder signals = new StringBuilder("format=").append(format.name())
                .append("&package=").append(context.getPackageName());
        if (request.getRequestAgent() != null) {
            signals.append("&agent=").append(request.getRequestAgent());
        }
        for (Map.Entry<String, Bundle> extras : request.getNetworkExtras().entrySet()) {
            for (String key : new TreeSet<>(extras.getValue().keySet())) {
                signals.append('&').append(key).append('=').append(extras.getValue().get(key));
            }
        }
        String query = Base64.encodeToString(signals.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new QueryInfo(query)));
    }
}

// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

/**
 * Starts the SDK: there are no mediation adapters here, so the status names the SDK itself, ready,
 * and the listener hears it on the main thread.
 */
public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdapterStatus ready = new AdapterStatus() {
            @Override
            public State getInitializationState() {
                return State.READY;
            }
        };
        Map<String, AdapterStatus> statuses = Collections.singletonMap(MobileAds.class.getName(), ready);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(() -> statuses));
    }

    /**
     * The inspector shows what the ad server answered for this device; no ad server is reachable from
     * here, so it closes at once (on the main thread) with its failed-to-load error (code 1).
     */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdInspectorClosed(
                new AdInspectorError(1, "The ad inspector could not load: the ad server can't be reached")));
    }
}

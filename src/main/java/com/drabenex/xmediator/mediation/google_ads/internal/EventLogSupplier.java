/*
 * Supplies log lines for a native ad adapter's lifecycle events, each passed through the adapter's
 * formatLog. Kinds 0 to 9 pick a fixed message, and any other kind reports expiry with the
 * configured lifetime in seconds; TaskRunnable asks for kind 10 when an ad expires. As a
 * Function0, the text is built only when invoke is called.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import kotlin.jvm.functions.Function0;

public final class EventLogSupplier implements Function0 {
    public final int kind;
    public final GoogleNativeAdapter adapter;

    public EventLogSupplier(GoogleNativeAdapter googleNativeAdapter, int i) {
        this.kind = i;
        this.adapter = googleNativeAdapter;
    }

    @Override
    public final Object invoke() {
        GoogleNativeAdapter googleNativeAdapter = this.adapter;
        switch (this.kind) {
            case 0:
                return googleNativeAdapter.formatLog("Ad Closed");
            case 1:
                return googleNativeAdapter.formatLog("Ad Swipe Gesture Clicked");
            case 2:
                return googleNativeAdapter.formatLog("Clicked");
            case 3:
                return googleNativeAdapter.formatLog("Impression");
            case 4:
                return googleNativeAdapter.formatLog("Ad Loaded");
            case 5:
                return googleNativeAdapter.formatLog("Ad Opened");
            case 6:
                return googleNativeAdapter.formatLog("Render");
            case 7:
                return googleNativeAdapter.formatLog("Native Ad is null");
            case 8:
                return googleNativeAdapter.formatLog("Destroy");
            case 9:
                return googleNativeAdapter.formatLog("Load");
            default: {
                StringBuilder sb = new StringBuilder("DidExpire { time_seconds: ");
                Long expirationTime = googleNativeAdapter.config.expirationTime;
                // defaults to one hour when no expiration time is configured
                long rawDuration = expirationTime != null ? expirationTime : 3_600_000L;
                // Integer division truncates, so the default 3,600,000 ms gives "DidExpire {
                // time_seconds: 3600 }" and a configured 90,500 ms gives 90.
                return googleNativeAdapter.formatLog(sb.append(rawDuration / 1000L).append(" }").toString());
            }
        }
    }
}

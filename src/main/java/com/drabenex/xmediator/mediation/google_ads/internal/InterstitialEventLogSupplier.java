/*
 * Supplies log lines for a GoogleAdManagerNativeAdapter's events, each passed through its
 * formatLog and built only when invoke is called. Its kind numbers differ from EventLogSupplier's:
 * here 0 is Ad Opened and 7 is the expiry line. A kind must therefore be picked against this
 * table.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import kotlin.jvm.functions.Function0;

public final class InterstitialEventLogSupplier implements Function0 {
    public final int kind;
    public final GoogleAdManagerNativeAdapter adapter;

    public InterstitialEventLogSupplier(GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter, int i) {
        this.kind = i;
        this.adapter = googleAdManagerNativeAdapter;
    }

    @Override
    public final Object invoke() {
        GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter = this.adapter;
        switch (this.kind) {
            case 0:
                return googleAdManagerNativeAdapter.formatLog("Ad Opened");
            case 1:
                return googleAdManagerNativeAdapter.formatLog("Clicked");
            case 2:
                return googleAdManagerNativeAdapter.formatLog("Ad Closed");
            case 3:
                return googleAdManagerNativeAdapter.formatLog("Ad Loaded");
            case 4:
                return googleAdManagerNativeAdapter.formatLog("Impression");
            case 5:
                return googleAdManagerNativeAdapter.formatLog("Ad Swipe Gesture Clicked");
            case 6:
                return googleAdManagerNativeAdapter.formatLog("Destroy");
            case 7: {
                // defaults to one hour when no expiration time is configured
                Long expirationTime = googleAdManagerNativeAdapter.config.expirationTime;
                long millis = expirationTime != null ? expirationTime : 3_600_000L;
                // The lifetime is shown in whole seconds by integer division, so the one hour
                // default gives time_seconds: 3600 and a configured 1,999 ms gives 1.
                return googleAdManagerNativeAdapter.formatLog("DidExpire { time_seconds: " + (millis / 1000L) + " }");
            }
            case 8:
                return googleAdManagerNativeAdapter.formatLog("Load");
            case 9:
                return googleAdManagerNativeAdapter.formatLog("Render");
            default:
                // Every kind above 9 lands here, so an out-of-range kind logs "Native Ad is null"
                // rather than failing.
                return googleAdManagerNativeAdapter.formatLog("Native Ad is null");
        }
    }
}

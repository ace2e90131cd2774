/*
 * Builds the loaded log line for an app-open ad on demand by passing the ad's response info to
 * AdEventHelper.loadedMessage; every kind yields the same text.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.jvm.functions.Function0;

public final class AppOpenResponseInfoMessage implements Function0 {
    public final AppOpenAd ad;
    public final int kind;

    public AppOpenResponseInfoMessage(AppOpenAd appOpenAd, int kind) {
        this.kind = kind;
        this.ad = appOpenAd;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The response info is read when the message is evaluated, not when this object is
                // built.
                return AdEventHelper.loadedMessage(this.ad.getResponseInfo());
            default:
                return AdEventHelper.loadedMessage(this.ad.getResponseInfo());
        }
    }
}

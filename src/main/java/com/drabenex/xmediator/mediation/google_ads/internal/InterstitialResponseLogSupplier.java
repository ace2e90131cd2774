/*
 * Supplies log text about an interstitial ad's response info. Kind 1 gives "#onAdLoaded " followed
 * by AdEventHelper's summary, and every other kind gives AdEventHelper's loaded message. The text
 * is returned as it is, without any formatLog prefix, because no adapter is held.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.functions.Function0;

public final class InterstitialResponseLogSupplier implements Function0 {
    public final int kind;
    public final InterstitialAd interstitialAd;

    public InterstitialResponseLogSupplier(InterstitialAd interstitialAd, int i) {
        this.kind = i;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AdEventHelper.loadedMessage(this.interstitialAd.getResponseInfo());
            case 1: {
                ResponseInfo responseInfo = this.interstitialAd.getResponseInfo();
                return "#onAdLoaded " + AdEventHelper.summarizeResponseInfo(responseInfo);
            }
            default:
                return AdEventHelper.loadedMessage(this.interstitialAd.getResponseInfo());
        }
    }
}

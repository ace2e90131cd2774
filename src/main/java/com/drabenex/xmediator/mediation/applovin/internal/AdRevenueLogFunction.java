/*
 * Builds, on demand, an interstitial log line about a loaded ad, combining the adapter's logPrefix
 * with MaxAdFormatter.describeAd output.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class AdRevenueLogFunction implements Function0 {
    public final int caseIndex;
    public final ApplovinInterstitialAd adapter;
    public final MaxAd ad;

    public AdRevenueLogFunction(ApplovinInterstitialAd applovinInterstitialAd, MaxAd maxAd, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = applovinInterstitialAd;
        this.ad = maxAd;
    }

    @Override
    public final Object invoke() {
        // Same index order as AdLoadLogFunction: 0 revenue, 1 invalid ad with adUnitId and
        // waterfall, and any other value a normal load, e.g. 2 gives "<prefix> - Loaded  with
        // bidInfo: <info>".
        Object x = switch (this.caseIndex) {
            case 0 -> this.adapter.logPrefix() + " - onAdRevenuePaid  with bidInfo: " + MaxAdFormatter.describeAd(this.ad);
            case 1 -> this.adapter.logPrefix() + " - onAdLoaded but ad is invalid. AdUnitId " + this.adapter.adUnitId
                    + " - Waterfall " + this.ad.getWaterfall() + " - Ad Info " + MaxAdFormatter.describeAd(this.ad);
            default -> this.adapter.logPrefix() + " - Loaded  with bidInfo: " + MaxAdFormatter.describeAd(this.ad);
        };
        return x;
    }
}

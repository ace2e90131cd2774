/*
 * Builds, on demand, a banner log line about a loaded ad. It combines the adapter's logPrefix with
 * the ad as described by MaxAdFormatter.describeAd.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class AdLoadLogFunction implements Function0 {
    public final int caseIndex;
    public final MaxBannerAd adapter;
    public final MaxAd ad;

    public AdLoadLogFunction(MaxBannerAd maxBannerAd, MaxAd maxAd, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = maxBannerAd;
        this.ad = maxAd;
    }

    @Override
    public final Object invoke() {
        // Order here is 0 revenue, 1 invalid ad, default loaded; AdLoadStateLogFunction uses a
        // different order, so indexes do not carry over between these classes.
        Object x = switch (this.caseIndex) {
            case 0 -> this.adapter.logPrefix() + " - onAdRevenuePaid  with bidInfo: " + MaxAdFormatter.describeAd(this.ad);
            // Only the invalid-ad case also reads the adapter's adUnitId and the ad's waterfall,
            // giving text like "<prefix> - onAdLoaded but ad is invalid. AdUnitId <id> - Waterfall
            // <w> - Ad Info <info>".
            case 1 -> this.adapter.logPrefix() + " - onAdLoaded but ad is invalid. AdUnitId " + this.adapter.adUnitId
                    + " - Waterfall " + this.ad.getWaterfall() + " - Ad Info " + MaxAdFormatter.describeAd(this.ad);
            default -> this.adapter.logPrefix() + " - Loaded  with bidInfo: " + MaxAdFormatter.describeAd(this.ad);
        };
        return x;
    }
}

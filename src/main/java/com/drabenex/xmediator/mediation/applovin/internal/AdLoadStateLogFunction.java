/*
 * Builds, on demand, a rewarded-ad log line about a loaded ad. It combines the wrapper's logPrefix
 * with the ad as described by MaxAdFormatter.describeAd, and, for an invalid ad, also the ad unit
 * id and waterfall.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class AdLoadStateLogFunction implements Function0 {
    public final int caseIndex;
    public final RewardedAdWrapper adapter;
    public final MaxAd ad;

    public AdLoadStateLogFunction(RewardedAdWrapper rewardedAdWrapper, MaxAd maxAd, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = rewardedAdWrapper;
        this.ad = maxAd;
    }

    @Override
    public final Object invoke() {
        // 0 is a normal load and 1 paid revenue; every other index gives the invalid-ad text.
        // AdLoadLogFunction puts invalid at 1, so a given index means different things in the two
        // classes.
        Object x = switch (this.caseIndex) {
            case 0 -> {
                RewardedAdWrapperCompanion companion = RewardedAdWrapper.Companion;
                yield this.adapter.logPrefix() + " - Loaded  with bidInfo: " + MaxAdFormatter.describeAd(this.ad);
            }
            case 1 -> {
                RewardedAdWrapperCompanion companion = RewardedAdWrapper.Companion;
                yield this.adapter.logPrefix() + " - onAdRevenuePaid  with bidInfo: " + MaxAdFormatter.describeAd(this.ad);
            }
            default -> {
                RewardedAdWrapperCompanion companion = RewardedAdWrapper.Companion;
                // Unlike the banner and interstitial forms, this text reads "Loaded but ad is
                // invalid" without the word onAdLoaded.
                yield this.adapter.logPrefix() + " - Loaded but ad is invalid. AdUnitId " + this.adapter.adUnitId
                        + " - Waterfall " + this.ad.getWaterfall() + " - Ad Info " + MaxAdFormatter.describeAd(this.ad);
            }
        };
        return x;
    }
}

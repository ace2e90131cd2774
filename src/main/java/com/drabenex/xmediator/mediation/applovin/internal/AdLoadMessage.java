/*
 * Defers building log text about a MAX ad loaded for an app-open adapter until invoke() runs. Each
 * branch starts with owner.describe() and ends with MaxAdUtilsKt.toDebugString of the ad: code 0
 * reports an invalid loaded ad with its ad unit id and waterfall, 1 a successful load, and any
 * other code paid revenue.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class AdLoadMessage implements Function0 {
    public final int eventType;
    public final AppOpenAdapter2 owner;
    public final MaxAd ad;

    public AdLoadMessage(AppOpenAdapter2 appOpenAdapter2, MaxAd maxAd, int i) {
        this.eventType = i;
        this.owner = appOpenAdapter2;
        this.ad = maxAd;
    }

    @Override
    public final Object invoke() {
        switch (this.eventType) {
            case 0:
                AppOpenAdapter2 appOpenAdapter2 = this.owner;
                String describe = appOpenAdapter2.describe();
                String adUnitId = appOpenAdapter2.adUnitId;
                MaxAd maxAd = this.ad;
                // getWaterfall() is called on the ad directly, so this branch needs a non-null ad.
                return describe + " - onAdLoaded but ad is invalid. AdUnitId " + adUnitId + " - Waterfall " + maxAd.getWaterfall() + " - Ad Info " + MaxAdUtilsKt.toDebugString(maxAd);
            case 1:
                return this.owner.describe() + " - Loaded  with bidInfo: " + MaxAdUtilsKt.toDebugString(this.ad);
            default:
                return this.owner.describe() + " - onAdRevenuePaid  with bidInfo: " + MaxAdUtilsKt.toDebugString(this.ad);
        }
    }
}

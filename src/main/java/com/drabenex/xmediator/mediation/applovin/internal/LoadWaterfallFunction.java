/*
 * Builds, on demand, a log line with the waterfall of a stored MaxAd.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class LoadWaterfallFunction implements Function0 {
    public final int caseIndex;
    public final MaxAd ad;

    public LoadWaterfallFunction(MaxAd maxAd, int caseIndex) {
        this.caseIndex = caseIndex;
        this.ad = maxAd;
    }

    @Override
    public final Object invoke() {
        // All four cases give the same "Load: " plus waterfall text, so caseIndex never changes
        // the result.
        Object x = switch (this.caseIndex) {
            case 0 -> "Load: " + this.ad.getWaterfall();
            case 1 -> "Load: " + this.ad.getWaterfall();
            case 2 -> "Load: " + this.ad.getWaterfall();
            default -> "Load: " + this.ad.getWaterfall();
        };
        return x;
    }
}

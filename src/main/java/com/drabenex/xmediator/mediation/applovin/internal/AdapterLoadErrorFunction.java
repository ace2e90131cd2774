/*
 * Builds, on demand, a banner failure log line from the adapter's logPrefix and the error as
 * described by MaxAdFormatter.describeError.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class AdapterLoadErrorFunction implements Function0 {
    public final int caseIndex;
    public final MaxBannerAd adapter;
    public final MaxError error;

    public AdapterLoadErrorFunction(MaxBannerAd maxBannerAd, MaxError maxError, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = maxBannerAd;
        this.error = maxError;
    }

    @Override
    public final Object invoke() {
        // 0 gives the load-failure text; every other index gives the display-failure text.
        Object x = switch (this.caseIndex) {
            case 0 -> this.adapter.logPrefix() + " onAdLoadFailed with error: " + MaxAdFormatter.describeError(this.error);
            default -> this.adapter.logPrefix() + " onAdDisplayFailed with error: " + MaxAdFormatter.describeError(this.error);
        };
        return x;
    }
}

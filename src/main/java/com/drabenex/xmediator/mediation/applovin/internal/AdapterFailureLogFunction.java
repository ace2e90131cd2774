/*
 * Builds, on demand, an interstitial failure log line from the adapter's logPrefix and the error
 * as described by MaxAdFormatter.describeError.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class AdapterFailureLogFunction implements Function0 {
    public final int caseIndex;
    public final ApplovinInterstitialAd adapter;
    public final MaxError error;

    public AdapterFailureLogFunction(ApplovinInterstitialAd applovinInterstitialAd, MaxError maxError, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = applovinInterstitialAd;
        this.error = maxError;
    }

    @Override
    public final Object invoke() {
        // Only index 0 means a load failure; 1, 5 or -1 all produce the display-failure text.
        Object x = switch (this.caseIndex) {
            case 0 -> this.adapter.logPrefix() + " onAdLoadFailed with error: " + MaxAdFormatter.describeError(this.error);
            default -> this.adapter.logPrefix() + " onAdDisplayFailed with error: " + MaxAdFormatter.describeError(this.error);
        };
        return x;
    }
}

/*
 * Builds one of four interstitial-ad event log lines on demand, each starting with the adapter's
 * logPrefix.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AdEventLogFunction implements Function0 {
    public final int caseIndex;
    public final ApplovinInterstitialAd adapter;

    public AdEventLogFunction(ApplovinInterstitialAd applovinInterstitialAd, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = applovinInterstitialAd;
    }

    @Override
    public final Object invoke() {
        // 0 gives the auto-retry notice, 1 a click, 2 a display; 3 and any other value give
        // "onAdHidden".
        Object x = switch (this.caseIndex) {
            case 0 -> this.adapter.logPrefix() + " - Disabling auto retry";
            case 1 -> this.adapter.logPrefix() + " onAdClicked";
            case 2 -> this.adapter.logPrefix() + " onAdDisplayed";
            default -> this.adapter.logPrefix() + " onAdHidden";
        };
        return x;
    }
}

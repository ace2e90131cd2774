/*
 * Builds one of six banner log lines on demand, each the adapter's logPrefix followed by a fixed
 * label for auto-refresh, retry or user interaction.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AutoRefreshLogFunction implements Function0 {
    public final int caseIndex;
    public final MaxBannerAd adapter;

    public AutoRefreshLogFunction(MaxBannerAd maxBannerAd, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = maxBannerAd;
    }

    @Override
    public final Object invoke() {
        // 0 start and 1 stop autorefresh, 2 disable retry, 3 clicked, 4 expanded; 5 and any other
        // value give "onAdCollapsed".
        Object x = switch (this.caseIndex) {
            case 0 -> this.adapter.logPrefix() + " - start autorefresh";
            case 1 -> this.adapter.logPrefix() + " - stop autorefresh";
            case 2 -> this.adapter.logPrefix() + " - disable auto retry";
            case 3 -> this.adapter.logPrefix() + " onAdClicked";
            case 4 -> this.adapter.logPrefix() + " onAdExpanded";
            default -> this.adapter.logPrefix() + " onAdCollapsed";
        };
        return x;
    }
}

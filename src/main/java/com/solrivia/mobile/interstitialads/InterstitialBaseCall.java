/*
 * Exposes six no-argument operations on one InterstitialAdBase as Function0 values, so show
 * reporting, state checks and factory calls can be handed off and run later.
 */
package com.solrivia.mobile.interstitialads;

import kotlin.jvm.functions.Function0;

public final class InterstitialBaseCall implements Function0 {
    public final InterstitialAdBase base;
    public final int kind;

    public InterstitialBaseCall(InterstitialAdBase base, int kind) {
        this.kind = kind;
        this.base = base;
    }

    @Override
    public Object invoke() {
        // Cases 0 and 1 report show start and show finish through InterstitialAdBase$show$2, and
        // cases 2 to 4 query or build from the base. Every other value, including 5, falls to
        // createSplitBidFlow. The static call's result is returned as is.
        switch (kind) {
            case 1:
                return InterstitialAdBase$show$2.reportShowFinished(base);
            case 2:
                return InterstitialAdBase.isBaseDestroyed(base);
            case 3:
                return InterstitialAdBase.showingErrorMessage(base);
            case 4:
                return InterstitialAdBase.createAdService(base);
            default:
                return InterstitialAdBase.createSplitBidFlow(base);
            case 0:
                return InterstitialAdBase$show$2.reportShowStarted(base);
        }
    }
}

/*
 * Supplies, on invoke(), a fixed log string for a Pangle client-side bidding banner adapter:
 * "Banner: onLoad" for kind 0 and "Banner: onAdLoaded" for any other kind.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder;

import kotlin.jvm.functions.Function0;

public final class PangleBannerBidderEventLog implements Function0 {
    public final int kind;
    public final PangleBannerC2SAdapter adapter;

    public PangleBannerBidderEventLog(PangleBannerC2SAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        PangleBannerC2SAdapter adapter = this.adapter;
        switch (this.kind) {
            case 0:
                {
                    int defaultIndex = PangleBannerC2SAdapter.defaultIndex;
                    // getClass() dereferences the adapter, so a null adapter makes invoke() throw
                    // NullPointerException instead of returning the text.
                    adapter.getClass();
                    return "Banner: onLoad";
                }
            default:
                {
                    adapter.getClass();
                    return "Banner: onAdLoaded";
                }
        }
    }
}

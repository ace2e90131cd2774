/*
 * Returns, on invoke(), one of six fixed "Banner:" event strings for a Pangle mediation banner
 * adapter. Kinds 0 to 4 each pick their own string, and every other value gives onAdLoaded.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation;

import kotlin.jvm.functions.Function0;

public final class PangleBannerAdapterEventLog implements Function0 {
    public final int kind;
    public final PangleBannerAdapter adapter;

    public PangleBannerAdapterEventLog(PangleBannerAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Every branch calls getClass() on adapter first, so a null adapter throws
                // NullPointerException for any kind. Apart from that, the adapter does not affect
                // the text.
                this.adapter.getClass();
                return "Banner: onDestroy";
            case 1:
                this.adapter.getClass();
                return "Banner: onLoad";
            case 2:
                this.adapter.getClass();
                return "Banner: onAdDismissed";
            case 3:
                this.adapter.getClass();
                return "Banner: onAdShowed";
            case 4:
                this.adapter.getClass();
                return "Banner: onAdClicked";
            default:
                this.adapter.getClass();
                return "Banner: onAdLoaded";
        }
    }
}

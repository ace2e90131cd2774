/*
 * Produces log lines for the Facebook banner adapter, each ending with the placement id read from
 * the adapter's params at the moment invoke runs.
 */
package com.drabenex.xmediator.mediation.facebook;

import kotlin.jvm.functions.Function0;

public final class BannerLogMessages implements Function0 {
    public final int $id;
    /**
     * Held by reference, so the placement id is read on each invoke rather than captured at
     * construction.
     */
    public final FacebookBannerAdapter adapter;

    public BannerLogMessages(FacebookBannerAdapter adapter, int i) {
        this.$id = i;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return "Banner call load placement " + adapter.params.getPlacementId();
            case 1:
                return "Banner call destroy placement " + adapter.params.getPlacementId();
            case 2:
                return "Banner onAdClicked placement " + adapter.params.getPlacementId();
            case 3:
                return "Banner onLoggingImpression placement " + adapter.params.getPlacementId();
            // Ids other than 0 to 3 all map to the onAdLoaded message, for example id 4 or id 99.
            default:
                return "Banner onAdLoaded placement " + adapter.params.getPlacementId();
        }
    }
}

/*
 * Produces load or destroy log lines for the Fyber banner adapter, each with the spot id from the
 * adapter's params.
 */
package com.drabenex.xmediator.mediation.fyber;

import kotlin.jvm.functions.Function0;

public final class FyberBannerLogMessages implements Function0 {
    public final int $id;
    public final FyberBannerAdapter adapter;

    public FyberBannerLogMessages(FyberBannerAdapter fyberBannerAdapter, int i) {
        this.$id = i;
        this.adapter = fyberBannerAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return "call onLoad: spotId -> " + this.adapter.params.spotId;
            // Id 0 logs a load; every other id logs a destroy.
            default:
                return "call onDestroy: spotId -> " + this.adapter.params.spotId;
        }
    }
}

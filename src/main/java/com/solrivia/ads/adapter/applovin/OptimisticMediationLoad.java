/*
 * Static gates that a load calls once at bid success and once at creative load, passing the same
 * optimistic flag and the same callback; for any flag value exactly one gate runs the callback.
 */
package com.solrivia.ads.adapter.applovin;

import androidx.annotation.Nullable;

/**
 * Decides which stage of a load tells mediation that the ad is loaded. With the optimistic flag
 * on, the loaded event goes out as soon as the bid succeeds; with it off, only once the creative
 * has loaded. Each load delivers from exactly one of the two stages.
 */
final class OptimisticMediationLoad {

    private OptimisticMediationLoad() {
    }

    /**
     * A remote flag is on when its value is "true" (any case) or "1"; a missing value is off.
     */
    static boolean isFlagEnabled(@Nullable String value) {
        // Surrounding spaces are trimmed first, so " TRUE " and "1" are on, while "yes", "0" and
        // an empty string are off.
        return value != null && ("true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim()));
    }

    /**
     * If a load passes different flag values to the two gates, the callback could run twice or
     * never.
     */
    static void onBidSuccess(boolean optimisticLoad, Runnable deliverLoaded) {
        if (optimisticLoad) {
            deliverLoaded.run();
        }
    }

    static void onCreativeLoaded(boolean optimisticLoad, Runnable deliverLoaded) {
        if (!optimisticLoad) {
            deliverLoaded.run();
        }
    }
}

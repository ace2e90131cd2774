/*
 * Builds a per-format report of how many ads each provider cache holds. collectStats fills an
 * insertion-ordered map keyed by each format's string form, in a fixed format order, and wraps it
 * in an AdRepositoryReport inside a SessionScope. The adaptive banner format is counted only when
 * its global toggle is on.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public final class CacheStatsProvider {
    @NotNull
    public final ProviderCache statsSource;

    public CacheStatsProvider(@NotNull ProviderCache statsSource) {
        statsSource.getClass();
        this.statsSource = statsSource;
    }

    /**
     * Formats whose cache size is zero or below are left out rather than stored as zero. For
     * example, size 2 adds CacheStats(2) under the format's name, while size 0 adds nothing.
     */
    public final void addAdCount(LinkedHashMap collector, AdFormat adFormat) {
        int count = this.statsSource.getProvider(adFormat).size();
        Number positiveCount = count;
        if (count <= 0) {
            positiveCount = null;
        }
        if (positiveCount != null) {
            int adCount = positiveCount.intValue();
            collector.put(adFormat.toString(), new CacheStats(adCount));
        }
    }

    @NotNull
    public final SessionScope collectStats() {
        // LinkedHashMap keeps the order of the calls below, so the report lists formats in that
        // order.
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        addAdCount(linkedHashMap, AdFormat.interstitial);
        addAdCount(linkedHashMap, AdFormat.rewarded);
        addAdCount(linkedHashMap, AdFormat.bannerPhone);
        addAdCount(linkedHashMap, AdFormat.bannerTablet);
        addAdCount(linkedHashMap, AdFormat.bannerMrec);
        addAdCount(linkedHashMap, AdFormat.appOpen);
        addAdCount(linkedHashMap, AdFormat.nativeCompact);
        addAdCount(linkedHashMap, AdFormat.nativeStandard);
        if (XMediatorToggles.INSTANCE.getAdaptiveBannerEnabled()) {
            addAdCount(linkedHashMap, AdFormat.bannerAdaptive);
        }

        return new SessionScope(new AdRepositoryReport(linkedHashMap));
    }
}

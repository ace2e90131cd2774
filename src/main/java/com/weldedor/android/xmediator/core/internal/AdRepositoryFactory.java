/*
 * Hands out one TrackingDataSource per ad format. On the first request for a format it builds an
 * AdRepositoryFiller from that format's provider and the filler settings, and later requests reuse
 * it. The map is static, so every factory instance shares the same entries, and a later factory's
 * settings never reach a format that is already stored.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class AdRepositoryFactory {
    /**
     * Keyed by AdFormat.toString(), so two formats with the same string form share one entry.
     */
    @NotNull
    public static final ConcurrentHashMap<String, TrackingDataSource> cache = new ConcurrentHashMap<>();

    @NotNull
    public final LazyDependencies dependencies;

    @NotNull
    public final FillerConfig fillerConfig;

    @NotNull
    public final ProviderCache providerCache;

    public AdRepositoryFactory(@NotNull LazyDependencies dependencies, @NotNull ProviderCache providerCache, @NotNull FillerConfig fillerConfig) {
        this.dependencies = dependencies;
        this.providerCache = providerCache;
        this.fillerConfig = fillerConfig;
    }

    @NotNull
    public final TrackingDataSource getOrCreate(@NotNull AdFormat adFormat) {
        ConcurrentHashMap<String, TrackingDataSource> concurrentHashMap = cache;
        TrackingDataSource trackingDataSource = concurrentHashMap.get(adFormat.toString());
        // On a hit the stored filler is returned as is, without consulting the provider cache or
        // the config.
        if (trackingDataSource != null) {
            XMediatorLogger.INSTANCE.debug_brL6HTI(AdRepoLog.AD_REPO_CATEGORY, new DispatchingThunk(7, adFormat, trackingDataSource));
            return trackingDataSource;
        }
        PromiseInstanceStore provider = this.providerCache.getProvider(adFormat);
        FillerConfig config = this.fillerConfig;
        // Timing and auto-reload values are read from fillerConfig once, at creation; the same
        // provider instance goes to the request pair and to the filler.
        AdPlacementResolver placementResolver = new AdPlacementResolver(config.restoreTTLMillis, config.expirationTTLMillis, adFormat, config.autoReloadEnabled, config.autoReloadLimit);
        RequestPair requestPair = new RequestPair(provider, adFormat);
        AdRepositoryFiller filler = new AdRepositoryFiller(adFormat, placementResolver, requestPair, this.dependencies, provider);
        XMediatorLogger.INSTANCE.debug_brL6HTI(AdRepoLog.AD_REPO_CATEGORY, new DispatchingThunk(8, adFormat, filler));
        // Stored under the same string key the lookup uses, so the next call for this format takes
        // the cached branch.
        concurrentHashMap.put(adFormat.toString(), filler);
        return filler;
    }

    /**
     * The hash code in both messages tells separate filler instances apart in the log.
     */
    public static final String createdMessage(AdFormat adFormat, AdRepositoryFiller adRepositoryFiller) {
        return "Create new  " + "AdRepositoryFillerService" + " for " + adFormat + " " + adRepositoryFiller.hashCode();
    }

    public static final String cachedMessage(AdFormat adFormat, TrackingDataSource trackingDataSource) {
        return "Returning cached " + "AdRepositoryFillerService" + " for " + adFormat + " " + trackingDataSource.hashCode();
    }
}

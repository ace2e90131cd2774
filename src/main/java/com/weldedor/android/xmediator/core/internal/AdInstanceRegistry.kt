/*
 * Builds one ad repository per ad format and keeps it in a map, so later calls for the same format
 * return the stored object. When the adapter source yields a config for the format, the result is
 * an IafFullscreenAdRepository wired with a promise store and tracking source for the requested
 * format and for each other format named in the config's sequences. Otherwise the result is a
 * DefaultAdRepository for that format alone.
 */
package com.weldedor.android.xmediator.core.internal

import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

internal class AdInstanceRegistry(
    private val sessionStore: SessionStore,
    private val configProvider: PromiseProvider,
    private val instanceStore: InstanceStore,
    private val adapterSource: AdAdapterSource,
    private val analyticsSink: AnalyticsSink,
) {
    /**
     * Keyed by adFormat.toString(), so two formats with the same string form share one entry.
     */
    private val cache = ConcurrentHashMap<String, AdRepository>()

    fun getOrCreate(adFormat: AdFormat): AdRepository {
        cache[adFormat.toString()]?.let { return it }
        val adaptersConfig = adapterSource.fetch(adFormat)
        if (adaptersConfig != null) {
            val promiseStore = configProvider.getProvider(adFormat)
            val trackingDataSource = instanceStore.forFormat(adFormat)
            // Every format appearing in any config sequence, minus the requested one, with
            // duplicates removed and first-seen order kept.
            val otherFormats = adaptersConfig
                .flatMap { it.sequence }
                .filterNot { it == adFormat }
                .distinct()
            val promiseProviders = LinkedHashMap<AdFormat, PromiseStore>()
            val trackingDataSources = LinkedHashMap<AdFormat, TrackingDataSource>()
            for (otherFormat in otherFormats) {
                promiseProviders[otherFormat] = configProvider.getProvider(otherFormat)
                trackingDataSources[otherFormat] = instanceStore.forFormat(otherFormat)
            }
            // Added after the loop, so the requested format comes last in both maps' iteration
            // order; for sequences [A, B, C] requested as B, the order is A, C, B.
            promiseProviders[adFormat] = promiseStore
            trackingDataSources[adFormat] = trackingDataSource

            val repository = IafFullscreenAdRepository(
                adFormat = adFormat,
                trackingDataSource = trackingDataSource,
                promiseProviders = promiseProviders,
                trackingDataSourceProviders = trackingDataSources,
                adapterConfig = adaptersConfig,
                sessionStore = sessionStore,
                idGenerator = UuidGenerator(),
                analyticsSink = analyticsSink,
            )
            cache[adFormat.toString()] = repository
            return repository
        }
        // If we don't have an iaf config for this format, we create a
        // regular ad repository.
        val promiseStore = configProvider.getProvider(adFormat)
        val repository = DefaultAdRepository(
            sessionStore = sessionStore,
            promiseProvider = promiseStore,
            trackingDataSource = instanceStore.forFormat(adFormat),
            promiseFactory = PromiseFactory(promiseStore, adFormat),
            adFormat = adFormat,
        )
        cache[adFormat.toString()] = repository
        return repository
    }
}

package com.weldedor.android.xmediator.core.internal

import kotlin.reflect.KClass

internal class ProviderRegistry : AutoCloseable {

    /**
     * Close all providers
     */
    override fun close() {
        // Closes the current providers list, not defaultProviders, which is empty until something
        // assigns it.
        providers.forEach { it.close() }
    }

    companion object {
        /**
         * Default providers
         */
        val defaultProviders: List<MemoryStatsSource> = buildList {
            add(DelegatingStore())
            add(MemoryInfoProvider())
            add(DeviceInfoProvider())
            add(DeviceInfoProvider3())
            add(CarrierInfoProvider())
            add(LifecycleAttributesProvider())
            add(WebViewInfoProvider())
        }
        /**
         * The values the start registers itself (the advertising id), collected after the default providers.
         */
        val defaultInstance = PriorityMetricsRegistry()
        /**
         * Starts empty, so collectFrom returns an empty map until providers is assigned.
         */
        var providers: List<MemoryStatsSource> = emptyList()

        /**
         * Retrieve a map of all properties from the data sources in [providerScope] at a given [level]
         *
         * @param providerScope the classes to gather info from
         * @param level the given [MemoryLevel]
         */
        fun collectFrom(
            providerScope: List<KClass<*>>,
            level: MemoryLevel
        ): LinkedHashMap<String, Any?> = LinkedHashMap<String, Any?>().apply {
            // Later providers overwrite earlier ones on duplicate keys, so list order decides
            // which value wins.
            providers.filter { isEnabled(providerScope, it) }.forEach { provider ->
                putAll(provider.collectProperties(level))
            }
        }

        /**
         * Whether the class of [provider] is part of [providerScope]
         */
        fun isEnabled(
            providerScope: List<KClass<*>>,
            provider: MemoryStatsSource
        ): Boolean =
            providerScope.contains(provider::class)
    }
}

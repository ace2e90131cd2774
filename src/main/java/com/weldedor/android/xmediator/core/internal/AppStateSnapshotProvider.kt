package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles

/**
 * Collects an [AppStatus] snapshot from the registered analytics providers, the configured
 * networks and, optionally, the last application exit reason.
 */
internal class AppStateSnapshotProvider(
    private val networkConfig: SessionCallbacks,
    private val exitReasonProvider: AdTypeResolver?,
) : AppStateProvider {

    /**
     * Retrieves an app-state snapshot including memory, lifecycle, networks and exit reason.
     *
     * Exit-reason lookup is gated by [XMediatorToggles.isApplicationExitTrackingEnabled]; the
     * crash / user / system toggles choose which kind of exit reason is requested.
     *
     * @return an [AppStatus] populated from the collected analytics properties.
     */
    override fun get(): AppStatus {
        val networkState: List<String>? = networkConfig.getNetworks()
        // Memory values are read through getNullable, so a provider that did not report a key
        // leaves that field null.
        val analyticsProperties = ProviderRegistry.collectFrom(
            providerScope = listOf(
                MemoryInfoProvider::class,
                LifecycleAttributesProvider::class,
                PriorityMetricsRegistry::class,
                WebViewInfoProvider::class,
            ),
            level = MemoryLevel.UNSET,
        )
        // A missing visibility key yields an empty string rather than null; the cast fails if the
        // stored value is not a String.
        val appVisibility: String = (if (analyticsProperties.containsKey(AnalyticsKey.LIFECYCLE_APP_VISIBILITY.toString())
            ) {
                analyticsProperties.get(AnalyticsKey.LIFECYCLE_APP_VISIBILITY.toString())
            } else {
                ""
            }) as String
        return AppStatus(
            visibility = appVisibility,
            readyPartners = networkState?.takeIf { it.isNotEmpty() },
            memoryAppUsage = (analyticsProperties.getNullable(AnalyticsKey.MEMORY_APP_USAGE) as Number?)?.toInt(),
            memoryAppFree = analyticsProperties.getNullable(AnalyticsKey.MEMORY_APP_FREE_PERCENTAGE) as Int?,
            memoryAppThreshold = (analyticsProperties.getNullable(AnalyticsKey.MEMORY_APP_MAX) as Number?)?.toInt(),
            lastExitReason = if (XMediatorToggles.isApplicationExitTrackingEnabled) {
                // Only the first enabled scope is used, checked in the order crash, user, system;
                // with none enabled the default scope is requested.
                exitReasonProvider?.resolve(
                    when {
                        XMediatorToggles.isApplicationExitTrackingCrashReasonsEnabled -> ExitReasonSets.crashReasons
                        XMediatorToggles.isApplicationExitTrackingUserExitReasonsEnabled -> ExitReasonSets.userReasons
                        XMediatorToggles.isApplicationExitTrackingSystemExitReasonsEnabled -> ExitReasonSets.systemReasons
                        else -> null
                    }
                )?.exitReason?.name
            } else {
                null
            },
        )
    }

    /**
     * Returns null for absent keys instead of throwing, so missing metrics map to null fields.
     */
    private val MutableMap<String, Any?>.getNullable
        get() = { key: AnalyticsKey -> if (this.containsKey(key.toString())) this[key.toString()] else null }
}

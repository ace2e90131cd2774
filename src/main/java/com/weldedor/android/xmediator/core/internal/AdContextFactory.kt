/*
 * Builds a PurchaseRequestData for a reported purchase by combining it with the waterfall
 * registry's version and network list, the test-mode flags resolved from the registry's init
 * settings, and values taken from the five injected providers.
 */
package com.weldedor.android.xmediator.core.internal

internal class AdContextFactory(
    private val configProvider: AppDetails,
    private val identityProvider: ConsentProvider,
    private val sessionProvider: UserPropertiesHolder,
    private val deviceProvider: GlobalStatService,
    private val userPropertiesProvider: EnrichedConsentProvider
) {

    /**
     * Suspends while the providers are queried; arguments are evaluated in order, so execute()
     * runs before load() and create(), and the network list is read last.
     */
    suspend fun buildContext(purchase: ReportedPurchase): PurchaseRequestData {
        val version = WaterfallConfigRegistry.INSTANCE.version
        val testMode = TestModeResolver.resolve(WaterfallConfigRegistry.initSettings)
        return PurchaseRequestData(
            purchase,
            version,
            testMode.testMode,
            testMode.verboseLogging,
            configProvider,
            identityProvider.execute(),
            sessionProvider.userProperties,
            userPropertiesProvider.load(),
            deviceProvider.create(GlobalStatsReport.Trigger.SDK_EVENT),
            WaterfallConfigRegistry.networkList
        )
    }
}

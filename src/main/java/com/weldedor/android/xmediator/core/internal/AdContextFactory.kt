package com.weldedor.android.xmediator.core.internal

internal class AdContextFactory(
    private val configProvider: AppDetails,
    private val identityProvider: SuspendTask<DeviceIdentity>,
    private val sessionProvider: UserPropertiesHolder,
    private val deviceProvider: GlobalStatService,
    private val userPropertiesProvider: DefaultConsentStateProvider
) {

    /**
     * Collects the registry version, test and restored flags, app settings, device identity, user
     * properties, consent state, an SDK_EVENT stats snapshot and the network list into one
     * purchase report.
     */
    suspend fun buildContext(purchase: ReportedPurchase): PurchaseRequestData {
        val version = WaterfallConfigRegistry.version
        // resolve() yields both the isRestored and isTest flags.
        val testMode = WaterfallConfigRegistry.initSettings.resolve()
        return PurchaseRequestData(
            purchase = purchase,
            version = version,
            restored = testMode.isRestored,
            test = testMode.isTest,
            appSettings = configProvider,
            identity = identityProvider.execute(),
            userProperties = sessionProvider.userProperties,
            consentState = userPropertiesProvider.load(),
            globalStats = deviceProvider.create(GlobalStatsReport.Kind.SDK_EVENT),
            networkList = WaterfallConfigRegistry.networkList
        )
    }
}

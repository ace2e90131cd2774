/*
 * Builds an SdkInitRequest from the initialization input, sends it through SettingsApi and
 * converts the reply with toConfiguration. load wraps this call in withRetry with a count of 3 and
 * logs the attempt number and stack trace of each failure.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Fetches the SDK settings, retrying failed requests.
 */
internal class SettingsFetcher(private val source: SettingsApi) : StatsLoader {

    override suspend fun load(context: InitializationInput) = withRetry(3, onException = { it, error ->
        XMediatorLogger.error(LogTags.SDK_CORE) {
            "Attempt #${it + 1} failed. Error fetching settings: ${
                error.stackTraceToString()
            }"
        }
    }) { requestSettings(context) }

    /**
     * Blank user ids are sent as null. The install time is integer-divided by 1000, so 1999
     * becomes 1. Purchase count, spend and currency are null when there is no purchase summary.
     */
    private suspend fun requestSettings(context: InitializationInput): Settings2 = source.requestSettings(
        SdkInitRequest(
            app = context.appDetails.run { AppInfo(appKey, bundleId, appVersion) },
            sdk = context.appDetails.run { SdkInfo(clientVersion, adapterVersions) },
            test = context.test,
            verbose = context.verbose,
            device = DeviceDTO.fromDeviceInfo(context.device),
            userProperties = UserPropertiesDto(
                appUserId = context.userProperties.userId?.takeIf { it.isNotBlank() },
                installDate = context.userProperties.installDate?.time?.div(1000),
                iapCount = context.userProperties.purchaseSummary?.numberOfPurchases,
                iapSpend = context.userProperties.purchaseSummary?.totalAmountSpent,
                iapCurrency = context.userProperties.purchaseSummary?.currencyCode,
                customProperties = context.userProperties.customProperties.all
            )
        )
    ).toConfiguration()
}

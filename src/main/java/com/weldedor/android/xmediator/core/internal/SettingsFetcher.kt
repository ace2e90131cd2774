package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Fetches the SDK settings, retrying failed requests.
 */
internal class SettingsFetcher(private val source: SettingsApi) : StatsLoader {

    /**
     * Up to 3 attempts; each failure is logged with its 1-based attempt number.
     */
    override suspend fun load(context: InitializationInput) = withRetry(3, onException = { it, error ->
        XMediatorLogger.error(LogTags.SDK_CORE) {
            "Attempt #${it + 1} failed. Error fetching settings: ${
                exceptionAsString(error)
            }"
        }
    }) { requestSettings(context) }

    private suspend fun requestSettings(context: InitializationInput): AdConfiguration = source.requestSettings(
        SdkInitRequest(
            app = StatsParamsMapper.map(context.environment),
            sdk = SdkInfoMapper.map(context.environment),
            test = context.test,
            verbose = context.verbose,
            device = DeviceDTO.fromDeviceInfo(context.device),
            user = UserPropertiesDto(
                userId = context.userProperties.userId?.takeIf { it.isNotBlank() },
                joinedAtSeconds = context.userProperties.installDate?.time?.div(1000),
                totalPurchases = context.userProperties.purchaseSummary?.numberOfPurchases,
                totalSpend = context.userProperties.purchaseSummary?.totalAmountSpent,
                currency = context.userProperties.purchaseSummary?.currencyCode,
                customProperties = context.userProperties.customProperties.getAll()
            )
        )
    ).toConfiguration()
}

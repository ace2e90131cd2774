/*
 * Builds the JSON body of an initialization request from one PurchaseRequestData. The companion's
 * invoke copies fields from that holder into nested DTOs. Gson writes them under the
 * SerializedName keys, since the properties are private and the class does nothing else with them.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName
import kotlin.time.DurationUnit

class InitRequest2 internal constructor(
    @SerializedName("purchase")
    private val purchase: PurchaseEvent2,
    @SerializedName("session_id")
    private val sessionId: String,
    @SerializedName("app")
    private val app: AppInfo,
    @SerializedName("sdk")
    private val sdk: SdkInfo,
    @SerializedName("test")
    private val test: Boolean,
    @SerializedName("verbose")
    private val verbose: Boolean,
    @SerializedName("device")
    private val device: DeviceDTO?,
    @SerializedName("consent")
    private val consent: ConsentPayload,
    @SerializedName("user_properties")
    private val userProperties: UserPropertiesDto,
    @SerializedName("lts")
    private val lts: SessionStatsDto?,
    @SerializedName("ab_tests")
    private val abTests: List<InterstitialLogMessage>?,
) {
    companion object Factory {
        /**
         * Because of the operator invoke, InitRequest2(holder) calls this factory instead of the
         * constructor. Each field is taken from a fixed property of the holder.
         */
        operator fun invoke(drHolder: PurchaseRequestData) = InitRequest2(
            purchase = drHolder.purchase.run {
                PurchaseEvent2(
                    id = id,
                    sessionId = sessionId,
                    eventTimestamp = date / 1_000,
                    amount = amount,
                    currency = currency,
                    sku = sku,
                    name = name,
                )
            },
            sessionId = drHolder.productId,
            app = StatsParamsMapper.map(drHolder.deviceInfo),
            sdk = drHolder.deviceInfo.run { SdkInfo(clientVersion, adapterVersions) },
            test = drHolder.isSubscription,
            verbose = drHolder.isRestored,
            device = DeviceDTO.fromDeviceInfo(drHolder.appInfo),
            consent = ConsentPayload.create(drHolder.segmentation),
            userProperties = drHolder.userProperties.run {
                UserPropertiesDto(
                    appUserId = userId?.takeIf { it.isNotBlank() },
                    installDate = installDate?.time?.let { it / 1_000 },
                    iapCount = purchaseSummary?.numberOfPurchases,
                    iapSpend = purchaseSummary?.totalAmountSpent,
                    iapCurrency = purchaseSummary?.currencyCode,
                    customProperties = customProperties.all,
                )
            },
            lts = drHolder.consent.lifetime.run {
                SessionStatsDto(
                    timeSinceFirstActivity.toLong(DurationUnit.SECONDS),
                    timeSinceLastActivity.toLong(DurationUnit.SECONDS),
                    sessionCount,
                    firstEcpms?.mapKeys { it.key.value },
                )
            },
            abTests = drHolder.items?.map {
                InterstitialLogMessage(
                    id = it.testId,
                    type = it.type,
                    name = it.name,
                    group = it.group,
                )
            }
        )
    }
}

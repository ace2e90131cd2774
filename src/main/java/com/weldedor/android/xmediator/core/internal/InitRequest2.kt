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
    private val consent: ConsentInformation2,
    @SerializedName("user_properties")
    private val userProperties: UserPropertiesDto,
    @SerializedName("lts")
    private val lts: LifeTimeScope?,
    @SerializedName("ab_tests")
    private val abTests: List<InterstitialLogMessage>?,
) {
    companion object Factory {
        operator fun invoke(drHolder: DrHolder) = InitRequest2(
            purchase = drHolder.purchase.run {
                PurchaseEvent2(
                    id = purchaseId,
                    sessionId = sessionId,
                    timestamp = timestamp / 1_000,
                    amount = amount,
                    currency = currency,
                    sku = sku,
                    productName = productName,
                )
            },
            sessionId = drHolder.productId,
            app = AppInfoMapper.map(drHolder.deviceInfo),
            sdk = SdkInfoMapper.map(drHolder.deviceInfo),
            test = drHolder.isSubscription,
            verbose = drHolder.isRestored,
            device = DeviceDTO.fromDeviceInfo(drHolder.appInfo),
            consent = ConsentInformation2(drHolder.segmentation),
            userProperties = drHolder.userProperties.run {
                UserPropertiesDto(
                    userId = userId?.takeIf { it.isNotBlank() },
                    installDateInSeconds = installDate?.time?.let { it / 1_000 },
                    numberOfPurchases = purchaseSummary?.numberOfPurchases,
                    totalAmountSpent = purchaseSummary?.totalAmountSpent,
                    purchaseCurrencyCode = purchaseSummary?.currencyCode,
                    customProperties = customProperties.all,
                )
            },
            lts = drHolder.consent.lifeTimeSource.run {
                LifeTimeScope(
                    fstaMs = timeSinceFirstActivity.toLong(DurationUnit.SECONDS),
                    rtaMs = timeSinceLastActivity.toLong(DurationUnit.SECONDS),
                    sc = sessionCount,
                    ecpms = firstEcpms?.mapKeys { it.key.value },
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

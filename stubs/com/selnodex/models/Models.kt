// Stand-in for the Selnodex paywall SDK (outside code, not served by the registry): its data models.
package com.selnodex.models

import java.math.BigDecimal

class SelnodexConfig private constructor(
    val apiKey: String,
    val customerUserId: String?,
    val localAccessLevelAllowed: Boolean,
    val attributionEnabled: Boolean,
) {
    class Builder(private val apiKey: String) {
        private var customerUserId: String? = null
        private var localAccessLevelAllowed = false
        private var attributionEnabled = false

        fun withCustomerUserId(id: String) = apply { customerUserId = id }
        fun withLocalAccessLevelAllowed(allowed: Boolean) = apply { localAccessLevelAllowed = allowed }
        fun withSelnodexAttributionEnabled(enabled: Boolean) = apply { attributionEnabled = enabled }
        fun build() = SelnodexConfig(apiKey, customerUserId, localAccessLevelAllowed, attributionEnabled)
    }
}

/** A remote-config entry of a flow: [dataMap] holds its keys. */
data class SelnodexRemoteConfig(val locale: String, val dataMap: Map<String, Any>)

/** A flow (paywall or onboarding) served for a placement, with the products it sells. */
data class SelnodexFlow(
    val placementId: String,
    val variationId: String,
    val remoteConfigs: List<SelnodexRemoteConfig> = emptyList(),
    val vendorProductIds: List<String> = emptyList(),
)

/** A paywall (older API) served for a placement, with the products it sells. */
data class SelnodexPaywall(
    val placementId: String,
    val variationId: String,
    val vendorProductIds: List<String> = emptyList(),
)

enum class SelnodexPeriodUnit { DAY, WEEK, MONTH, YEAR, UNKNOWN }

data class SelnodexProductSubscriptionPeriod(val unit: SelnodexPeriodUnit, val numberOfUnits: Int)

data class SelnodexProductDiscountPhase(
    val price: SelnodexPaywallProduct.Price,
    val paymentMode: PaymentMode,
    val subscriptionPeriod: SelnodexProductSubscriptionPeriod,
) {
    enum class PaymentMode { FREE_TRIAL, PAY_AS_YOU_GO, PAY_UPFRONT, UNKNOWN }
}

data class SelnodexProductSubscriptionDetails(
    val basePlanId: String,
    val offerId: String?,
    val subscriptionPeriod: SelnodexProductSubscriptionPeriod,
    val introductoryOfferPhases: List<SelnodexProductDiscountPhase> = emptyList(),
)

data class SelnodexPaywallProduct(
    val vendorProductId: String,
    val localizedTitle: String,
    val price: Price,
    val accessLevelId: String,
    val subscriptionDetails: SelnodexProductSubscriptionDetails? = null,
) {
    data class Price(val amount: BigDecimal, val currencyCode: String, val currencySymbol: String)
}

data class SelnodexProfile(
    val profileId: String,
    val customerUserId: String?,
    val accessLevels: Map<String, AccessLevel>,
) {
    data class AccessLevel(
        val id: String,
        val vendorProductId: String,
        val isActive: Boolean,
        val isLifetime: Boolean,
        val willRenew: Boolean,
        val isInGracePeriod: Boolean,
        val activatedAt: String,
        val expiresAt: String?,
    )
}

class SelnodexPurchaseParameters private constructor() {
    class Builder {
        fun build() = SelnodexPurchaseParameters()
    }
}

sealed class SelnodexPurchaseResult {
    data class Success(val profile: SelnodexProfile) : SelnodexPurchaseResult()
    data object UserCanceled : SelnodexPurchaseResult()
    data object Pending : SelnodexPurchaseResult()
}

/** What a paywall's successful purchase hands its listener. */
data class SelnodexPurchasedInfo(val profile: SelnodexProfile)

sealed class SelnodexPlacementFetchPolicy {
    /** Serves a cached flow younger than [maxAgeMillis], else loads it. */
    data class ReturnCacheDataIfNotExpiredElseLoad(val maxAgeMillis: Long) : SelnodexPlacementFetchPolicy()
}

/** An identifier of another integration linked to the profile. */
data class SelnodexIntegrationIdentifier(val key: String, val value: String) {
    companion object {
        fun appsflyerId(value: String) = SelnodexIntegrationIdentifier("appsflyer_id", value)
        fun firebaseAppInstanceId(value: String) = SelnodexIntegrationIdentifier("firebase_app_instance_id", value)
        fun oneSignalSubscriptionId(value: String) = SelnodexIntegrationIdentifier("one_signal_subscription_id", value)
    }
}

enum class SelnodexExternalAttributionProvider { APPSFLYER }

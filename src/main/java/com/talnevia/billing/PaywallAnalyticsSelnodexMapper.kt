/*
 * Converts a Selnodex flow and its selected product or products into the tracker's three paywall
 * event payloads: view, CTA click and dismiss. All builders share the same private helpers for
 * placement mapping, trial detection, period bucketing and paywall type resolution, so the events
 * of one paywall session report matching values. View events carry price and period as strings,
 * while click and dismiss events carry a numeric price and the period enum. A missing product
 * falls back to an empty id and currency, a zero price and the MONTHLY period.
 */
package com.talnevia.billing

import com.selnodex.models.SelnodexFlow
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexPeriodUnit
import com.selnodex.models.SelnodexProductSubscriptionPeriod
import com.talnevia.elysiumsdk.tracker.PaywallCtaClickEventParams
import com.talnevia.elysiumsdk.tracker.PaywallDismissEventParams
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams
import java.math.BigDecimal

/**
 * Maps Selnodex paywall flow/product state to tracker paywall analytics params.
 */
object PaywallAnalyticsSelnodexMapper {

    /**
     * Default join separator for multi-product view events; for example, two products priced 9.99
     * and 60.00 give the price string "9.99|60".
     */
    private const val MULTI_VALUE_SEPARATOR = "|"

    /**
     * Builds a view event for one product or none. With a null product, price becomes "0",
     * currency and productId are empty, and period is MONTHLY through mapSubscriptionPeriod(null).
     */
    fun toEventParams(
        flow: SelnodexFlow,
        product: SelnodexPaywallProduct?,
        placementType: PaywallPlacementType,
        analyticsPlacementOverride: PaywallViewEventParams.PaywallPlacement? = null,
        servedContent: String? = null,
        onboardingAttempt: String? = null,
        defaultPaywallType: PaywallViewEventParams.PaywallType? = null,
    ): PaywallViewEventParams {
        // Only this builder accepts a placement override; all the others always map from
        // placementType.
        val analyticsPlacement = analyticsPlacementOverride ?: toAnalyticsPlacement(placementType)
        val variationId = flow.variationId
        val trialOffer = hasTrialOffer(product)
        // The BigDecimal amount becomes a Double before formatting, so 4.99 stays "4.99" and 5.00
        // becomes "5".
        val priceAmount = product?.price?.amount?.toDouble() ?: 0.0
        val priceAmountFormatted = formatPrice(priceAmount)
        val priceCurrencyCode = product?.price?.currencyCode ?: ""
        val paywallType = resolvePaywallType(flow, placementType, defaultPaywallType)
        val productId = product?.vendorProductId ?: ""
        // View events store the period enum's value string, not the enum itself.
        val period = mapSubscriptionPeriod(product?.subscriptionDetails?.subscriptionPeriod).value
        val configVariant = flow.configVariant()
        return PaywallViewEventParams(
            placement = analyticsPlacement,
            paywallVariant = variationId,
            hasTrialOffer = trialOffer,
            price = priceAmountFormatted,
            currency = priceCurrencyCode,
            paywallType = paywallType,
            productId = productId,
            period = period,
            servedContent = servedContent,
            onboardingAttempt = onboardingAttempt,
            configVariant = configVariant,
        )
    }

    /** Aggregates several products into one view event, joining per-product values with [separator]. */
    fun toMultiProductEventParams(
        flow: SelnodexFlow,
        products: List<SelnodexPaywallProduct>,
        placementType: PaywallPlacementType,
        separator: String = MULTI_VALUE_SEPARATOR,
        servedContent: String? = null,
        onboardingAttempt: String? = null,
        defaultPaywallType: PaywallViewEventParams.PaywallType? = null,
    ): PaywallViewEventParams =
        PaywallViewEventParams(
            placement = toAnalyticsPlacement(placementType),
            paywallVariant = flow.variationId,
            hasTrialOffer = products.any(::hasTrialOffer),
            price = products.joinToString(separator) { formatPrice(it.price.amount.toDouble()) },
            currency = products.firstOrNull()?.price?.currencyCode.orEmpty(),
            paywallType = resolvePaywallType(flow, placementType, defaultPaywallType),
            productId = products.joinToString(separator) { it.vendorProductId },
            period =
                products.joinToString(separator) { product ->
                    mapSubscriptionPeriod(product.subscriptionDetails?.subscriptionPeriod).value
                },
            servedContent = servedContent,
            onboardingAttempt = onboardingAttempt,
            configVariant = flow.configVariant(),
        )

    /**
     * Here the product is non-null, so price and id are read directly. A null or blank ctaLabel
     * falls back to the product's localizedTitle.
     */
    fun toCtaClickParams(
        flow: SelnodexFlow,
        product: SelnodexPaywallProduct,
        placementType: PaywallPlacementType,
        timeOnPaywallMs: Int,
        ctaLabel: String? = null,
        servedContent: String? = null,
        onboardingAttempt: String? = null,
        defaultPaywallType: PaywallViewEventParams.PaywallType? = null,
    ): PaywallCtaClickEventParams =
        PaywallCtaClickEventParams(
            placement = toAnalyticsPlacement(placementType).value,
            paywallVariant = flow.variationId,
            ctaLabel = ctaLabel?.takeIf { it.isNotBlank() } ?: product.localizedTitle,
            hasTrialOffer = hasTrialOffer(product),
            paywallType = resolvePaywallType(flow, placementType, defaultPaywallType),
            productSelected = product.vendorProductId,
            price = product.price.amount.toDouble(),
            currency = product.price.currencyCode ?: "",
            timeOnPaywallMs = timeOnPaywallMs,
            period = mapSubscriptionPeriod(product.subscriptionDetails?.subscriptionPeriod),
            servedContent = servedContent,
            onboardingAttempt = onboardingAttempt,
            configVariant = flow.configVariant(),
        )

    /**
     * A dismiss can happen with no product selected. It uses the same fallbacks as the view event,
     * but the price stays numeric at 0.0.
     */
    fun toDismissParams(
        flow: SelnodexFlow,
        product: SelnodexPaywallProduct?,
        placementType: PaywallPlacementType,
        dismissMethod: PaywallDismissEventParams.DismissMethod,
        timeOnPaywallMs: Int,
        servedContent: String? = null,
        onboardingAttempt: String? = null,
        defaultPaywallType: PaywallViewEventParams.PaywallType? = null,
    ): PaywallDismissEventParams =
        PaywallDismissEventParams(
            placement = toAnalyticsPlacement(placementType).value,
            paywallVariant = flow.variationId,
            hasTrialOffer = hasTrialOffer(product),
            price = product?.price?.amount?.toDouble() ?: 0.0,
            currency = product?.price?.currencyCode ?: "",
            paywallType = resolvePaywallType(flow, placementType, defaultPaywallType),
            productId = product?.vendorProductId ?: "",
            period = mapSubscriptionPeriod(product?.subscriptionDetails?.subscriptionPeriod),
            dismissMethod = dismissMethod,
            timeOnPaywallMs = timeOnPaywallMs,
            servedContent = servedContent,
            onboardingAttempt = onboardingAttempt,
            configVariant = flow.configVariant(),
        )

    /**
     * Returns the milliseconds elapsed since the caller-stored show time, as used by the click and
     * dismiss builders.
     */
    fun computeTimeOnPaywallMs(paywallShownAtMs: Long): Int {
        // A non-positive timestamp counts as never recorded and reports 0 instead of the whole
        // epoch offset.
        if (paywallShownAtMs <= 0) return 0
        // A show time later than the current clock would give a negative difference, which is
        // clamped to 0.
        return (System.currentTimeMillis() - paywallShownAtMs).toInt().coerceAtLeast(0)
    }

    /**
     * This when has no else branch, so it must cover every PaywallPlacementType. A new placement
     * type fails to compile here until it is mapped. Onboarding maps to ONBOARDING_END.
     */
    private fun toAnalyticsPlacement(placementType: PaywallPlacementType): PaywallViewEventParams.PaywallPlacement =
        when (placementType) {
            PaywallPlacementType.Onboarding -> PaywallViewEventParams.PaywallPlacement.ONBOARDING_END
            PaywallPlacementType.FeatureGate -> PaywallViewEventParams.PaywallPlacement.FEATURE_GATE
            PaywallPlacementType.Settings -> PaywallViewEventParams.PaywallPlacement.SETTINGS
            PaywallPlacementType.Promo -> PaywallViewEventParams.PaywallPlacement.PROMO
        }

    /**
     * A product counts as having a trial if any introductory phase has a payment mode named
     * FREE_TRIAL (case-insensitive) or a price equal to zero. compareTo is used so that 0 and 0.00
     * both match regardless of scale. A null product or a product with no phases gives false.
     */
    private fun hasTrialOffer(product: SelnodexPaywallProduct?): Boolean =
        product
            ?.subscriptionDetails
            ?.introductoryOfferPhases
            ?.any { phase ->
                phase.paymentMode?.name.equals("FREE_TRIAL", ignoreCase = true) ||
                    phase.price.amount.compareTo(BigDecimal.ZERO) == 0
            } ?: false

    private fun mapSubscriptionPeriod(period: SelnodexProductSubscriptionPeriod?): PaywallViewEventParams.SubscriptionPeriod {
        // A product without subscription details is reported as MONTHLY.
        if (period == null) return PaywallViewEventParams.SubscriptionPeriod.MONTHLY
        return when (period.unit) {
            SelnodexPeriodUnit.YEAR -> PaywallViewEventParams.SubscriptionPeriod.ANNUAL
            SelnodexPeriodUnit.MONTH ->
                if (period.numberOfUnits >= 12) {
                    PaywallViewEventParams.SubscriptionPeriod.ANNUAL
                } else {
                    PaywallViewEventParams.SubscriptionPeriod.MONTHLY
                }
            // Any number of weeks gives WEEKLY, and every other unit falls back to MONTHLY.
            SelnodexPeriodUnit.WEEK -> PaywallViewEventParams.SubscriptionPeriod.WEEKLY
            else -> PaywallViewEventParams.SubscriptionPeriod.MONTHLY
        }
    }

    /**
     * Whole amounts drop the fraction, so 10.0 gives "10" and 9.99 gives "9.99". Infinity is
     * excluded because floor leaves it unchanged and toLong would clamp it to Long.MAX_VALUE.
     */
    private fun formatPrice(amount: Double): String =
        if (amount == kotlin.math.floor(amount) && !amount.isInfinite()) {
            amount.toLong().toString()
        } else {
            amount.toString()
        }

    private fun resolvePaywallType(
        flow: SelnodexFlow,
        placementType: PaywallPlacementType,
        defaultPaywallType: PaywallViewEventParams.PaywallType?,
    ): PaywallViewEventParams.PaywallType {
        // Scans remoteConfigs in order and takes the first non-null "paywall_type" entry. The
        // value is stringified, trimmed and lowercased before it is compared with the enum value
        // strings.
        val configPaywallTypeRaw =
            flow.remoteConfigs
                .asSequence()
                .mapNotNull { config -> config.dataMap["paywall_type"] }
                .firstOrNull()
                ?.toString()
                ?.trim()
                ?.lowercase()

        // A recognised config value wins over both defaultPaywallType and the placement rule.
        return when (configPaywallTypeRaw) {
            PaywallViewEventParams.PaywallType.HARD.value -> PaywallViewEventParams.PaywallType.HARD
            PaywallViewEventParams.PaywallType.SOFT.value -> PaywallViewEventParams.PaywallType.SOFT
            else -> defaultPaywallType ?: when (placementType) {
                PaywallPlacementType.Onboarding -> PaywallViewEventParams.PaywallType.HARD
                else -> PaywallViewEventParams.PaywallType.SOFT
            }
        }
    }

}

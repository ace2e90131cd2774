/*
 * Builds the event parameter objects for the native paywalls' view, CTA click and dismiss events
 * from store products and a placement type. Each builder maps the placement through
 * toAnalyticsPlacement and fills in the fixed variant "native", served content NATIVE and an empty
 * configVariant. The view event covers every product shown and packs their values into delimited
 * strings. The click and dismiss events describe one product.
 */
package com.talnevia.billing

import com.talnevia.elysiumsdk.tracker.PaywallCtaClickEventParams
import com.talnevia.elysiumsdk.tracker.PaywallDismissEventParams
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams
import kotlin.math.floor

/**
 * Mapeo de analytics compartido entre las paywalls nativas: parámetros de
 * `paywall_cta_click`, `paywall_dismiss` y `paywall_view`.
 */
internal object NativePaywallAnalytics {

    /** Separador multi-value por defecto de [toViewParams]. */
    private const val MULTI_VALUE_SEPARATOR = "|"

    /** Variante única de estas paywalls nativas. */
    const val VARIANT = "native"

    /** Precio sin decimales cuando es entero. */
    private fun formatPrice(amount: Double): String =
        if (amount == floor(amount)) amount.toLong().toString() else amount.toString()

    /**
     * Mapea [PaywallPlacementType] a [PaywallViewEventParams.PaywallPlacement]
     * del SDK.
     */
    private fun PaywallPlacementType.toAnalyticsPlacement(): PaywallViewEventParams.PaywallPlacement = when (this) {
        // The when is an expression, so it must cover every PaywallPlacementType; adding a
        // placement type requires a branch here. Onboarding maps to ONBOARDING_END rather than to
        // a general onboarding value.
        PaywallPlacementType.Promo -> PaywallViewEventParams.PaywallPlacement.PROMO
        PaywallPlacementType.Onboarding -> PaywallViewEventParams.PaywallPlacement.ONBOARDING_END
        PaywallPlacementType.FeatureGate -> PaywallViewEventParams.PaywallPlacement.FEATURE_GATE
        PaywallPlacementType.Settings -> PaywallViewEventParams.PaywallPlacement.SETTINGS
    }

    /**
     * The product's raw priceAmount is passed as a number, not through formatPrice. hasTrialOffer
     * is true whenever freeTrialDays is non-null, even if that value is zero.
     */
    fun toCtaClickParams(
        product: StoreProduct,
        placementType: PaywallPlacementType,
        paywallType: PaywallViewEventParams.PaywallType,
        timeOnPaywallMs: Int,
        ctaLabel: String,
        onboardingAttempt: String? = null,
    ): PaywallCtaClickEventParams =
        PaywallCtaClickEventParams(
            placement = placementType.toAnalyticsPlacement().value,
            paywallVariant = VARIANT,
            ctaLabel = ctaLabel,
            hasTrialOffer = product.freeTrialDays != null,
            paywallType = paywallType,
            productSelected = product.vendorProductId,
            price = product.priceAmount,
            currency = product.currencyCode,
            timeOnPaywallMs = timeOnPaywallMs,
            period = product.period,
            // Receta de contenido servida (NATIVE fijo en estas pantallas).
            servedContent = ServedContent.NATIVE.value,
            onboardingAttempt = onboardingAttempt,
            configVariant = "",
        )

    /**
     * The product may be null, for example when the user dismisses before any product is selected.
     */
    fun toDismissParams(
        product: StoreProduct?,
        placementType: PaywallPlacementType,
        paywallType: PaywallViewEventParams.PaywallType,
        dismissMethod: PaywallDismissEventParams.DismissMethod,
        timeOnPaywallMs: Int,
        onboardingAttempt: String? = null,
    ): PaywallDismissEventParams {
        // When product is null, hasTrialOffer is false, price is 0.0, currency and productId are
        // empty, and period defaults to MONTHLY.
        return PaywallDismissEventParams(
            placement = placementType.toAnalyticsPlacement().value,
            paywallVariant = VARIANT,
            hasTrialOffer = product?.freeTrialDays != null,
            price = product?.priceAmount ?: 0.0,
            currency = product?.currencyCode ?: "",
            paywallType = paywallType,
            productId = product?.vendorProductId ?: "",
            period = product?.period ?: PaywallViewEventParams.SubscriptionPeriod.MONTHLY,
            dismissMethod = dismissMethod,
            timeOnPaywallMs = timeOnPaywallMs,
            servedContent = ServedContent.NATIVE.value,
            onboardingAttempt = onboardingAttempt,
            configVariant = "",
        )
    }

    fun toViewParams(
        products: List<StoreProduct>,
        placementType: PaywallPlacementType,
        paywallType: PaywallViewEventParams.PaywallType,
        onboardingAttempt: String? = null,
        separator: String = MULTI_VALUE_SEPARATOR,
    ): PaywallViewEventParams {
        // Here the SDK placement enum itself is passed, while the click and dismiss builders pass
        // its value.
        val placement = placementType.toAnalyticsPlacement()
        // The view reports a trial if any one of the products has freeTrialDays set.
        val hasTrial = products.any { it.freeTrialDays != null }
        // Prices are joined in list order. For example, amounts 4.0 and 9.99 give "4|9.99" with
        // the default separator.
        val priceAmount = products.joinToString(separator) { formatPrice(it.priceAmount) }
        // Only the first product's currency is reported, and an empty list yields an empty string.
        val currency = products.firstOrNull()?.currencyCode ?: ""
        // The product IDs and periods below are joined in the same order, so position n in each
        // string refers to the same product.
        val productIds = products.joinToString(separator) { it.vendorProductId }
        val periods = products.joinToString(separator) { it.period.value }
        return PaywallViewEventParams(
            placement = placement,
            paywallVariant = VARIANT,
            hasTrialOffer = hasTrial,
            price = priceAmount,
            currency = currency,
            paywallType = paywallType,
            productId = productIds,
            period = periods,
            servedContent = ServedContent.NATIVE.value,
            onboardingAttempt = onboardingAttempt,
            configVariant = "",
        )
    }
}

package com.talnevia.elysiumsdk.tracker

/**
 * Click on a paywall call to action; price is in the given currency, and the time on the paywall
 * is in milliseconds, so an Int caps it at about 24 days. Fields without a default are required;
 * the last three may be null.
 */
data class PaywallCtaClickEventParams(
    // CONTEXTO
    val placement: String,
    val paywallVariant: String,
    val ctaLabel: String,
    val hasTrialOffer: Boolean,
    // PROPIEDADES DE LA COMPRA
    val paywallType: PaywallViewEventParams.PaywallType,
    val productSelected: String,
    val price: Double,
    val currency: String,
    // TIEMPO
    val timeOnPaywallMs: Int,
    val period: PaywallViewEventParams.SubscriptionPeriod,
    // QUÉ SE SIRVIÓ
    val servedContent: String? = null,
    val onboardingAttempt: String? = null,
    // Variante de configuración del paywall, o null.
    val configVariant: String? = null
)

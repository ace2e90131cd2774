package com.talnevia.elysiumsdk.tracker

/**
 * Parameters for the paywall view event.
 */
data class PaywallViewEventParams(
    val placement: PaywallPlacement,          // onboarding_end / feature_gate / settings / promo
    val paywallVariant: String,               // paywall variant ID
    val hasTrialOffer: Boolean,               // whether a trial offer is shown
    val price: String,                        // product price as string
    val currency: String,                     // currency code
    val paywallType: PaywallType,             // hard / soft
    val productId: String,                    // product ID
    val period: String,                       // subscription period (weekly / monthly / annual)
    val servedContent: String? = null,
    val onboardingAttempt: String? = null,
    val configVariant: String? = null
) {
    /**
     * Unlike the dismiss params, where placement is a plain String, the view params take this
     * enum, so view events can only carry these four values.
     */
    enum class PaywallPlacement(val value: String) {
        ONBOARDING_END("onboarding_end"),
        FEATURE_GATE("feature_gate"),
        SETTINGS("settings"),
        PROMO("promo")
    }

    enum class PaywallType(val value: String) {
        HARD("hard"),
        SOFT("soft")
    }

    /**
     * The view params keep period as a String while the dismiss params use this enum, so the two
     * events may carry different period text.
     */
    enum class SubscriptionPeriod(val value: String) {
        WEEKLY("weekly"),
        MONTHLY("monthly"),
        ANNUAL("annual")
    }
}

package com.talnevia.elysiumsdk.tracker

/**
 * Parameters for the paywall dismiss event.
 */
data class PaywallDismissEventParams(
    val placement: String,                    // onboarding_end / feature_gate / settings / promo
    val paywallVariant: String,               // paywall variant ID
    val hasTrialOffer: Boolean,               // whether a trial offer is shown
    val price: Double,                        // product price
    val currency: String,                     // currency code
    val paywallType: PaywallViewEventParams.PaywallType,    // hard / soft
    val productId: String,                    // product ID
    val period: PaywallViewEventParams.SubscriptionPeriod,  // weekly / monthly / annual
    val dismissMethod: DismissMethod,         // swipe_down / x_button / back_button
    val timeOnPaywallMs: Int,                 // time spent on paywall in milliseconds
    val servedContent: String? = null,
    val onboardingAttempt: String? = null,
    val configVariant: String? = null
) {
    /**
     * Each value string is the lowercase snake_case form of the constant name, matching the values
     * listed on dismissMethod. Renaming a constant leaves its string unchanged, but editing a
     * string changes what the dismiss event carries.
     */
    enum class DismissMethod(val value: String) {
        SWIPE_DOWN("swipe_down"),
        X_BUTTON("x_button"),
        BACK_BUTTON("back_button")
    }
}

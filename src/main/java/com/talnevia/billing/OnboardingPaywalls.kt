package com.talnevia.billing

import android.util.Log

/**
 * Precarga los paywalls que el onboarding va a presentar.
 */
object OnboardingPaywalls {

    fun preload() {
        val placements = listOf(mainPaywallPlacementId(), OfferPaywall.placementId())
        Log.d("OnboardingRoute", "Preload de los paywalls del onboarding: $placements")
        // The same two placements serve as both the default and the active set.
        PaywallPrefetch.preload(defaultPlacementIds = placements, activePlacementIds = placements)
    }
}

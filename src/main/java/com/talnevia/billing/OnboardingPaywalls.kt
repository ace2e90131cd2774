package com.talnevia.billing

import android.util.Log

/**
 * Precarga los paywalls que el onboarding va a presentar.
 */
object OnboardingPaywalls {

    fun preload() {
        val placements = listOf(mainPaywallPlacementId(), OfferPaywall.placementId())
        Log.d("OnboardingRoute", "Preload de los paywalls del onboarding: $placements")
        // The same two placements are warmed and then fetched.
        PaywallPrefetch.preload(placementIds = placements, thenFetch = placements)
    }
}

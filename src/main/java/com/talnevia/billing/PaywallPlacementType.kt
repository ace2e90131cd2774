/*
 * Maps a placement id and the screen the paywall opened from to one of four paywall categories.
 * Rules are checked in a fixed order and the first match wins. Placement ids for onboarding and
 * follow-up come before any screen rule, screen rules for settings come before the limited-offer
 * id, and anything unmatched becomes FeatureGate.
 */
package com.talnevia.billing

/**
 * Typed view of a [PlacementId], optionally refined by the screen the paywall was opened from.
 */
sealed class PaywallPlacementType {
    data object Onboarding : PaywallPlacementType()
    data object Promo : PaywallPlacementType()
    data object FeatureGate : PaywallPlacementType()
    data object Settings : PaywallPlacementType()

    companion object {
        fun from(placementId: PlacementId, fromScreen: String = ""): PaywallPlacementType =
            from(placementId.id, fromScreen)

        fun from(paywallType: String, fromScreen: String = ""): PaywallPlacementType {
            val type = paywallType.trim()
            val screen = fromScreen.trim()
            // Inputs are trimmed and compared case-insensitively, and order decides ties: type
            // OfferLimited opened from "AppSettings" gives Settings, while "splash" matches only
            // exactly, so "splashScreen" falls to FeatureGate.
            return when {
                type.equals(PlacementId.Onboarding.id, ignoreCase = true) -> Onboarding
                type.equals(PlacementId.FollowUp.id, ignoreCase = true) -> Onboarding
                screen.equals("onBoarding", ignoreCase = true) -> Onboarding
                screen.contains("onboarding", ignoreCase = true) -> Onboarding
                screen.contains("setting", ignoreCase = true) -> Settings
                screen.contains("about", ignoreCase = true) -> Settings
                type.equals(PlacementId.OfferLimited.id, ignoreCase = true) -> Promo
                screen.equals("splash", ignoreCase = true) -> Promo
                screen.contains("promo", ignoreCase = true) -> Promo
                else -> FeatureGate
            }
        }
    }
}

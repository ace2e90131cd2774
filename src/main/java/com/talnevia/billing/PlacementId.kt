package com.talnevia.billing

/**
 * Placement IDs do Selnodex.
 */
sealed class PlacementId(open val id: String) {
    /**
     * `Menu` and `Default` share the id "default". Compare the objects, not `id`, to tell them
     * apart.
     */
    data object Menu : PlacementId(MENU)

    data object OfferLimited : PlacementId(OFFER_LIMITED)

    data object Onboarding : PlacementId(ONBOARDING)

    data object FollowUp : PlacementId(FOLLOW_UP)

    data object Default : PlacementId(DEFAULT)

    /** IDs manuais. */
    data class Custom(override val id: String) : PlacementId(id)

    companion object {
        /**
         * These strings are case-sensitive and must match the placement IDs configured in Selnodex
         * exactly.
         */
        private const val MENU = "default"
        private const val OFFER_LIMITED = "Offer_limited"
        private const val ONBOARDING = "onboarding"
        private const val FOLLOW_UP = "Follow_up"
        private const val DEFAULT = "default"
    }
}

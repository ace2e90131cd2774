package com.talnevia.elysiumsdk.reviewgating.core

/**
 * Analytics events of the review gating flow.
 *
 * Delivered through [com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics].
 */
sealed class ReviewGatingEvent(val name: String) {

    /** The review prompt was shown to the user. */
    data object PromptShown : ReviewGatingEvent("review_gating_shown")

    /** The review prompt was dismissed. */
    data object PromptDismissed : ReviewGatingEvent("review_gating_dismissed")

    /** The user picked a rating at or above the high threshold. */
    data object RatingHigh : ReviewGatingEvent("review_gating_rating_high")

    /** The user picked a rating below the high threshold. */
    data object RatingLow : ReviewGatingEvent("review_gating_rating_low")

    /** The native in-app store review flow succeeded. */
    data object NativeFlowSuccess : ReviewGatingEvent("review_gating_native_success")

    /** The native in-app store review flow failed. */
    data object NativeFlowFailure : ReviewGatingEvent("review_gating_native_failure")

    /** The user accepted the share invitation. */
    data object ShareAccepted : ReviewGatingEvent("review_gating_share_accepted")

    /** The user declined the share invitation. */
    data object ShareDeclined : ReviewGatingEvent("review_gating_share_declined")

    /**
     * The review prompt was blocked because the remote kill switch
     * [com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags.isReviewPromptEnabled]
     * returned `false`.
     */
    data object BlockedByRemoteConfig : ReviewGatingEvent("review_gating_blocked_by_rc")
}

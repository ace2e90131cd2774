package com.talnevia.elysiumsdk.reviewgating.core

import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingPrecondition
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingStorage

/**
 * Pure rating-classification and display-eligibility policy.
 *
 * Has no Android dependencies — it only evaluates the supplied ports.
 */
class ReviewGatingPolicy(
    private val storage: ReviewGatingStorage,
    private val remoteFlags: ReviewGatingRemoteFlags,
    private val analytics: ReviewGatingAnalytics,
    private val precondition: ReviewGatingPrecondition,
    private val config: ReviewGatingConfig,
) {

    /** Classifies a rating value against the configured thresholds. */
    fun classify(rating: Int): RatingDecision = when {
        // The range check must come first. Otherwise a rating above maxRating, such as 7 with
        // defaults, would pass the threshold test and be classified as HIGH.
        rating !in config.minRating..config.maxRating -> RatingDecision.INVALID
        rating >= config.highRatingThreshold -> RatingDecision.HIGH
        else -> RatingDecision.LOW
    }

    /**
     * Whether the rating dialog is allowed to be displayed.
     *
     * Order: one-shot flag (via [ReviewGatingStorage]) first, then the application
     * eligibility precondition, then the operational remote kill switch.
     */
    fun shouldShow(): Boolean {
        // Once the prompt has been recorded as shown, it is never offered again, and neither the
        // precondition nor the remote flag is consulted.
        if (storage.isPromptShown()) return false
        if (!precondition.isMet()) return false
        // Only this check emits an analytics event. Placing it last means BlockedByRemoteConfig is
        // tracked only when the prompt would otherwise have been shown.
        if (!remoteFlags.isReviewPromptEnabled()) {
            analytics.track(ReviewGatingEvent.BlockedByRemoteConfig)
            return false
        }
        return true
    }
}

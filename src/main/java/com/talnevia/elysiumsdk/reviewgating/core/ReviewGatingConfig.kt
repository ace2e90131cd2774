package com.talnevia.elysiumsdk.reviewgating.core

/**
 * Consumer-tunable configuration for review gating behaviour.
 * Defaults accept ratings from 1 to 5 stars.
 */
data class ReviewGatingConfig(
    /** Minimum accepted rating. */
    val minRating: Int = 1,

    /** Maximum accepted rating. */
    val maxRating: Int = 5,

    /** Minimum rating value classified as high. Must be within [minRating, maxRating]. */
    val highRatingThreshold: Int = 4,
) {
    init {
        // minRating must be at least 1, and maxRating must be at least minRating. With the
        // defaults, minRating 1 and maxRating 5 pass.
        require(minRating in 1..maxRating) { "minRating must be in 1..maxRating" }
        // A threshold of minRating classifies every valid rating as HIGH, so LOW can never occur.
        require(highRatingThreshold in minRating..maxRating) {
            "highRatingThreshold must be within [minRating, maxRating]"
        }
    }
}

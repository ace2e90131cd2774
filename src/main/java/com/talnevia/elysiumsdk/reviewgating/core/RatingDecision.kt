package com.talnevia.elysiumsdk.reviewgating.core

/**
 * The outcome of classifying a user rating against [ReviewGatingConfig].
 *
 * - [HIGH]: the rating is within `highRatingThreshold..maxRating`
 * - [LOW]: the rating is within `minRating..(highRatingThreshold - 1)`
 * - [INVALID]: the rating is outside `minRating..maxRating`
 */
enum class RatingDecision { HIGH, LOW, INVALID }

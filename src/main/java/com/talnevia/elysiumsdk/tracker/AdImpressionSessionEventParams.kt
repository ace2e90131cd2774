/*
 * Immutable totals for one ad session: impression count, euro revenue and one count per ad format.
 */
package com.talnevia.elysiumsdk.tracker

data class AdImpressionSessionEventParams(
    val impressionsCount: Int,
    val adRevenueEurSession: Double,
    val bannerCount: Int,
    val interstitialCount: Int,
    val rewardedCount: Int,
    val nativeCount: Int,
    val appOpenCount: Int
)

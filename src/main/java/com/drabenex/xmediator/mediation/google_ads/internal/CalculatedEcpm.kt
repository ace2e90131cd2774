/*
 * Pairs an estimated eCPM value with its currency and calculation algorithms.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

internal data class CalculatedEcpm(
    val currency: String = "USD",
    val value: Float,
    val calculationAlgorithms: List<Any>,
)

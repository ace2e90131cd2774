/*
 * Wraps the InterstitialAdLoader2 handed around as interstitial parameters.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal data class InterstitialParams (
    val interstitial: InterstitialAdLoader2
)

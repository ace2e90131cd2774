/*
 * Empty marker type that lets interstitial listeners be stored by the generic manager.
 */
package com.drabenex.xmediator.mediation.ironsource

internal interface InterstitialAdapterListener

package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialEcpmCalculator(
    private val calculator: EcpmCalculator,
    private val interstitialAd: InterstitialAd,
) {
    
    /**
     * Any exception during extraction is logged and turned into null, so callers only ever see an
     * ecpm or null, never a throw.
     */
    suspend fun calculateEcpm(): CalculatedEcpm? = 
        with(calculator) {
            try {
                val startTime = System.currentTimeMillis()
                reporter.debug { ECPM_CALCULATION_STARTED }
                
                // Sources are tried in this order and the first non-null wins; a later source runs
                // only when every earlier one returned null.
                val ecpm = interstitialAd.responseInfo.extractFromAdUnit()
                    ?: interstitialAd.responseInfo.extractFromAdMob()
                    ?: interstitialAd.extractFromAd()
                    ?: interstitialAd.responseInfo.findEcpmFromResponse()
                
                // The duration is wall-clock milliseconds covering all attempted sources.
                val duration = System.currentTimeMillis() - startTime
                reporter.debug { ecpmCalculationFinished(EcpmCalculationType.INTERSTITIAL, ecpm, duration) }
                ecpm
            } catch (ex: Exception) {
                reporter.error { interstitialEcpmCalculationFailed(interstitialAd, ex) }
                null
            }
        }
}

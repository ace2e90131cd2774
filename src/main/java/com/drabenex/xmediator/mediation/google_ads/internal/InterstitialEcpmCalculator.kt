/*
 * Prices a loaded interstitial by asking the EcpmExtractor in turn for extractFromAdUnit,
 * extractFromAdMob, extractFromAd on the ad itself, and finally findEcpmFromResponse. It returns
 * the first non-null value. Timing and result are logged at debug level, and any exception is
 * reported with the ad and the method returns null.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.mediation.google_ads.internal.EcpmExtractor.Companion.ECPM_CALCULATION_STARTED
import com.drabenex.xmediator.mediation.google_ads.internal.EcpmExtractor.EcpmCalculationType
import com.google.android.gms.ads.interstitial.InterstitialAd

internal class InterstitialEcpmCalculator(
    private val calculator: EcpmExtractor,
    private val interstitialAd: InterstitialAd,
) {
    
    suspend fun calculateEcpm(): CalculatedEcpm? = 
        with(calculator) {
            try {
                val startTime = System.currentTimeMillis()
                reporter.debug { ECPM_CALCULATION_STARTED }
                
                val ecpm = extractFromAdUnit(interstitialAd.responseInfo)
                    ?: extractFromAdMob(interstitialAd.responseInfo)
                    ?: extractFromAd(interstitialAd)
                    ?: findEcpmFromResponse(interstitialAd.responseInfo)
                
                val duration = System.currentTimeMillis() - startTime
                reporter.debug { ecpmCalculationFinished(EcpmCalculationType.INTERSTITIAL, ecpm, duration) }
                ecpm
            } catch (ex: Exception) {
                reporter.error { interstitialEcpmCalculationFailed(interstitialAd, ex) }
                null
            }
        }
}

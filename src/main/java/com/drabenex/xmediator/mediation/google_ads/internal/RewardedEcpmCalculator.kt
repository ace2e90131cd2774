/*
 * Prices a loaded rewarded ad with the same four-step fallback as interstitials:
 * extractFromAdUnit, extractFromAdMob, extractFromAd, then findEcpmFromResponse, stopping at the
 * first non-null value.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.mediation.google_ads.internal.EcpmExtractor.Companion.ECPM_CALCULATION_STARTED
import com.drabenex.xmediator.mediation.google_ads.internal.EcpmExtractor.EcpmCalculationType
import com.google.android.gms.ads.rewarded.RewardedAd

internal class RewardedEcpmCalculator(
    private val calculator: EcpmExtractor,
    private val rewardedAd: RewardedAd,
) {

    suspend fun calculateEcpm(): CalculatedEcpm? =
        with(calculator) {
            try {
                val startTime = System.currentTimeMillis()
                reporter.debug { ECPM_CALCULATION_STARTED }

                val ecpm = extractFromAdUnit(rewardedAd.responseInfo)
                    ?: extractFromAdMob(rewardedAd.responseInfo)
                    ?: extractFromAd(rewardedAd)
                    ?: findEcpmFromResponse(rewardedAd.responseInfo)

                // The duration covers every source tried and is logged even when all of them
                // returned null.
                val duration = System.currentTimeMillis() - startTime
                reporter.debug { ecpmCalculationFinished(EcpmCalculationType.REWARDED, ecpm, duration) }
                ecpm
            } catch (ex: Exception) {
                // Failures are reported with the ad and swallowed, so callers see only a null
                // eCPM.
                reporter.error { rewardedEcpmCalculationFailed(rewardedAd, ex) }
                null
            }
        }
}

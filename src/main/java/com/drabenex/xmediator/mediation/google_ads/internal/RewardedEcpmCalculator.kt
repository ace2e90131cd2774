package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedEcpmCalculator(
    private val calculator: EcpmCalculator,
    private val rewardedAd: RewardedAd,
) {
    
    suspend fun calculateEcpm(): CalculatedEcpm? = 
        with(calculator) {
            try {
                val startTime = System.currentTimeMillis()
                reporter.debug { ECPM_CALCULATION_STARTED }
                
                val ecpm = rewardedAd.responseInfo.extractFromAdUnit() ?:
                rewardedAd.responseInfo.extractFromAdMob() ?:
                (if (isInterstitialReflectionEnabled) {
                    reporter.debug { USING_INTERSTITIAL_REFLECTION_ECPM }
                    // Each name in the list is one step of the path, in order. Reordering or
                    // removing an entry changes which object is reached.
                    extractFromFirstPath(
                        rewardedAd,
                        listOf(
                            "zzb",
                            "zza",
                            "b",
                            "i",
                            "b",
                            "a",
                        ),
                    )
                } else {
                    null
                }) ?: rewardedAd.responseInfo.findEcpmFromResponse()
                
                val duration = System.currentTimeMillis() - startTime
                reporter.debug { ecpmCalculationFinished(EcpmCalculationType.REWARDED, ecpm, duration) }
                ecpm
            } catch (ex: Exception) {
                reporter.error { rewardedEcpmCalculationFailed(rewardedAd, ex) }
                null
            }
        }
}

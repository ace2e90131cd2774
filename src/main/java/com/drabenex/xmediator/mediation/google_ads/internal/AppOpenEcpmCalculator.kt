/*
 * Prices a loaded app-open ad by asking the EcpmExtractor in a fixed order: extractFromAdUnit,
 * then extractFromAdMob, then findEcpmFromResponse, all on the ad's response info. The first
 * non-null result is returned and later sources are not tried. The run is logged with its
 * duration, and any exception is reported as an error and yields null instead of propagating.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.mediation.google_ads.internal.EcpmExtractor.Companion.ECPM_CALCULATION_STARTED
import com.drabenex.xmediator.mediation.google_ads.internal.EcpmExtractor.EcpmCalculationType

import com.google.android.gms.ads.appopen.AppOpenAd

internal class AppOpenEcpmCalculator(
    private val calculator: EcpmExtractor,
    private val appOpenAd: AppOpenAd,
) {

    suspend fun calculateEcpm(): CalculatedEcpm? =
        with(calculator) {
            try {
                val startTime = System.currentTimeMillis()
                reporter.debug { ECPM_CALCULATION_STARTED }

                val ecpm = extractFromAdUnit(appOpenAd.responseInfo)
                    ?: extractFromAdMob(appOpenAd.responseInfo)
                    ?: findEcpmFromResponse(appOpenAd.responseInfo)

                val duration = System.currentTimeMillis() - startTime
                reporter.debug { ecpmCalculationFinished(EcpmCalculationType.APP_OPEN, ecpm, duration) }
                ecpm
            } catch (ex: Exception) {
                reporter.error { appOpenEcpmCalculationFailed(appOpenAd, ex) }
                null
            }
        }
}

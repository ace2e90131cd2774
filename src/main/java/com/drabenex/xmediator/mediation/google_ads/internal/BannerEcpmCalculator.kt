/*
 * Prices a loaded banner by asking the EcpmExtractor for extractFromAdUnit, then extractFromAdMob,
 * then findEcpmFromResponse, and keeping the first non-null result. Exceptions are reported with
 * the view and turn into null.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.mediation.google_ads.internal.EcpmExtractor.Companion.ECPM_CALCULATION_STARTED
import com.drabenex.xmediator.mediation.google_ads.internal.EcpmExtractor.EcpmCalculationType

import com.google.android.gms.ads.AdView

internal class BannerEcpmCalculator(
    private val calculator: EcpmExtractor,
    private val adView: AdView?,
) {

    suspend fun calculateEcpm(): CalculatedEcpm? =
        with(calculator) {
            try {
                val startTime = System.currentTimeMillis()
                reporter.debug { ECPM_CALCULATION_STARTED }

                // A null view, or a view without response info, skips every source, so ecpm is
                // null and is still logged as a finished calculation.
                val ecpm = adView?.responseInfo?.let { extractFromAdUnit(it) }
                    ?: adView?.responseInfo?.let { extractFromAdMob(it) }
                    ?: adView?.responseInfo?.let { findEcpmFromResponse(it) }

                val duration = System.currentTimeMillis() - startTime
                reporter.debug { ecpmCalculationFinished(EcpmCalculationType.BANNER, ecpm, duration) }
                ecpm
            } catch (ex: Exception) {
                reporter.error { bannerEcpmCalculationFailed(adView, ex) }
                null
            }
        }
}

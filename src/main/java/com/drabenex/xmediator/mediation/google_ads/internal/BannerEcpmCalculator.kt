package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.AdView

class BannerEcpmCalculator(
    private val calculator: EcpmCalculator,
    private val adView: AdView?,
) {

    /**
     * The view may be null. In that case every safe call below yields null, and the result is null
     * without an error being reported.
     */
    suspend fun calculateEcpm(): CalculatedEcpm? =
        with(calculator) {
            try {
                val startTime = System.currentTimeMillis()
                reporter.debug { ECPM_CALCULATION_STARTED }

                // The view is read once per step, so the three sources may see different response
                // info if the view changes in between.
                val ecpm = adView?.responseInfo?.extractFromAdUnit()
                    ?: adView?.responseInfo?.extractFromAdMob()
                    ?: adView?.responseInfo?.findEcpmFromResponse()

                val duration = System.currentTimeMillis() - startTime
                reporter.debug { ecpmCalculationFinished(EcpmCalculationType.BANNER, ecpm, duration) }
                ecpm
            } catch (ex: Exception) {
                reporter.error { bannerEcpmCalculationFailed(adView, ex) }
                null
            }
        }
}

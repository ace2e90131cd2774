package com.drabenex.xmediator.mediation.google_ads.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BannerEcpmLambda(private val listener: BannerAdapter2) {
    suspend operator fun invoke() {
        val estimator = listener.extractor
        val adView = listener.adView
        // Estimation runs on the default dispatcher; a null result still notifies loaded, with no eCPM value.
        val calculatedEcpm = withContext(Dispatchers.Default) { BannerEcpmCalculator(estimator, adView).calculateEcpm() }
        AdEventHelper.notifyLoaded(listener, listener.adView?.responseInfo, listener.logger, calculatedEcpm?.value)
    }

    companion object {
        /** Runs the report in the banner's scope (cancelled on destroy). */
        @JvmStatic
        fun launch(scope: CoroutineScope, report: BannerEcpmLambda) {
            scope.launch { report() }
        }
    }
}

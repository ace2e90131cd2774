package com.drabenex.xmediator.mediation.google_ads.internal

import kotlinx.coroutines.withContext
import nc.W

internal class BannerEcpmLambda(private val listener: BannerAdapter2) {
    suspend operator fun invoke() {
        val estimator = listener.extractor
        val adView = listener.adView
        // Estimation runs on W.a; a null result still notifies loaded, with no eCPM value.
        val calculatedEcpm = withContext(W.a, BannerEcpmCalculator(estimator, adView))
        AdEventHelper.notifyLoaded(listener, listener.adView?.responseInfo, listener.logger, calculatedEcpm?.value)
    }
}

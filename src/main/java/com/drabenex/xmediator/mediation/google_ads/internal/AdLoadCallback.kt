/*
 * Turns Google's interstitial load callback into the result of a suspended load. Success resumes
 * the continuation with the loaded ad and null. Failure resumes it with null and a RequestFailed
 * that carries Google's error code and message. Both outcomes are first logged through the
 * adapter's event logger.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

internal class AdLoadCallback(
    private val adapter: GoogleAdsBiddableInterstitialAd,
    private val continuation: SafeContinuation<Pair<InterstitialAd?, AdapterLoadError?>>
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        adapter.eventLogger.info { "-- Response: $ad" }
        continuation.resume(ad to null)
    }

    override fun onAdFailedToLoad(e: LoadAdError) {
        adapter.eventLogger.info { "-- Exception: code:${e.code} - message:${e.message}" }
        continuation.resume(null to AdapterLoadError.RequestFailed(e.code, reason = e.message))
    }
}

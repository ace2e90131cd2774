/*
 * Bridges the SDK's rewarded load callback to the adapter's suspended request. Each outcome is
 * logged through the adapter's event reporter, then resumes the continuation with either the ad or
 * an AdapterLoadError.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class RewardedLoadCallback(
    private val adapter: GoogleRewardedBidderAdapter,
    private val continuation: SafeContinuation<Pair<RewardedAd?, AdapterLoadError?>>,
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        adapter.eventReporter.info(AdFailedLogMessage(error, 0))
        // The SDK's error code and message pass unchanged into RequestFailed.
        val adapterError = AdapterLoadError.RequestFailed(error.code, reason = error.message)
        continuation.resume(Pair(null, adapterError))
    }

    override fun onAdLoaded(ad: RewardedAd) {
        adapter.eventReporter.info(ResponseInfoMessage(ad, 0))
        continuation.resume(Pair(ad, null))
    }
}

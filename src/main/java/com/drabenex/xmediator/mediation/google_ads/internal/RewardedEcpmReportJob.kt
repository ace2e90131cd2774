package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Fetches the eCPM for a loaded rewarded ad and then reports the load with it.
 */
class RewardedEcpmReportJob(
    private val adapter: FullScreenOwner,
    private val rewardedAd: RewardedAd,
) {
    suspend fun run() {
        val ecpm = adapter.ecpmFetcher.fetchEcpm(rewardedAd)
        // A null eCPM still notifies loaded, passing null for the value.
        AdEventHelper.notifyLoaded(adapter, rewardedAd.responseInfo, adapter.loadable, ecpm?.value)
    }
}

/*
 * Computes a rewarded ad's eCPM on Dispatchers.Default and then reports the load with that value.
 * launch starts run in the scope the caller supplies, so cancelling that scope can stop the report
 * before it is sent.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RewardedEcpmReportJob(
    private val adapter: GoogleRewardedAdapter,
    private val rewardedAd: RewardedAd,
) {
    suspend fun run() {
        val ecpm = withContext(Dispatchers.Default) { RewardedEcpmCalculator(adapter.ecpmFetcher, rewardedAd).calculateEcpm() }
        // Response info comes from the ad this job was built with, and events go through the
        // adapter's dispatcher. A null eCPM is passed on as null.
        AdEventHelper.notifyLoaded(adapter, rewardedAd.responseInfo, adapter.dispatcher, ecpm?.value)
    }

    companion object {
        /** Runs the job in the adapter's scope (cancelled on destroy). */
        @JvmStatic
        fun launch(scope: CoroutineScope, job: RewardedEcpmReportJob) {
            scope.launch { job.run() }
        }
    }
}

/*
 * Computes an app-open ad's eCPM on Dispatchers.Default and then reports the load with that value.
 * launch starts run in the scope the caller supplies, so cancelling that scope can stop the report
 * before it is sent.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AppOpenEcpmReportJob(
    private val adapter: GoogleAppOpenAdapter,
    private val appOpenAd: AppOpenAd,
) {
    suspend fun run() {
        val ecpm = withContext(Dispatchers.Default) { AppOpenEcpmCalculator(adapter.ecpmFetcher, appOpenAd).calculateEcpm() }
        // Response info is read from the adapter's current appOpenAd, not from the constructor
        // argument, and is null if the adapter holds none. A null eCPM is passed on as null.
        AdEventHelper.notifyLoaded(adapter, adapter.appOpenAd?.responseInfo, adapter.reporter, ecpm?.value)
    }

    companion object {
        /** Runs the job in the adapter's scope (cancelled on destroy). */
        @JvmStatic
        fun launch(scope: CoroutineScope, job: AppOpenEcpmReportJob) {
            scope.launch { job.run() }
        }
    }
}

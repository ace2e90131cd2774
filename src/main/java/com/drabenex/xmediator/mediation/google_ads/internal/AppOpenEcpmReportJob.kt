package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Fetches the eCPM for a loaded app open ad and then reports the load.
 */
class AppOpenEcpmReportJob(
    private val adapter: GoogleAppOpenAdapter,
    private val appOpenAd: AppOpenAd,
) {
    suspend fun run() {
        val ecpm = adapter.ecpmFetcher.fetchEcpm(appOpenAd)
        // Response info is read from the adapter's current ad, not the appOpenAd passed in, so it
        // is null if the adapter holds none.
        AdEventHelper.notifyLoaded(adapter, adapter.appOpenAd?.responseInfo, adapter.reporter, ecpm?.value)
    }
}

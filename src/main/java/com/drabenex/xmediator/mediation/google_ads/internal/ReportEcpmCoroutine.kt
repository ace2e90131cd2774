package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun GoogleInterstitialAdapter.reportEcpm(ad: InterstitialAd) {
    // Runs the calculation off the caller's context on the default dispatcher.
    val ecpm = withContext(Dispatchers.Default) {
        InterstitialEcpmCalculator(impressionData, ad).calculateEcpm()
    }
    // Notifies loaded even when no eCPM was found, passing a null value.
    AdEventHelper.notifyLoaded(this, ad.responseInfo, eventDispatcher, ecpm?.value)
}

/** Starts the bidding load's eCPM report in the adapter's scope (cancelled on destroy). */
internal fun launchEcpmReport(scope: CoroutineScope, adapter: GoogleInterstitialAdapter, ad: InterstitialAd) {
    scope.launch { adapter.reportEcpm(ad) }
}

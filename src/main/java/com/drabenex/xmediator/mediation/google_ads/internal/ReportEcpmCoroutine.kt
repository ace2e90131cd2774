package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.withContext
import nc.W

internal suspend fun GoogleAdsInterstitialAdLoadCallback.reportEcpm(ad: InterstitialAd) {
    // Runs the calculation off the caller's context on the W.a dispatcher.
    val ecpm = withContext(W.a) {
        InterstitialEcpmCalculator(impressionData, ad).calculate()
    }
    // Notifies loaded even when no eCPM was found, passing a null value.
    AdEventHelper.notifyLoaded(this, ad.responseInfo, eventDispatcher, ecpm?.value)
}

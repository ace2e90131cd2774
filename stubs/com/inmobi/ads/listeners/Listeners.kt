// Stand-in for the InMobi SDK's ad listeners (outside code, not served by the registry).
package com.inmobi.ads.listeners

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiInterstitial

abstract class AdEventListener<T> {
    open fun onAdFetchSuccessful(ad: T, info: AdMetaInfo) {}
    open fun onAdFetchFailed(ad: T, status: InMobiAdRequestStatus) {}
    open fun onAdLoadSucceeded(ad: T, info: AdMetaInfo) {}
    open fun onAdLoadFailed(ad: T, status: InMobiAdRequestStatus) {}
    open fun onAdClicked(ad: T, params: MutableMap<Any, Any>?) {}
    open fun onAdImpression(ad: T) {}
    open fun onRequestPayloadCreated(payload: ByteArray?) {}
    open fun onRequestPayloadCreationFailed(status: InMobiAdRequestStatus) {}
}

abstract class BannerAdEventListener : AdEventListener<InMobiBanner>() {
    open fun onAdDisplayed(ad: InMobiBanner) {}
    open fun onAdDismissed(ad: InMobiBanner) {}
    open fun onUserLeftApplication(ad: InMobiBanner) {}
    open fun onRewardsUnlocked(ad: InMobiBanner, rewards: MutableMap<Any, Any>?) {}
}

abstract class InterstitialAdEventListener : AdEventListener<InMobiInterstitial>() {
    open fun onAdWillDisplay(ad: InMobiInterstitial) {}
    open fun onAdDisplayed(ad: InMobiInterstitial, info: AdMetaInfo) {}
    open fun onAdDisplayFailed(ad: InMobiInterstitial) {}
    open fun onAdDismissed(ad: InMobiInterstitial) {}
    open fun onUserLeftApplication(ad: InMobiInterstitial) {}
    open fun onRewardsUnlocked(ad: InMobiInterstitial, rewards: MutableMap<Any, Any>?) {}
}

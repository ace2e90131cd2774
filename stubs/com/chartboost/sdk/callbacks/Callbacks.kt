// Stand-in for the Chartboost SDK's callbacks (outside code, not served by the registry).
package com.chartboost.sdk.callbacks

import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ExpirationEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.RewardEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.chartboost.sdk.events.StartError

fun interface StartCallback {
    fun onStartCompleted(startError: StartError?)
}

interface AdCallback {
    fun onAdLoaded(event: CacheEvent, error: CacheError?)
    fun onAdRequestedToShow(event: ShowEvent)
    fun onAdShown(event: ShowEvent, error: ShowError?)
    fun onAdClicked(event: ClickEvent, error: ClickError?)
    fun onImpressionRecorded(event: ImpressionEvent)
}

interface BannerCallback : AdCallback

interface DismissibleAdCallback : AdCallback {
    fun onAdDismiss(event: DismissEvent)
    fun onAdExpired(event: ExpirationEvent) {}
}

interface InterstitialCallback : DismissibleAdCallback

interface RewardedCallback : DismissibleAdCallback {
    fun onRewardEarned(event: RewardEvent)
}

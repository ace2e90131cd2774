/*
 * Holds the arguments for one ad tracker prepare call; invoking it suspends, forwards them and
 * returns the resulting viewer event data.
 */
package com.weldedor.android.xmediator.core.internal

internal class EarnedRewardNotifierFunction(
    private val notifierService: NotifierService,
    private val adInfo: AdRequestResult,
    private val rewardInfo: BannerInfo?,
    private val adId: String,
) {

    suspend operator fun invoke(): ViewerEventData {
        return notifierService.adTracker.prepare(
            adInfo,
            rewardInfo,
            adId = adId,
        )
    }
}

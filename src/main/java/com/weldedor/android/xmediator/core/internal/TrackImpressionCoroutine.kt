/*
 * Passes the ad type and revenue to the tracker's ad loader as a suspending call.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal suspend fun trackImpression(
    adsEventsTracker: AdsEventsTracker,
    adType: AdType,
    revenue: Float,
) {
    adsEventsTracker.adLoader.loadAdWithFloat(adType, revenue)
}

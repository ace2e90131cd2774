package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Records one impression for the request's id and placement, suspending until the tracker's track
 * call returns.
 */
internal suspend fun progressActionLambda(
    adsEventsTracker: AdsEventsTracker,
    impressionData: AdRequestResult,
    adType: AdType,
    revenue: Float,
    currency: String
) {
    adsEventsTracker.impressionTracker.track(
        requestId = impressionData.id,
        placementName = impressionData.placementId,
        adType = adType,
        revenue = revenue,
        currency = currency
    )
}

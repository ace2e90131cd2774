/*
 * Suspend helper that reports one impression to the tracker held by the given AdServices. It
 * passes the load result's id and placement id with ad type, revenue and currency.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal suspend fun progressActionLambda(
    adsEventsTracker: AdServices,
    impressionData: InternalLoadResult,
    adType: AdType,
    revenue: Float,
    currency: String
) {
    adsEventsTracker.tracker.trackImpression(
        impressionData.id,
        impressionData.placementId,
        adType = adType,
        revenue = revenue,
        currency = currency
    )
}

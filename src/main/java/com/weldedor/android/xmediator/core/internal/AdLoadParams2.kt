/*
 * Immutable bundle of the inputs needed to load one ad unit, with the activity provider taken once
 * from the shared AdErrorCode holder when the object is built.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.domain.context.ActivityProvider

internal class AdLoadParams2(
    val adUnitId: String,
    val application: Application,
    val adType: AdType,
    val bannerSize: Banner.Size?,
    val listener: AdLoadListener,
    val waterfallConfig: WaterfallConfig,
    val analytics: AuctionBidFactory,
    val adQualityConfig: AdRevenueSettings
) {
    /**
     * Read at construction, so a later change to AdErrorCode.activityProvider does not reach an
     * existing instance.
     */
    val activityProvider: ActivityProvider = AdErrorCode.activityProvider
}

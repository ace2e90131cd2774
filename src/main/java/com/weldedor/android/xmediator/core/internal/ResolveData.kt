package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import kotlin.time.Duration

/**
 * What one waterfall resolution works on: the placement and ad type asked for, the waterfall the
 * backend answered and the instances to try, in order.
 */
internal data class ResolveData(
    val placementId: String,
    val adType: AdType,
    val waterfall: Waterfall,
    val instances: List<WaterfallAdapterConfiguration>,
    val customProperties: CustomProperties,
) {
    /**
     * The time the waterfall allows its late instances after it resolves; null when it allows none.
     */
    val extraTime: Duration? get() = waterfall.resolutionExtraTime
}

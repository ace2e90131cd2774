package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * One shown ad's impression as the impressions table keeps it: its id (the duration is set on it
 * once the ad closes), session, time, placement, ad type, eCPM and the app's ad space.
 */
internal data class ImpressionData2(
    val id: String,
    val sessionId: String,
    val timestamp: Long,
    val placement: String,
    val adType: AdType,
    val ecpm: Float,
    val adSpace: String?,
    val duration: Long?,
)

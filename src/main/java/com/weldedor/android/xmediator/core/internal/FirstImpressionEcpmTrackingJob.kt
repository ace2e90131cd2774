/*
 * Holds one ad type and eCPM value for a first-impression report, to be run later.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Job responsible for tracking first impression eCPM.
 */
internal class FirstImpressionEcpmTrackingJob(
    private val tracker: AdsEventsTracker,
    private val adType: AdType,
    private val ecpm: Float,
) {

    /**
     * Passes the stored ad type and eCPM to the tracker's handler.
     */
    suspend fun run() =
        tracker.firstImpressionEcpmTracker.handle(adType, ecpm)
}

package com.drabenex.xmediator.core.domain.tpi

import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.ImpressionData

/**
 * Provides analytics services such as Event logging.
 */
interface AnalyticsService {
    /**
     * Called for each impression that should be reported.
     */
    fun logImpression(impressionData: ImpressionData)

    fun logEvent(event: AppEvent)
}

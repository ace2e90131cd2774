package com.drabenex.xmediator.core.domain.tpi

/**
 * Measures how many user downloads have been caused by a campaign.
 *
 */
interface MMPService : AnalyticsService {
    /**
     * Null until attribution data has arrived.
     */
    val attributionData: Map<String, Any>?

    fun setOnAttributionDataReceived(listener: (Map<String, Any>) -> Unit)
}

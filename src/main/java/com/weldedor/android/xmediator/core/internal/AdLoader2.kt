/*
 * Extends SessionStatsStore with a start call and three suspending calls, each taking a
 * configuration or an ad type with a value.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * The segmentation session service: started once, it keeps the sessions, impressions and closes
 * it is given and stores its configuration.
 */
internal interface AdLoader2 : SessionStatsStore {
    fun start()

    suspend fun loadAdRequest(config: SegmentationSessionConfiguration)

    suspend fun loadAdWithFloat(type: AdType, f: Float)

    suspend fun loadAdWithLong(type: AdType, l: Long)
}

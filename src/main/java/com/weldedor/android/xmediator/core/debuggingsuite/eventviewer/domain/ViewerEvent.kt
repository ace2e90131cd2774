/*
 * Holds one row of the debugging suite's event viewer as an immutable data class, so two events
 * with equal fields compare as equal. The nested Type names each kind of step an ad can report,
 * from creation to destruction.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.internal.InternalLoadResult
import com.weldedor.android.xmediator.core.internal.ShowDetails

/**
 * One ad event of a placement as the event viewer lists it. uuid and lifecycleId tie the events
 * of one ad together; loadResult and showDetails are set only for events that carry them.
 */
internal data class ViewerEvent(
    val timestamp: Long,
    val sessionId: String,
    val placementId: String,
    val uuid: String?,
    val lifecycleId: String?,
    val type: Type,
    val adType: AdType,
    val loadResult: InternalLoadResult? = null,
    val showDetails: ShowDetails? = null,
) {
    /**
     * Kotlin enums compare by declaration order, so sorting events by type follows the order
     * listed here.
     */
    enum class Type {
        Created,
        StartedBuffering,
        Loading,
        AdReceivedFromBuffer,
        MatchedRequest,
        UnmatchedRequest,
        FailedRequest,
        Impression,
        ImpressionError,
        Clicked,
        EarnedReward,
        Closed,
        Destroyed,
    }
}

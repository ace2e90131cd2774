package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.PlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import kotlinx.coroutines.flow.Flow

/**
 * Storage for viewer-relevant events.
 */
internal interface EventViewerRepository {

    /** Latest [ViewerEvent] per placement, newest-first. */
    fun getPlacementsLatestEvents(): Flow<List<ViewerEvent>>

    /** All events for a [placementId] grouped into lifecycle/adapter sessions, newest-first. */
    fun getPlacementDetails(placementId: String): Flow<List<PlacementDetails>>

    /** Persist a single event. */
    fun saveEvent(event: ViewerEvent)
}

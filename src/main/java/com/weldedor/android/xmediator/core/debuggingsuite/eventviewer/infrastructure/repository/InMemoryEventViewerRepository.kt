/*
 * Keeps every saved viewer event in one in-memory state flow and derives both query views from it.
 * Each collector recomputes its result from the full list whenever a save replaces that list.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.PlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

internal class InMemoryEventViewerRepository : EventViewerRepository {

    /**
     * Events are held in arrival order. Both queries sort by timestamp, so the order of saves does
     * not affect their results.
     */
    val events = MutableStateFlow<List<ViewerEvent>>(emptyList())

    /**
     * Sorting before distinctBy keeps each placement's newest event, because distinctBy keeps the
     * first occurrence. StartedBuffering events are removed first, so they are never reported as a
     * placement's latest event.
     */
    override fun getPlacementsLatestEvents(): Flow<List<ViewerEvent>> =
        events.map { list ->
            list
                .filterNot { it.type == ViewerEvent.Type.StartedBuffering }
                .sortedByDescending { it.timestamp }
                .distinctBy { it.placementId }
        }

    /**
     * Events are grouped by uuid, then by lifecycleId, then by an empty string. Events that have
     * neither key therefore fall into one shared session.
     */
    override fun getPlacementDetails(placementId: String): Flow<List<PlacementDetails>> =
        events.map { list ->
            list
                .filter { it.placementId == placementId }
                .groupBy { it.uuid ?: it.lifecycleId ?: "" }
                .map { (_, group) ->
                    PlacementDetails(
                        placementId = placementId,
                        uuid = group.firstNotNullOfOrNull { it.uuid },
                        lifecycleId = group.firstNotNullOfOrNull { it.lifecycleId },
                        events = group.sortedByDescending { it.timestamp },
                    )
                }
                .sortedByDescending { it.mostRecentEvent.timestamp }
        }

    override fun saveEvent(event: ViewerEvent) {
        // Assigning a new list, rather than changing the existing one, is what makes the state
        // flow emit to collectors.
        events.value = events.value + event
    }
}

/*
 * Streams the latest event of each placement, pairing each event with its placement's name from
 * the placement repository. Every list the event viewer repository emits is rebuilt whole, so the
 * lookups repeat on each emission.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetLatestEvents(
    private val eventViewerRepository: EventViewerRepository,
    private val placementRepository: PlacementRepository
) {

    fun execute(): Flow<List<EnrichedViewerEvent>> {
        // An event whose placement is not in the repository gets a null name, the same as when the
        // lookup throws.
        return eventViewerRepository.getPlacementsLatestEvents().map { events ->
            events.map { event ->
                // A failing placement lookup leaves the name unset
                val placementName = runCatching { placementRepository.get(event.placementId)?.name }.getOrNull()
                EnrichedViewerEvent(event, placementName)
            }
        }
    }
}

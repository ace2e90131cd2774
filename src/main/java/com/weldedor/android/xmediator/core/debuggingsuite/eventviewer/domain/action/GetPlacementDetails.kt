/*
 * Streams the placement details of one session, each paired with its placement's name from the
 * placement repository. The mapping runs once per emitted list, so every emission triggers a fresh
 * lookup for each entry.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetPlacementDetails(
    private val eventViewerRepository: EventViewerRepository,
    private val placementRepository: PlacementRepository
) {

    fun execute(sessionId: String): Flow<List<EnrichedPlacementDetails>> {
        // sessionId is passed to the repository unchanged; a placement missing from the repository
        // yields a null name, just like a lookup that throws.
        return eventViewerRepository.getPlacementDetails(sessionId).map { details ->
            details.map { detail ->
                // A failing placement lookup leaves the name unset
                val placementName = runCatching { placementRepository.get(detail.placementId)?.name }.getOrNull()
                EnrichedPlacementDetails(detail, placementName)
            }
        }
    }
}

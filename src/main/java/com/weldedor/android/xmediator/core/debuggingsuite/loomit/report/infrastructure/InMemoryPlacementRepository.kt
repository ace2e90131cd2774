/*
 * Holds placements in memory; save appends without checking ids, so get returns the first saved
 * placement with a given id, or null when none matches.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Placement

class InMemoryPlacementRepository : PlacementRepository {

    private val placements = ArrayList<Placement>()

    override fun save(placements: List<Placement>) {
        this.placements.addAll(placements)
    }

    override fun get(id: String): Placement? {
        return placements.firstOrNull { it.id == id }
    }

}

/*
 * Storage for Placement models, each looked up by id; a null result means no match.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Placement

internal interface PlacementRepository {
    fun get(id: String): Placement?
    fun save(placements: List<Placement>)
}

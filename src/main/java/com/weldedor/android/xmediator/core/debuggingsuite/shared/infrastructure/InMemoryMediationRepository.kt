/*
 * Keeps mediators in an in-memory list in insertion order. save appends without checking exists,
 * so duplicate ids are kept. getList returns a new list sorted by name.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Mediator
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.MediationRepository

internal class InMemoryMediationRepository : MediationRepository {
    private val mediators: MutableList<Mediator> = mutableListOf()

    override fun exists(id: String): Boolean = mediators.any { it.id == id }
    override fun save(mediator: Mediator) {
        mediators.add(mediator)
    }

    override fun getList(): List<Mediator> = mediators.sortedBy{ it.name }
}

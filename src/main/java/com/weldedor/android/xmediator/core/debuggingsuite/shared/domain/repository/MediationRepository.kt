/*
 * Stores Mediator entries: it checks for an id, adds an entry and lists all entries.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Mediator

internal interface MediationRepository {
    fun exists(id: String): Boolean
    fun save(mediator: Mediator)
    fun getList(): List<Mediator>
}

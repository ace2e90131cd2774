/*
 * Keeps the partner list in one in-memory field that starts empty. Only save changes it, and each
 * save replaces the whole list.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository
import com.weldedor.android.xmediator.core.internal.Partner

internal class X3MInMemoryNetworkRepository : X3MNetworkRepository {

    override var partners: List<Partner> = emptyList()
        private set

    override fun save(partners: List<Partner>) {
        this.partners = partners
    }
}

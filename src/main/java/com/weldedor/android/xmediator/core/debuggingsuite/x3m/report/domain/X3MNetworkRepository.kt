/*
 * Declares storage for a partner list, read through partners and replaced through save.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain

import com.weldedor.android.xmediator.core.internal.Partner

internal interface X3MNetworkRepository {

    val partners: List<Partner>

    fun save(partners: List<Partner>)
}

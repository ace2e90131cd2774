package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain

import com.weldedor.android.xmediator.core.internal.AppConfiguration

internal interface X3MNetworkRepository {

    val partners: List<AppConfiguration>

    /**
     * Replaces the whole stored list rather than merging into it.
     */
    fun save(partners: List<AppConfiguration>)
}

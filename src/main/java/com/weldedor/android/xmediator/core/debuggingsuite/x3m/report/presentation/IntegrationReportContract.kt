/*
 * Defines what a report screen reads and calls: a network info stream, a share event stream, a
 * share trigger and a teardown hook.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.ShareInfo
import kotlinx.coroutines.flow.Flow

internal interface IntegrationReportContract {
    val networkInfo: Flow<NetworkInfo>
    val shareInfo: Flow<ShareInfo>

    fun onCleared()
    fun onShareClicked()
}

/*
 * Implements the report contract for an uninitialized SDK. Network info emits SdkNotInitialized
 * once and completes, share info emits nothing, and both callbacks do nothing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.ShareInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

internal class X3MIntegrationReportNotInitialized : IntegrationReportContract {

    /**
     * Both flows are created once, and every read of the matching property returns the same
     * instance.
     */
    private val networkInfoFlow: Flow<NetworkInfo> = flowOf(NetworkInfo.SdkNotInitialized)
    private val shareInfoFlow: Flow<ShareInfo> = emptyFlow()

    override val networkInfo: Flow<NetworkInfo> get() = networkInfoFlow
    override val shareInfo: Flow<ShareInfo> get() = shareInfoFlow

    override fun onCleared() {}

    override fun onShareClicked() {}
}

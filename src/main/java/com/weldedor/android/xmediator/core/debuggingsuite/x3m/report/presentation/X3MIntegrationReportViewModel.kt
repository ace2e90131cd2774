/*
 * Drives the integration report screen from GetNetworksInfo. On construction it starts collecting
 * the action's flow in the given scope and copies each value into a state flow. That state holds
 * SdkNotInitialized until the first emission. A share click builds ShareInfo from the latest state
 * and publishes it as a one-off event. onCleared cancels the scope, which ends the collection and
 * any pending share.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.ShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.action.GetNetworksInfo
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class X3MIntegrationReportViewModel(
    private val networksInfoAction: GetNetworksInfo,
    private val scope: CoroutineScope = CoroutineScope(LazyDependencies().mainLazy.value)
) : IntegrationReportContract {

    private val networkInfoState = MutableStateFlow<NetworkInfo>(NetworkInfo.SdkNotInitialized)
    override val networkInfo: StateFlow<NetworkInfo> = networkInfoState

    /**
     * This flow has no replay or buffer. emit suspends until every current collector receives the
     * value, and when nothing is collecting the value is dropped.
     */
    private val shareInfoFlow = MutableSharedFlow<ShareInfo>()
    override val shareInfo: Flow<ShareInfo> = shareInfoFlow.asSharedFlow()

    init {
        scope.launch {
            networksInfoAction.execute().collect { newNetworkInfo ->
                networkInfoState.value = newNetworkInfo
            }
        }
    }

    override fun onCleared() {
        scope.cancel()
    }

    override fun onShareClicked() {
        scope.launch {
            val shareInfo = ShareInfo.from(networkInfoState.value)
            shareInfoFlow.emit(shareInfo)
        }
    }
}

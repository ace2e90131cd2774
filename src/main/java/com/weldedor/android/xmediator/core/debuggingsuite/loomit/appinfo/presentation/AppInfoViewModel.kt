/*
 * Collects the results of GetAppInfo into a state flow and turns share clicks into one-off share
 * events. Collection starts in init on the injected scope, which by default is built from
 * LazyDependencies().mainLazy.value. After onCleared cancels that scope, both state updates and
 * share events stop.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain.ShareAppInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetAppInfo
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class AppInfoViewModel(
    private val appInfo: GetAppInfo,
    private val scope: CoroutineScope = CoroutineScope(LazyDependencies().mainLazy.value)
) : AppInfoContract {

    /**
     * Starts from placeholder data so collectors get a value at once; the state flow skips values
     * equal to the current one.
     */
    private val appInfoState = MutableStateFlow(AppInfoUI.noData())
    override val appInfoUI: Flow<AppInfoUI> = appInfoState

    /**
     * With no replay or buffer, emit waits until every subscriber takes the value, and a click
     * made while nothing is subscribed is dropped.
     */
    private val shareEvents = MutableSharedFlow<ShareAppInfo>()
    override val shareAppInfo: Flow<ShareAppInfo> = shareEvents.asSharedFlow()

    init {
        scope.launch {
            appInfo.execute()
                .collect { appInfo ->
                    appInfoState.value = appInfo
                }
        }
    }

    override fun onCleared() {
        scope.cancel()
    }

    override fun onShareClicked() {
        scope.launch {
            // Shares whatever snapshot is current when the coroutine runs, which is still the
            // placeholder if GetAppInfo has not yet emitted.
            shareEvents.emit(ShareAppInfo.from(appInfoState.value))
        }
    }
}

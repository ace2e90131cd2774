/*
 * Inert version of the contract that shows placeholder data and ignores both callbacks.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain.ShareAppInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

class AppInfoNotInitialized: AppInfoContract {
    override val appInfoUI: Flow<AppInfoUI> = flowOf(AppInfoUI.noData())
    /**
     * An empty flow completes without emitting, so collectors never get a share payload from this
     * object.
     */
    override val shareAppInfo: Flow<ShareAppInfo> = emptyFlow()

    override fun onCleared() = Unit
    override fun onShareClicked() = Unit
}

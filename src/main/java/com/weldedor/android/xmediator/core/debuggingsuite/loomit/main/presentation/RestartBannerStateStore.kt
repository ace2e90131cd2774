/*
 * Process-wide holder of the restart banner state, readable as a StateFlow and written through
 * setState or clear.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal object RestartBannerStateStore {
    private val mutableState = MutableStateFlow(RestartBannerState.NONE)
    val state: StateFlow<RestartBannerState> = mutableState

    fun setState(value: RestartBannerState) {
        mutableState.value = value
    }

    /**
     * Returns to NONE, the value the store starts with.
     */
    fun clear() {
        mutableState.value = RestartBannerState.NONE
    }
}

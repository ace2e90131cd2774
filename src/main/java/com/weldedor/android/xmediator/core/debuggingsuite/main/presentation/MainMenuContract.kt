/*
 * Exposes selected-network and testing-tools flows, with callbacks for teardown and finishing a
 * test.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

import kotlinx.coroutines.flow.Flow

interface MainMenuContract {
    val selectedNetwork: Flow<String?>
    val showTestingTools: Flow<Boolean>

    fun onCleared()
    fun onFinishTestClicked()
}

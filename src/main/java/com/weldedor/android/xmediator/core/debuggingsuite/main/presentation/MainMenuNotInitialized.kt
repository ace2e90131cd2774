/*
 * Inert contract implementation: each flow emits one fixed value and then completes, and both
 * callbacks do nothing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class MainMenuNotInitialized : MainMenuContract {
    override val selectedNetwork: Flow<String?> =
        flowOf(
            null
        )
    override val showTestingTools: Flow<Boolean> =
        flowOf(
            false
        )

    /**
     * There is no scope or state here to release.
     */
    override fun onCleared() = Unit
    override fun onFinishTestClicked() = Unit
}

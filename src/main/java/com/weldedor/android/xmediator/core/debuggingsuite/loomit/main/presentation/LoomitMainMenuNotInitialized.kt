package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class LoomitMainMenuNotInitialized : LoomitMainMenuContract {
    /**
     * Emits one null and completes, so the screen shows no forced test and is never loading.
     */
    override val forcedAbTest: Flow<ForcedABTestUI?> = flowOf(null)

    override val isLoading: Flow<Boolean> = flowOf(false)

    override fun onResume() {
        // no-op
    }

    override fun onCleared() {
        // no-op
    }

    override suspend fun resetABTest(abTestId: Int) {
        // no-op
    }
}

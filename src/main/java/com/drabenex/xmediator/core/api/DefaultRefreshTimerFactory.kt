/*
 * Builds refresh timers whose trigger is true only while the app is in the foreground and the
 * banner view is shown. The app-wide visibility flow comes from the injected monitor, and each
 * banner passes in its own view state flow.
 */
package com.drabenex.xmediator.core.api

import com.weldedor.android.xmediator.core.internal.AppVisibilityMonitor
import com.weldedor.android.xmediator.core.internal.AppVisibilityState
import com.weldedor.android.xmediator.core.internal.RefreshTimer
import com.weldedor.android.xmediator.core.internal.ViewState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlin.coroutines.CoroutineContext

internal class DefaultRefreshTimerFactory(
    private val appVisibilityState: AppVisibilityMonitor = AppVisibilityMonitor(),
) : RefreshTimerFactory {

    override fun create(
        context: CoroutineContext,
        placementId: String,
        instanceId: String,
        viewVisibilityState: StateFlow<ViewState>,
    ): RefreshTimer {
        // combine emits once both flows have a value, then on every change of either. For example,
        // Foreground with a view that is not Shown gives false.
        val composedTrigger = combine(
            appVisibilityState.visibilityFlow,
            viewVisibilityState
        ) { appState, viewState ->
            appState == AppVisibilityState.Foreground && viewState == ViewState.Shown
        }

        return RefreshTimer(
            context = context,
            placementId = placementId,
            adType = instanceId,
            composedTrigger = composedTrigger
        )
    }
}

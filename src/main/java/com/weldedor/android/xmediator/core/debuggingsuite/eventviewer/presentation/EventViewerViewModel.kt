/*
 * Keeps the latest debugging-suite events for an event viewer. On construction it collects the
 * GetLatestEvents flow in its scope and stores each emitted list in a state flow. latestEvents
 * exposes that state mapped to UI models by the mapper. onCleared cancels the scope, which ends
 * collection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetLatestEvents
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.ViewerEventMapper
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class EventViewerViewModel(
    private val latestEventsAction: GetLatestEvents,
    private val scope: CoroutineScope = CoroutineScope(LazyDependencies().mainLazy.value),
    private val mapper: ViewerEventMapper,
) {

    /**
     * Starts empty, so collectors of latestEvents first receive the mapper's output for an empty
     * list.
     */
    private val state = MutableStateFlow<List<EnrichedViewerEvent>>(emptyList())

    /**
     * Each collector runs its own mapping on every state change; results are not cached.
     */
    val latestEvents = state.map { mapper.toUI(it) }

    init {
        // A failure in the action's flow is logged, not rethrown; collection stops and state keeps
        // its last list.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            XMediatorLogger.error(Category.debuggingSuite) { "Error getting latest events: ${exception.message}" }
        }
        scope.launch(exceptionHandler) {
            latestEventsAction.execute().collect { events ->
                state.value = events
            }
        }
    }

    fun onCleared() {
        // A cancelled scope cannot launch again, so this instance cannot be reused afterwards.
        scope.cancel()
    }
}

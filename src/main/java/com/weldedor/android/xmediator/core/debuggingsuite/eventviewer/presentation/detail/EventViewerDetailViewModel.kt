/*
 * Holds the state of the event detail screen for one placement. On creation it launches a
 * coroutine that collects the placement details flow from the use case into a state flow, and
 * `events` maps that state through the mapper for display. `onShareClicked` flattens the current
 * events into one share payload and emits it on a shared flow. `onCleared` cancels the scope, and
 * coroutines launched on it afterwards do not run.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventDetailsShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class EventViewerDetailViewModel(
    placementName: String,
    private val placementDetailsUseCase: GetPlacementDetails,
    private val scope: CoroutineScope = CoroutineScope(LazyDependencies().defaultLazy.value),
    private val mapper: ViewerEventMapper,
) {

    /**
     * Starts empty, so sharing is refused until the use case has emitted at least once.
     */
    private val placementDetailsState = MutableStateFlow<List<EnrichedPlacementDetails>>(emptyList())
    /**
     * This is a cold mapped flow, so the mapper runs again for each collector on each state
     * change.
     */
    val events = placementDetailsState.map {
        mapper.toDetails(it)
    }

    /**
     * It has no replay or buffer, so a payload emitted while nothing collects is dropped, and with
     * collectors present `emit` suspends until each one receives it.
     */
    private val shareInfoEvents = MutableSharedFlow<EventDetailsShareInfo>()
    val shareInfo: Flow<EventDetailsShareInfo> = shareInfoEvents.asSharedFlow()

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        XMediatorLogger.error(Category.debuggingSuite) { "EventViewerDetailViewModel error: ${throwable.message}" }
    }

    init {
        // Each emission replaces the whole list rather than appending to it.
        scope.launch(exceptionHandler) {
            placementDetailsUseCase.execute(placementName).collect {
                placementDetailsState.value = it
            }
        }
    }

    fun onCleared() {
        // A scope passed in by the caller is cancelled here too.
        scope.cancel()
    }

    fun onShareClicked() {
        if (placementDetailsState.value.isEmpty()) {
            XMediatorLogger.error(Category.debuggingSuite) { "EventViewerDetailViewModel error: No events found" }
            return
        }

        scope.launch(exceptionHandler) {
            // State is read again inside the coroutine and may be newer than what the guard
            // checked. For example, two details holding 2 and 3 events give 5 events.
            val allEvents = placementDetailsState.value.flatMap { it.placementDetails.events }
            shareInfoEvents.emit(EventDetailsShareInfo.from(allEvents))
        }
    }
}

/*
 * Records an event-viewer entry only when the feature toggle is on and either the debugging suite
 * was opened or testDeviceSettingsRepository.fetchAll() returns true. The caller's arguments
 * supply uuid, lifecycleId and type, while the payload supplies the session, placement, ad type,
 * load result and show details.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayload
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.internal.StatsSource
import com.weldedor.android.xmediator.core.internal.TimeSource

internal class SaveViewerEvent(
    private val timeProvider: TimeSource,
    private val eventViewerRepository: EventViewerRepository,
    private val testDeviceSettingsRepository: StatsSource,
    private val debuggingSuiteRepository: DebuggingSuiteRepository
) {

    suspend fun execute(
        uuid: String?,
        lifecycleId: String?,
        type: ViewerEvent.Type,
        payload: EventPayload
    ) {
        // Checked first, so with the toggle off neither repository is queried.
        if (!XMediatorToggles.isDebuggingSuiteEventViewerEnabled) return
        // Because && short-circuits, fetchAll() is consulted only when the suite was never opened.
        if (!debuggingSuiteRepository.wasDebuggingSuiteOpened() &&
            !testDeviceSettingsRepository.fetchAll()
        ) {
            return
        }

        eventViewerRepository.saveEvent(
            ViewerEvent(
                timestamp = timeProvider.currentMillis(),
                sessionId = payload.sessionId,
                placementId = payload.placementId,
                uuid = uuid,
                lifecycleId = lifecycleId,
                type = type,
                adType = payload.adType,
                loadResult = payload.loadResult,
                showDetails = payload.showDetails,
            )
        )
    }
}

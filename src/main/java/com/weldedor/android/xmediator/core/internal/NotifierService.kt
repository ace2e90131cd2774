/*
 * Turns ad lifecycle callbacks into two outputs: tracker reports and event-viewer records. Tracker
 * reports go through notifyAsync, which checks the NotificationPolicy, builds data with adTracker,
 * hands it to the reporter and passes the returned batch to phaseRecorder. Viewer records go
 * through saveEvent, which drops events without a viewer type and stores the rest. Both run in
 * coroutines on one shared scope, so every public method returns before the work finishes.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayload
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent
import kotlinx.coroutines.launch

internal class NotifierService(
    internal val adTracker: AdTracker,
    private val policy: NotificationPolicy,
    private val phaseRecorder: PhaseRecorder,
    private val reporter: EventReporter,
    internal val payloadFactory: EventPayloadFactory,
    private val saveViewerEvent: SaveViewerEvent,
    internal val sessionId: String?,
    private val eventsRepository: EventsRepository,
    adTrackerContract: AdTrackerContract,
    eventSyncDependencies: LazyDependencies,
) {

    /**
     * Reading .value forces the lazy IO dependency as soon as the service is constructed.
     */
    private val scope = defaultScope(eventSyncDependencies.ioLazy.value)

    fun notifyAdReceivedFromBuffer(sessionId: String, result: AdRequestResult) {
        saveEvent(
            sessionId = sessionId,
            lifecycleId = result.adLifecycle.lifecycleId,
            type = ViewerEvent.Type.AdReceivedFromBuffer,
            payload = payloadFactory.build(result),
        )
    }

    fun onLoadResult(result: AdRequestResult) {
        val eventType = if (result.hasNetworkInstance) {
            EventType.MatchedRequest
        } else {
            EventType.UnmatchedRequest
        }
        // The repository is read on the caller's thread, before the coroutine starts, and only
        // when the policy accepts this type. The policy is checked again inside notifyAsync.
        val events = if (policy.accept(eventType)) eventsRepository.getAll() else null

        notifyAsync(eventType) {
            adTracker.prepare(result, events = events)
        }
        // The viewer event is saved whether or not the policy accepted the tracker report.
        notifyEvent(eventType, result)
    }

    fun onFinishedPhases(
        mediationInstance: Instance.MediationInstance?,
        result: AdRequestResult,
    ) {
        // The match is decided by whether a mediation instance exists, not by
        // result.hasNetworkInstance. Unlike onLoadResult, no viewer event is saved here.
        val eventType = if (mediationInstance == null) {
            EventType.UnmatchedRequest
        } else {
            EventType.MatchedRequest
        }
        val events = if (policy.accept(eventType)) {
            eventsRepository.getAll()
        } else {
            null
        }
        notifyAsync(eventType) {
            adTracker.prepare(result, mediationInstance = mediationInstance, events = events)
        }
    }

    fun onImpressionError(
        result: AdRequestResult,
        adShowStart: Long,
        error: ShowError,
        adReadiness: AdReadinessReport?,
        campaignId: String?,
        adLoadStart: Long?,
        adBufferTimestamp: Long?,
    ) {
        // The same ImpressionErrorInfo goes to the tracker report and to the viewer payload.
        val impressionErrorInfo = ImpressionErrorInfo(
            adBufferTimestamp = adBufferTimestamp,
            adShowStart = adShowStart,
            error = error,
            adLoadStart = adLoadStart,
        )
        val eventType = EventType.ImpressionError
        notifyAsync(eventType) {
            adTracker.prepare(
                adRequestResult = result,
                impressionErrorInfo = impressionErrorInfo,
                report = adReadiness,
                campaignId = campaignId,
            )
        }
        notifyEvent(eventType, result, impressionErrorInfo)
    }

    fun onDestroyed(result: AdRequestResult?) {
        // Uses the session id held by this service. If result is null, the lifecycle id is null
        // and the payload is built without arguments.
        saveEvent(sessionId, result?.adLifecycle?.lifecycleId, ViewerEvent.Type.Destroyed, payloadFactory.build())
    }

    /**
     * No caller here passes lifecycleId, so reports always get null for it.
     */
    private fun notifyAsync(
        eventType: EventType,
        lifecycleId: String? = null,
        dataFactory: suspend () -> ViewerEventData,
    ) {
        scope.launch {
            // When the policy rejects the type, dataFactory never runs and nothing is reported or
            // recorded.
            if (!policy.accept(eventType)) return@launch
            val data = dataFactory()
            val batch = reporter.report(lifecycleId, eventType, data)
            phaseRecorder.onResult(batch)
        }
    }

    private fun notifyEvent(
        eventType: EventType,
        result: AdRequestResult,
        impressionErrorInfo: ImpressionErrorInfo? = null,
    ) {
        // Uses the lifecycle id of the result, but the session id held by this service rather than
        // one passed in.
        val lifecycleId = result.adLifecycle.lifecycleId

        val viewerEventType = when (eventType) {
            EventType.MatchedRequest -> ViewerEvent.Type.MatchedRequest
            EventType.UnmatchedRequest -> ViewerEvent.Type.UnmatchedRequest
            EventType.Impression -> ViewerEvent.Type.Impression
            EventType.ImpressionError -> ViewerEvent.Type.ImpressionError
            EventType.Clicked -> ViewerEvent.Type.Clicked
            EventType.EarnedReward -> ViewerEvent.Type.EarnedReward
            EventType.Closed -> ViewerEvent.Type.Closed
            // The initialization types have no viewer counterpart. They map to null, and saveEvent
            // ignores them.
            EventType.InitializationStarted,
            EventType.InitializationCompleted,
            EventType.InitializationCompletedWithError,
            -> null
        }

        saveEvent(
            sessionId = sessionId,
            lifecycleId = lifecycleId,
            type = viewerEventType,
            payload = payloadFactory.build(result, impressionErrorInfo)
        )
    }

    internal fun saveEvent(sessionId: String?, lifecycleId: String?, type: ViewerEvent.Type?, payload: EventPayload) {
        // A null type stops the call before any coroutine is launched.
        if (type == null) return

        // Fire-and-forget: failures and completion are not reported back to the caller.
        scope.launch {
            saveViewerEvent.execute(sessionId, lifecycleId, type, payload)
        }
    }
}

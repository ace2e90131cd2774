package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class DefaultAdExpirationTracker(
    private val blockedAdReporter: PhaseRecorder,
    private val pluginService: EventReporter,
    private val listener: SessionCallbacks,
    eventSyncDependencies: LazyDependencies,
) : FeatureItem {
    /**
     * SupervisorJob keeps one failed report from cancelling the scope, and the empty handler
     * discards that failure without logging.
     */
    private val scope: CoroutineScope =
        CoroutineScope(
            eventSyncDependencies.ioLazy.value + SupervisorJob() + CoroutineExceptionHandler { _, _ -> }
        )

    override fun onAdapterExpired(
        lifecycleResult: InternalLoadResult,
        info: AdapterExpirationInfo,
    ) {
        XMediatorLogger.info(Category.adExpiration) { trackExpiredMessage(lifecycleResult, info) }
        // Only ad-quality blocks are reported; any other reason is logged and dropped.
        if (info.reason !is ExpirationReason.BlockedByAdQuality) {
            XMediatorLogger.info(Category.adExpiration) { unknownReasonMessage(info) }
            return
        }
        // Launched so the expiration callback returns at once; the report is built and sent later
        // on the io dispatcher.
        scope.launch {
            val adTracker = AdTracker(lifecycleResult.adType, listener)
            val pluginName = AdQualityServiceProvider.name
            // The smart cast is lost across the property access, so the cast is repeated; the
            // guard above keeps it from failing.
            val reason = (info.reason as ExpirationReason.BlockedByAdQuality).reason
            val details = adTracker.prepare(lifecycleResult)
            val data = ViewerEventData.Plugin.Blocked(pluginName, reason, details)
            // No parent event is passed, so the blocked event stands on its own.
            val event = pluginService.createEvent(null, eventType = EventType.Plugin, eventData = data)
            blockedAdReporter.onResult(event)
        }
    }

    private fun trackExpiredMessage(
        lifecycleResult: InternalLoadResult,
        info: AdapterExpirationInfo,
    ): String = "trackExpired for lifecycleId: ${lifecycleResult.lifecycleId.value} - $info"

    private fun unknownReasonMessage(info: AdapterExpirationInfo): String =
        "Unknown expiration reason: ${info.reason}. Won't track event."
}

/*
 * Logs every adapter expiration, but only expirations caused by an ad-quality block become tracked
 * events, and any other reason is logged and dropped. The tracked event is the caller's details
 * map plus the service name and the block reason, sent under the plugin event type.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Reports the loaded ads that the ad-quality service blocks (their adapters expire so) as plugin
 * events through the running SDK's events.
 */
internal class DefaultAdExpirationTracker(
    private val events: EventsRepository,
) {

    /** details: the expired ad's event data (format, placement, waterfall, instance). */
    fun onAdapterExpired(
        details: Map<String, Any?>,
        info: AdapterExpirationInfo,
    ) {
        XMediatorLogger.info(Category.adExpiration) { trackExpiredMessage(details, info) }
        // Any reason other than BlockedByAdQuality stops here, so no event is sent for it.
        if (info.reason !is ExpirationReason.BlockedByAdQuality) {
            XMediatorLogger.info(Category.adExpiration) { unknownReasonMessage(info) }
            return
        }
        val pluginName = AdQualityServiceProvider.name
        // This cast cannot fail because every non-matching reason has already returned above.
        val reason = (info.reason as ExpirationReason.BlockedByAdQuality).reason
        // Map plus applies the right-hand entries last, so "plugin" and "reason" replace any
        // same-named keys in details.
        events.track(EventType.Plugin.value, details + mapOf("plugin" to pluginName, "reason" to reason))
    }

    private fun trackExpiredMessage(
        details: Map<String, Any?>,
        info: AdapterExpirationInfo,
    ): String = "trackExpired for waterfallId: ${details["waterfall_id"]} - $info"

    private fun unknownReasonMessage(info: AdapterExpirationInfo): String =
        "Unknown expiration reason: ${info.reason}. Won't track event."
}

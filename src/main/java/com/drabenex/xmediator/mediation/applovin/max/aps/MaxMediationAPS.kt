package com.drabenex.xmediator.mediation.applovin.max.aps

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.LogTags

import java.util.concurrent.ConcurrentHashMap

/**
 * Store for Amazon APS pending responses and errors, indexed by slot ID.
 */
object MaxMediationAPS {
    /**
     * Holds at most one pending entry per slot ID; a later error or response for the same slot
     * replaces the earlier one, so only the latest outcome is kept.
     */
    private val pendingResponses = ConcurrentHashMap<String, Pair<String, Any>>()

    @JvmStatic
    fun setAdError(slotId: String, error: Any) {
        XMediatorLogger.info(LogTags.MAX_POB_TAG) {
            "APS setAdError for slotId $slotId"
        }
        // The first element tags the entry so the consumer can tell an error ("amazon_ad_error")
        // from a response.
        pendingResponses[slotId] = Pair("amazon_ad_error", error)
    }

    @JvmStatic
    fun setAdResponse(slotId: String, response: Any) {
        XMediatorLogger.info(LogTags.MAX_POB_TAG) {
            "APS setAdResponse for slotId $slotId"
        }
        // Overwrites any error stored for this slot, so a response arriving after an error wins.
        pendingResponses[slotId] = Pair("amazon_ad_response", response)
    }

    /**
     * Atomically removes and returns the pending (key, value) pair for the given slot ID,
     * or null if no response is available.
     */
    internal fun popResponseFor(slotId: String): Pair<String, Any>? =
        pendingResponses.remove(slotId)
}

/*
 * Stands in for a measurement partner. It records the names of logged app events in a shared list,
 * ignores impressions, and hands its fixed attribution map to any listener as soon as one is set.
 */
package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.domain.tpi.MMPService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The measurement partner the test backend names by class name: it keeps the app events it is
 * given and reports its attribution data as soon as the SDK listens for it.
 */
class FakeMmpService : MMPService {
    override val attributionData: Map<String, Any> = mapOf("campaign" to "summer")

    /**
     * The listener runs synchronously inside the setter, so the SDK has the attribution data
     * before this call returns.
     */
    override fun setOnAttributionDataReceived(listener: (Map<String, Any>) -> Unit) = listener(attributionData)

    override fun logImpression(impressionData: ImpressionData) = Unit

    override fun logEvent(event: AppEvent) {
        events += event.name
    }

    companion object {
        /**
         * Shared by every instance and safe to read while the SDK appends. Nothing shown clears
         * it, so it holds events from every test in the process.
         */
        val events = CopyOnWriteArrayList<String>()
    }
}

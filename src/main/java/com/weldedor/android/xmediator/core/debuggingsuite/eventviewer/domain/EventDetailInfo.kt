/*
 * Captures one viewer event as a Gson-serializable record, with a counter supplied by the caller
 * and the JSON keys fixed by annotations.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.google.gson.annotations.SerializedName

internal class EventDetailInfo private constructor(
    @SerializedName("event_counter")
    val eventCounter: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("lifecycle_id")
    val lifecycleId: String?
) {
    companion object {
        /**
         * Copies the timestamp and lifecycle id unchanged, stores the event type by its name, and
         * takes the counter as given by the caller.
         */
        fun from(eventCounter: Int, event: ViewerEvent): EventDetailInfo {
            return EventDetailInfo(
                eventCounter = eventCounter,
                type = event.type.name,
                timestamp = event.timestamp,
                lifecycleId = event.lifecycleId
            )
        }
    }
}

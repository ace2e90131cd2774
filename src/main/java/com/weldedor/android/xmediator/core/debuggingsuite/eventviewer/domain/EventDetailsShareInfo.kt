/*
 * Turns a list of viewer events into a shareable JSON summary. The placement id and ad type come
 * from the first event, and each event becomes an EventDetailInfo with a countdown number.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.google.gson.annotations.SerializedName
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toJsonString

internal class EventDetailsShareInfo private constructor(
    @SerializedName("placement_id")
    val placementId: String,
    @SerializedName("ad_type")
    val adType: String,
    @SerializedName("events")
    val events: List<EventDetailInfo>,
) {
    override fun toString(): String = toJsonString()

    companion object {
        // Counters run from the list size down to 1, so three events get 3, 2 and 1. The list must
        // be non-empty, since first() throws on an empty list.
        fun from(details: List<ViewerEvent>): EventDetailsShareInfo {
            return EventDetailsShareInfo(
                placementId = details.first().placementId,
                adType = details.first().adType.name,
                events = details.mapIndexed { index, event ->
                    EventDetailInfo.from(details.size - index, event)
                }
            )
        }
    }
}

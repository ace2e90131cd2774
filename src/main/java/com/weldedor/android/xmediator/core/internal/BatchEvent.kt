/*
 * Holds one event together with the session, user, consent, device and app data sent with it.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.UserProperties

internal data class BatchEvent(
    val id: String,
    val event: EventType,
    val timestamp: Long,
    val sessionId: String,
    val userProperties: UserProperties,
    val consent: CmpEnrichedConsent,
    val sessionScope: SessionScope?,
    val globalStatsReport: AdRequest3,
    val device: Device,
    val appDetails: AppDetails,
    val payload: AdState2,
) : Comparable<BatchEvent> {
    /**
     * Ordering uses only id, so two events with equal ids compare as 0 even though the data-class
     * equals checks every field.
     */
    override fun compareTo(other: BatchEvent): Int = id.compareTo(other.id)
}

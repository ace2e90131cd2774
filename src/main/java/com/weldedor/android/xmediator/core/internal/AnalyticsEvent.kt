/*
 * Carries one analytics event for Gson serialization, each constructor property written under the
 * JSON key named by its SerializedName. Id, name, elapsed time, session, user properties, device
 * and consent are required, while lts and sns may be null.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class AnalyticsEvent(
    @SerializedName("id") private val eventId: String,
    @SerializedName("name") private val eventName: String,
    @SerializedName("elapsed_ms") private val elapsedMs: Long,
    @SerializedName("session_id") private val sessionId: String,
    @SerializedName("user_properties") private val userProperties: UserPropertiesDto,
    @SerializedName("device") private val device: DeviceDTO,
    @SerializedName("consent") private val consent: ConsentPayload,
    @SerializedName("lts") private val lts: SessionStatsDto?,
    @SerializedName("sns") private val snsData: SessionScopeDto?,
)

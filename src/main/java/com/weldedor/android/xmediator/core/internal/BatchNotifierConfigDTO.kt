/*
 * Maps the batch notifier JSON settings into a BatchNotifierConfiguration.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class BatchNotifierConfigDTO(
    @SerializedName("triggers") private var triggers: List<String>,
    @SerializedName("max_size") private var maxSize: Int,
    @SerializedName("max_idle_ms") private var maxIdle: Long,
    @SerializedName("ignore_ban_triggers") private var ignoreBanTriggers: Boolean?,
) {
    fun toConfig(): BatchNotifierConfiguration {
        // Trigger strings that EventType.fromValue maps to null are dropped, so unknown names
        // shrink the list; a missing ban-trigger flag becomes false.
        return BatchNotifierConfiguration(
            triggers.mapNotNull { EventType.fromValue(it) },
            maxSize,
            maxIdle,
            ignoreBanTriggers ?: false,
        )
    }
}

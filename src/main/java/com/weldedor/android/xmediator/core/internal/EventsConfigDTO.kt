/*
 * Maps Gson-parsed sampling and batch sections to EventsConfig; a missing sampling stays null,
 * while batch is always converted.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class EventsConfigDTO(
    @SerializedName("sampling") private var sampling: EventsSamplingDTO?,
    @SerializedName("batch") private var batch: BatchNotifierConfigDTO
) {
    fun toConfig() = EventsConfig(
        sampling = sampling?.toDomain(),
        batch = batch.toConfig()
    )
}

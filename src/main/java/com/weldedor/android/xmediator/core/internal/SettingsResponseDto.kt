/*
 * Gson maps the settings JSON into this class, and toConfiguration turns it into a Settings2.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.google.gson.annotations.SerializedName

internal data class SettingsResponseDto(
    @SerializedName("toggles") private var toggles: Set<String>,
    @SerializedName("loggers") private var loggersConfiguration: LoggersConfigDto?,
    @SerializedName("ssc") private var segmentationSessionConfiguration: PerformanceConfigDto?,
    @SerializedName("placements") private var placements: Set<String>?,
) {
    /**
     * A missing loggers block becomes LoggersConfiguration.disabled. A missing ssc block stays
     * null, and placements pass through unchanged, possibly null.
     */
    fun toConfiguration() = Settings2(
        toggles = toggles,
        loggersConfiguration = loggersConfiguration?.toConfiguration() ?: LoggersConfiguration.disabled,
        segmentationSessionConfiguration = segmentationSessionConfiguration?.build(),
        placements = placements
    )
}

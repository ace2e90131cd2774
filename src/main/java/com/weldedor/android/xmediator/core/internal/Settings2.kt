package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration

/**
 * The SDK settings the backend answers at xmediator/settings: the internal toggles, the loggers'
 * configuration, the segmentation session configuration when one is sent, and the placements the
 * app may use (null when the answer names none).
 */
internal data class Settings2(
    val toggles: Set<String>,
    val loggersConfiguration: LoggersConfiguration,
    val segmentationSessionConfiguration: SegmentationSessionConfiguration?,
    val placements: Set<String>?,
)

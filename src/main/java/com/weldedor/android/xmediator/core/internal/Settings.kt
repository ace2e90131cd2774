/*
 * Groups the toggle names, logger configuration, optional segmentation session configuration and
 * optional placement set into one immutable value.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration

internal data class Settings(
    val toggles: Set<String>,
    val loggersConfiguration: LoggersConfiguration,
    val segmentationSessionConfiguration: SegmentationSessionConfiguration?,
    val placements: Set<String>?,
)

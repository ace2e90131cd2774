/*
 * Pairs a waterfall instance's resolution info with its start time.
 */
package com.weldedor.android.xmediator.core.internal

internal data class CurrentWaterfallInstance(val waterfallInstanceResolutionInfo: WaterfallInstanceResolutionInfo, val startTime: Long)

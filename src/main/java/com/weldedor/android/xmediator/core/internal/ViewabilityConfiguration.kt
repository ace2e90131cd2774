/*
 * Settings for viewability tracking, with a default instance.
 */
package com.weldedor.android.xmediator.core.internal

internal data class ViewabilityConfiguration(
    val time: Long,
    val interval: Long,
    val minVisibleArea: Threshold,
    val useImpressionCallback: Boolean,
    val viewErrorThreshold: Long,
    val closeErrorThreshold: Long,
    val iafDelayBetweenAds: Long?
) {
    companion object {
        /**
         * Default: time 1000 checked every 100, one-point minimum visible area, no impression
         * callback, error thresholds 1000 and 2000, and no delay between ads.
         */
        val DEFAULT = ViewabilityConfiguration(
            time = 1000,
            interval = 100,
            minVisibleArea = Threshold.Points(1),
            useImpressionCallback = false,
            viewErrorThreshold = 1000,
            closeErrorThreshold = 2000,
            iafDelayBetweenAds = null
        )
    }
}

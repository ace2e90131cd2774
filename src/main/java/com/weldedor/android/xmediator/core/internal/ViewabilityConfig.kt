/*
 * Mapped by Gson from JSON, then converted by toModel into a ViewabilityConfiguration. Missing
 * values fall back to ViewabilityConfiguration.DEFAULT, to minViewTime, or to false. Example:
 * {"min_view_time":1000,"min_view_perc":50} yields time 1000, a Percentage(50) area, default
 * interval, both error thresholds 1000 and the impression callback off.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class ViewabilityConfig {
    /**
     * Stays 0 unless the JSON sets it, unlike the nullable fields below.
     */
    @SerializedName("min_view_time")
    private var minViewTime: Long = 0

    @SerializedName("interval")
    private var interval: Long? = null

    @SerializedName("min_view_perc")
    private var minViewPerc: Float? = null

    @SerializedName("min_view_points")
    private var minViewPoints: Long? = null

    @SerializedName("use_network_callback")
    private var useNetworkCallback: Boolean? = null

    @SerializedName("view_error_threshold")
    private var viewErrorThreshold: Long? = null

    @SerializedName("close_error_threshold")
    private var closeErrorThreshold: Long? = null

    @SerializedName("iaf_delay_between_ads")
    private var iafDelayBetweenAds: Long? = null

    fun toModel(): ViewabilityConfiguration {
        val default = ViewabilityConfiguration.DEFAULT
        val minViewTime = minViewTime
        val interval = interval ?: default.interval
        val minViewPoints = minViewPoints
        val minViewPerc = minViewPerc
        // Points take precedence; a percentage is used only when no points value is present.
        val minVisibleArea = when {
            minViewPoints != null -> Threshold.Points(minViewPoints)
            minViewPerc != null -> Threshold.Percentage(minViewPerc)
            else -> default.minVisibleArea
        }
        // An absent flag turns the network impression callback off.
        val useImpressionCallback = useNetworkCallback ?: false
        // Example: with no view_error_threshold and min_view_time 1500, the threshold becomes
        // 1500.
        val viewErrorThreshold = viewErrorThreshold ?: minViewTime
        val closeErrorThreshold = closeErrorThreshold ?: minViewTime
        return ViewabilityConfiguration(
            time = minViewTime,
            interval = interval,
            minVisibleArea = minVisibleArea,
            useImpressionCallback = useImpressionCallback,
            viewErrorThreshold = viewErrorThreshold,
            closeErrorThreshold = closeErrorThreshold,
            iafDelayBetweenAds = iafDelayBetweenAds
        )
    }
}

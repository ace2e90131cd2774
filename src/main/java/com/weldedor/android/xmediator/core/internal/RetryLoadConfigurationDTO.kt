/*
 * Gson maps the JSON keys initial_delay, multiplier and max_delay onto these fields, and
 * toRetryConfiguration turns them into an enabled backoff policy.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class RetryLoadConfigurationDTO(
    @SerializedName("initial_delay") val initialDelay: Int,
    @SerializedName("multiplier") val multiplier: Float,
    @SerializedName("max_delay") val maxDelay: Int,
) {
    /**
     * Passes the three values positionally, with no validation or clamping.
     */
    fun toRetryConfiguration(): BackoffPolicy.EnabledBackoff {
        return BackoffPolicy.EnabledBackoff(
            initialDelay,
            multiplier,
            maxDelay
        )
    }
}

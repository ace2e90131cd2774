/*
 * Gson-mapped pair of timeout and threshold numbers, read from the JSON keys "timeout" and
 * "threshold".
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class Confidence(
    @SerializedName("timeout")
    val timeout: Long,
    @SerializedName("threshold")
    val threshold: Long,
) {
    override fun toString(): String = "ConfidenceDTO(timeout=$timeout, threshold=$threshold)"
}

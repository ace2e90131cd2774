/*
 * Converts Gson-read frequency cap settings into a RetryPolicy: seconds become milliseconds, and a
 * missing exclude_ban becomes false.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class FrequencyCapConfig {
    @SerializedName("max_sec")
    private var maxSec: Long = 0

    @SerializedName("exclude_ban")
    private var excludeBan: Boolean? = null

    @SerializedName("ban_max_rec")
    private var banMaxRec: Int? = null

    /**
     * For example, max_sec 30 gives 30000; banMaxRec passes through and may stay null.
     */
    fun toModel(): RetryPolicy =
        RetryPolicy(
            maxSec.toDuration(DurationUnit.SECONDS).inWholeMilliseconds,
            excludeBan ?: false,
            banMaxRec,
        )
}

/*
 * Gson-mapped retry settings converted into a RetryPolicy2.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * Because every property defaults to zero, Kotlin adds a no-arg constructor, so keys missing from
 * the JSON stay zero.
 */
internal data class RetryDTO(
    @SerializedName("initial_delay_millis") private var initialDelayMillis: Long = 0L,
    @SerializedName("limit") private var limit: Int = 0,
    @SerializedName("base") private var base: Int = 0,
) {

    fun toRetryPolicy(): RetryPolicy2 {
        return RetryPolicy2(
            initialDelayMillis,
            limit,
            base
        )
    }
}

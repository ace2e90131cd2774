/*
 * Gson-mapped record of one error event: each field is written and read under the JSON key in its
 * `SerializedName` annotation, for example `timestamp` as `event_timestamp`.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class ErrorReport(
    @SerializedName("event_timestamp")
    internal val timestamp: Long,
    @SerializedName("type")
    private val type: String,
    @SerializedName("component")
    private val component: String?,
    @SerializedName("thread_count")
    private val threadCount: Int?,
    @SerializedName("message")
    private val message: String?,
    @SerializedName("stacktrace")
    private val stacktrace: List<String>,
    @SerializedName("toggles")
    private val toggles: Set<String>,
)

/*
 * Gson payload of counts of successful checks, failed checks and failed shows, plus optional Long
 * values named time_ufc and time_ulc.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class ShowCounters(
    @SerializedName("s_checks") private val successChecks: Int,
    @SerializedName("f_checks") private val failedChecks: Int,
    @SerializedName("f_shows") private val failedShows: Int,
    @SerializedName("time_ufc") private val timeUfc: Long?,
    @SerializedName("time_ulc") private val timeUlc: Long?,
)

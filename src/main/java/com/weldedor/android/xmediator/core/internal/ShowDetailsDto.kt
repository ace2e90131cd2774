/*
 * Gson-mapped record of an ad show outcome, with snake_case JSON keys mapped onto fields;
 * creativeType reads the "crt" key, and only timeToShow is non-nullable.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class ShowDetailsDto(
    @SerializedName("close_forced")
    private val closeForced: Boolean?,
    @SerializedName("show_delay")
    private val showDelay: Long?,
    @SerializedName("time_to_show")
    private val timeToShow: Long,
    @SerializedName("time_to_close")
    private val timeToClose: Long?,
    @SerializedName("error")
    private val error: String?,
    @SerializedName("crt")
    private val creativeType: String?,
)

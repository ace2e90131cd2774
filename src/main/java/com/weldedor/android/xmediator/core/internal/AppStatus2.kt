/*
 * Gson payload describing the app's state: visibility, ready partners, three memory figures and
 * the last exit reason. It is sent under "app_status" in WaterfallRequestDTO, and every field
 * except visibility may be null.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class AppStatus2(
    @SerializedName("visibility") private val visibility: String,
    @SerializedName("ready_partners") private val readyPartners: List<String>?,
    @SerializedName("memory_app_usage") private val memoryAppUsage: Int?,
    @SerializedName("memory_app_free_percentage") private val memoryAppFreePercentage: Int?,
    @SerializedName("memory_app_threshold") private val memoryAppThreshold: Int?,
    @SerializedName("last_exit_reason") private val lastExitReason: String?
)

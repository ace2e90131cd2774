package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * Per-ad-type status; null entries default to null when the field is absent.
 */
internal data class AdRepositoryReportDto(
    @SerializedName("ban_p") private val banPhoneStatus: AdTypeStatusDto? = null,
    @SerializedName("ban_t") private val banTabletStatus: AdTypeStatusDto? = null,
    @SerializedName("ban_m") private val banMrecStatus: AdTypeStatusDto? = null,
    @SerializedName("itt") private val ittStatus: AdTypeStatusDto? = null,
    @SerializedName("rew") private val rewStatus: AdTypeStatusDto? = null,
    @SerializedName("apo") private val appOpenStatus: AdTypeStatusDto? = null,
)

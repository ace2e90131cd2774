/*
 * Report with one optional status per ad format, serialized by Gson under short keys.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers set only the formats they have.
 */
internal data class AdRepositoryReportDto(
    @SerializedName("ban_p") val bannerPhone: AdTypeStatusDto? = null,
    @SerializedName("ban_t") val bannerTablet: AdTypeStatusDto? = null,
    @SerializedName("ban_m") val bannerMrec: AdTypeStatusDto? = null,
    @SerializedName("itt") val interstitial: AdTypeStatusDto? = null,
    @SerializedName("rew") val rewarded: AdTypeStatusDto? = null,
    @SerializedName("apo") val appOpen: AdTypeStatusDto? = null,
)

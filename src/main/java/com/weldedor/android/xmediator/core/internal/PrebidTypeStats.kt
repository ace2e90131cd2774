/*
 * Per-ad-type statistics serialized under short JSON keys; SessionReportMapper fills them from the
 * impressions, summed eCPM, closes and summed duration.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class PrebidTypeStats(
    @SerializedName("imp") private val impressions: Int,
    @SerializedName("cpm") private val cpm: Double,
    @SerializedName("cls") private val classId: Int?,
    @SerializedName("vt") private val viewTime: Long?
)

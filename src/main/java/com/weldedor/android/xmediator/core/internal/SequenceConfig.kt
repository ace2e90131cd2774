/*
 * Gson maps the JSON keys sequence, min_value_ratio and idx onto these three private, read-only
 * fields.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class SequenceConfig(
    @SerializedName("sequence") private val sequence: List<String>,
    @SerializedName("min_value_ratio") private val minValueRatio: Float,
    @SerializedName("idx") private val index: Int
)

/*
 * Carries one impression counter with its offer time and optional opportunity and pal values,
 * serialized by Gson.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class ImpressionCounterDto(
    @SerializedName("opp") private val opportunity: ShowCounters?,
    @SerializedName("pal") private val palId: Long?,
    @SerializedName("ot") private val offerTime: Long,
    @SerializedName("counter") private val counter: Int,
)

/*
 * Gson-mapped rule that pairs a name and a time window with optional ad filters used as its
 * matcher.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class AdWindowRule {
    @SerializedName("name")
    val name: String = ""

    @SerializedName("window")
    val window: TimespanValueHolder = TimespanValueHolder()

    @SerializedName("matcher")
    val matcher: AdFilters? = null
}

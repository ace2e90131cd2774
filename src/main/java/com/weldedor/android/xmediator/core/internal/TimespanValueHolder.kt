/*
 * Gson-filled holder for a timespan string and an optional value, whose private setters leave
 * writing to deserialization.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class TimespanValueHolder {
    @SerializedName("timespan")
    lateinit var timespan: String
        private set

    @SerializedName("value")
    var value: Long? = null
        private set
}

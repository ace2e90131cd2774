/*
 * Gson target for a price read from the usd key, 0.0 by default.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

class UsdPriceDto {
    @SerializedName(value = "usd")
    val usd: Double = 0.0
}

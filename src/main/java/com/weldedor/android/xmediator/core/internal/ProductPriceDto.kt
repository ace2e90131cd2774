/*
 * Gson-mapped product price with SKU, price in cents, USD price and an optional uncertainty.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class ProductPriceDto(
    @SerializedName("sku") private val sku: String?,
    @SerializedName("pc") private val priceCents: Int,
    @SerializedName("usd") private val usdPrice: Double,
    @SerializedName("unc") private val uncertainty: Int?,
)

/*
 * Gson-mapped record of a discarded cached instance, whose loss price is read from the
 * "first_loss_price" key.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class DiscardedCachedInstanceDto(
    @SerializedName("id") val id: String,
    @SerializedName("first_loss_price") val lossEcpm: Float,
    @SerializedName("notify_params") val notifyParams: Map<String, Any>?
)

/*
 * Gson payload for one purchase, where each SerializedName sets the JSON key and sku and name may
 * be null; the private fields expose no accessors.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

class PurchaseEvent2(
    @SerializedName("id") private val id: String,
    @SerializedName("session_id") private val sessionId: String,
    @SerializedName("event_timestamp") private val eventTimestamp: Long,
    @SerializedName("amount") private val amount: Double,
    @SerializedName("currency") private val currency: String,
    @SerializedName("sku") private val sku: String?,
    @SerializedName("name") private val name: String?
)

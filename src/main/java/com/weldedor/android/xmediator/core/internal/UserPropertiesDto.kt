/*
 * Holds the user properties that Gson serializes, with each field mapped to its JSON key.
 * customProperties is required and goes under `$cp`, while every other field may be null.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class UserPropertiesDto(
    @SerializedName("app_user_id")
    val appUserId: String?,
    @SerializedName("\$install_date")
    val installDate: Long?,
    @SerializedName("\$lt_iap_count")
    val iapCount: Int?,
    @SerializedName("\$lt_iap_spend")
    val iapSpend: Double?,
    @SerializedName("\$iap_currency")
    val iapCurrency: String?,
    @SerializedName("\$cp")
    val customProperties: Map<String, Any>,
)

/*
 * Gson-mapped settings: an implementation flag plus the api_id string.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class OneSignalConfig(
    val implementation: Boolean = false,
    @SerializedName("api_id") val apiId: String? = null,
)

/*
 * Holds the Places settings read by Gson. implementation is false and apiKey is null unless the
 * JSON sets them.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class GooglePlacesConfig(
    @SerializedName("implementation")
    val implementation: Boolean = false,
    @SerializedName("api_key")
    val apiKey: String? = null
)

/*
 * Gson-mapped settings: an implementation flag and an api_key string, both defaulted.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class SerpApiConfig(
    @SerializedName("implementation") val implementation: Boolean = false,
    @SerializedName("api_key") val apiKey: String? = null,
)

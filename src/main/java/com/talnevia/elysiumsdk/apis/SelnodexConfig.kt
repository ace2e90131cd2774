/*
 * Holds Selnodex settings read from the JSON fields implementation and api_key, defaulting to off
 * and null.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class SelnodexConfig(
    @SerializedName("implementation")
    val implementation: Boolean = false,
    @SerializedName("api_key")
    val apiKey: String? = null,
)

/*
 * Holds Amplitude settings for Gson; the key is read from the JSON field applicationkey.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class AmplitudeConfig(
    val implementation: Boolean,
    val region: String?,
    @SerializedName("applicationkey")
    val applicationKey: String?,
)

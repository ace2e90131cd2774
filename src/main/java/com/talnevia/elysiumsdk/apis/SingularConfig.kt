/*
 * Gson-mapped settings with no defaults: an implementation flag plus sdk_key and sdk_secret
 * strings.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class SingularConfig(
    val implementation: Boolean,
    @SerializedName("sdk_key") val sdkKey: String?,
    @SerializedName("sdk_secret") val sdkSecret: String?,
)

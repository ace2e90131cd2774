/*
 * Gson-mapped settings: an implementation flag, an api_key and a project_id, all defaulted to
 * false or null.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class TaglineConfig(
    @SerializedName("implementation") val implementation: Boolean = false,
    @SerializedName("api_key") val apiKey: String? = null,
    @SerializedName("project_id") val projectId: String? = null
)

/*
 * Holds one feature-gate entry read by Gson. feature_name is read through StringOrListAdapter into
 * a list.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class FeatureGateConfig(
    @SerializedName("feature_name")
    @JsonAdapter(StringOrListAdapter::class)
    val featureName: List<String>? = null,
    @SerializedName("gate_point")
    val gatePoint: String? = null,
)

/*
 * Gson maps JSON keys onto these onboarding and paywall settings through the serialized names,
 * including a list of feature gates.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class OnboardingExperienceConfig(
    @SerializedName("implementation") val implementation: Boolean = false,
    @SerializedName("paywall_mode") val paywallMode: String? = null,
    @SerializedName("free_uses") val freeUses: Int? = null,
    @SerializedName("offer_cap") val offerCap: String? = null,
    @SerializedName("feature_gates") val featureGates: List<FeatureGateConfig>? = null
)

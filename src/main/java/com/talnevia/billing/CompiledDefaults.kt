package com.talnevia.billing

import com.talnevia.elysiumsdk.apis.TalneviaPaywallMode

/**
 * Compile-time defaults for the billing flows, registered through
 * [TalneviaFlows.configure].
 */
data class CompiledDefaults(
    val mainFlow: String?,
    val mainPaywall: String,
    val offer: String,
    val featurePaywall: String?,
    val paywallMode: TalneviaPaywallMode
)

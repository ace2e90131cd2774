package com.solrivia.mobile

/**
 * Parameters required to initialize the SDK.
 */
data class InitParams @JvmOverloads constructor(
    val key: String,
    val privacyParams: PrivacyParams? = null,
    val customProps: Map<String, String>? = null,
)

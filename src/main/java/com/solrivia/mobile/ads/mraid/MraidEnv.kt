/*
 * Serializable environment values; each field is nullable and takes its default when absent from
 * input.
 */
package com.solrivia.mobile.ads.mraid

import kotlinx.serialization.Serializable

@Serializable
data class MraidEnv(
    val appId: String? = "",
    val ifa: String? = "",
    val limitAdTracking: Boolean? = false,
    val coppa: Boolean? = false,
)

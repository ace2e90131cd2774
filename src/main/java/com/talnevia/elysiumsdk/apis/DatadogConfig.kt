/*
 * Holds Datadog settings; every field defaults to off or null.
 */
package com.talnevia.elysiumsdk.apis

data class DatadogConfig(
    val implementation: Boolean = false,
    val percentage: Int? = null,
    val applicationId: String? = null,
    val clientToken: String? = null,
)

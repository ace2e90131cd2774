/*
 * Holds a status code plus an optional provider name, provider version and can-request-ads flag,
 * bound to snake_case JSON keys through Gson's SerializedName.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class CmpAutomationResult(
    @SerializedName("status")
    private val status: Int,
    @SerializedName("provider_name")
    private val providerName: String?,
    @SerializedName("provider_version")
    private val providerVersion: String?,
    @SerializedName("can_request_ads")
    private val canRequestAds: Boolean?,
)

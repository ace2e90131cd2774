/*
 * Holds one ad event's fields for Gson to serialize under the annotated wire names. Its properties
 * are private and the class has no methods, so Gson reads them by reflection.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * UnusedPrivateMember is suppressed because nothing in Kotlin reads these properties; only
 * serialization uses them.
 */
@Suppress("LongParameterList", "UnusedPrivateMember")
internal class AdEventDto(
    @SerializedName("id") private val impressionId: String,
    @SerializedName("partner") private val partner: String,
    @SerializedName("sub_partner") private val subPartner: String?,
    @SerializedName("med_key") private val mediationKey: String?,
    @SerializedName("ad_network") private val adNetwork: String?,
    @SerializedName("ecpm") private val ecpm: Float,
    @SerializedName("creative_id") private val creativeId: String?,
    @SerializedName("latency") private val latency: Long,
    @SerializedName("response_latency") private val responseLatency: Long?,
    @SerializedName("error") private val error: String?,
    @SerializedName("notify_params") private val notifyParams: Map<String, Any>?,
    @SerializedName("origin") private val origin: AdRequestIdentity?,
)

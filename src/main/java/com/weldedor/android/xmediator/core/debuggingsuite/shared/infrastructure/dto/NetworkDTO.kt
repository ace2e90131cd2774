/*
 * Carries one network entry as Gson parses it from JSON, where either vendor id may be absent and
 * so stay null.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal data class NetworkDTO(
    @SerializedName("name") val name: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("ac_vendor_id") val acVendorId: Int?,
    @SerializedName("tcf_vendor_id") val tcfVendorId: Int?,
    @SerializedName("sdks_classnames") val sdksClassnames: List<String>,
)

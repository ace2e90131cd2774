/*
 * Gson-mapped config read from short JSON keys and turned into the domain CacheReportConfig.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class CacheReportConfigDTO(
    @SerializedName("ph")
    private var phases: List<String>,
    @SerializedName("ms")
    private var maxSize: Int?,
    @SerializedName("mps")
    private var maxPartnerSize: Int?,
    @SerializedName("pa")
    private var partnerFilter: List<String>?,
) {
    /**
     * Copies every field unchanged, nulls included, with no defaults or validation.
     */
    fun toDomain() = CacheReportConfig(
        phases = phases,
        maxSize = maxSize,
        maxPartnerSize = maxPartnerSize,
        partnerFilter = partnerFilter,
    )
}

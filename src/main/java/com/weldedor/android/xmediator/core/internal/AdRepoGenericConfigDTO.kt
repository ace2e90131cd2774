/*
 * Gson-mapped holder for the "iaf" format filter setting; toConfig wraps its domain form in a
 * GenericConfig, passing null when the key was absent.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class AdRepoGenericConfigDTO(
    @SerializedName("iaf")
    private var interchangeableAdFormatConfig: FormatFilterConfig? = null,
) {

    fun toConfig() = AdRepositoryConfig.GenericConfig(
        interchangeableAdFormatConfig?.toDomain()
    )
}

/*
 * Pairs a network id with its adapter class names as parsed from JSON and copies both unchanged
 * into the domain AdapterInformation.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto

import com.google.gson.annotations.SerializedName
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation

internal data class NetworkClassnameDTO(
    @SerializedName("id") val id: String,
    @SerializedName("adapter_classnames") val adapterClassnames: List<String>,
) {
    fun toAdapterInformation(): AdapterInformation = AdapterInformation(id, adapterClassnames)
}

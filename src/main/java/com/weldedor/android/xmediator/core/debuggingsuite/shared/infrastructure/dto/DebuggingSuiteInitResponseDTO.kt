package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto

import com.google.gson.annotations.SerializedName
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.DebuggingSuiteInitResponse

/**
 * Gson fills these fields by reflection, so the non-null types are not enforced; a missing field
 * arrives as null.
 */
internal data class DebuggingSuiteInitResponseDTO(
    @SerializedName("med_app_key") val appKey: String,
    @SerializedName("abs") val abTests: List<ABTestDTO>,
    @SerializedName("networks") val networks: Map<String, NetworkDTO>,
    @SerializedName("mediators") val mediators: List<MediatorDTO>,
    @SerializedName("placements") val placements: PlacementsDTO,
) {

    /**
     * Conversion of a missing list or map would fail at this point, not during parsing.
     */
    fun toDebuggingSuiteInitResponse(): DebuggingSuiteInitResponse = DebuggingSuiteInitResponse(
        appKey = appKey,
        abTests = abTests.toABTests(),
        networks = networks.toNetworks(),
        mediators = mediators.toMediators(),
        placements = placements.toPlacements(),
    )
}

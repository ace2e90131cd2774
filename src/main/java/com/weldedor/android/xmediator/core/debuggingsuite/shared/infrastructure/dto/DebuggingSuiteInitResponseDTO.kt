/*
 * Gson model of the debugging suite init response and its conversion into domain types.
 * toDebuggingSuiteInitResponse copies the app key and hands each collection to a private extension
 * that maps it element by element. A/B test groups turn mediator identifier strings into icons,
 * mediators get placeholder statuses, and network map entries are flattened into a list that
 * carries each key as the id.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto

import com.google.gson.annotations.SerializedName
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABGroup
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.DebuggingSuiteInitResponse
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Mediator
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorIcon
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Network
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Placement

internal data class DebuggingSuiteInitResponseDTO(
    @SerializedName("med_app_key") val appKey: String,
    @SerializedName("abs") val abTests: List<ABTestDTO>,
    @SerializedName("networks") val networks: Map<String, NetworkDTO>,
    @SerializedName("mediators") val mediators: List<MediatorDTO>,
    @SerializedName("placements") val placements: PlacementsDTO,
) {

    fun toDebuggingSuiteInitResponse(): DebuggingSuiteInitResponse = DebuggingSuiteInitResponse(
        appKey = appKey,
        abTests = abTests.toABTests(),
        networks = networks.toNetworks(),
        mediators = mediators.toMediators(),
        placements = placements.toPlacements(),
    )
}

/**
 * Matching is exact and case-sensitive; for example, "X3M" maps to NONE while "x3m" maps to X3M.
 */
private fun List<ABTestDTO>.toABTests(): List<ABTest> = map { test ->
    ABTest(
        test.id,
        test.name,
        test.userGroup,
        test.groups.map { group ->
            ABGroup(
                group.name,
                group.percent,
                // Unrecognized mediator identifiers fall back to no icon.
                group.mediators.map { mediator ->
                    when (mediator) {
                        "admobmediation" -> MediatorIcon.ADMOB
                        "fairbid" -> MediatorIcon.FAIRBID
                        "applovinmaxmediation" -> MediatorIcon.MAX
                        "x3m" -> MediatorIcon.X3M
                        "levelplaymediation" -> MediatorIcon.LEVELPLAY
                        else -> MediatorIcon.NONE
                    }
                },
            )
        },
    )
}

/**
 * Every mediator starts with no icon, an Unknown status carrying its own id, one Unknown status
 * per network class name built from that entry's id, and null for the final field.
 */
private fun List<MediatorDTO>.toMediators(): List<Mediator> = map { mediator ->
    Mediator(
        mediator.id,
        mediator.name,
        MediatorIcon.NONE,
        AdapterStatus.Unknown(mediator.id),
        mediator.networkClassnames.map { network -> AdapterStatus.Unknown(network.id) },
        null,
    )
}

/**
 * The map key, not a field of the value, becomes the network id, and the list order follows the
 * map's iteration order.
 */
private fun Map<String, NetworkDTO>.toNetworks(): List<Network> = map { (id, network) ->
    Network(id, network.name, network.imageUrl, network.acVendorId, network.tcfVendorId)
}

/**
 * Each entry of names is destructured into an id and a name for one Placement.
 */
private fun PlacementsDTO.toPlacements(): List<Placement> = names.map { (id, name) ->
    Placement(id, name)
}

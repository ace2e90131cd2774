/*
 * Builds the report's per-mediation rows by joining mediations from the mediation service with
 * network details from the network repository. execute fetches the repository once with the
 * deduplicated ids of every referenced network, then matches each mediation's network entries
 * against that result. Each entry's adapter status becomes versions and a missing flag through the
 * private extension helpers below.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.MediationInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.NetworkInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorDebugger

internal class GetMediationsInfo(
    private val mediationService: MediationService,
    private val networkRepository: NetworkRepository
) {

    suspend fun execute(): List<MediationInfoUI> {
        val mediations = mediationService.getList()
        // Mediations with networks [a, b] and [b, c] give ids [a, b, c], so each network is
        // requested once.
        val networkIds = mediations.flatMap { it.networks }.map { it.id }.distinct()
        val networks = networkRepository.listById(networkIds)
        return mediations.map { mediation ->
            MediationInfoUI(
                name = mediation.name,
                sdkVersion = mediation.adapterStatus.toSdkVersion(),
                adapterVersion = mediation.adapterStatus.toAdapterVersion(),
                missingAdapter = mediation.adapterStatus.toMissingAdapter(),
                icon = mediation.icon,
                networks = mediation.networks.map { n ->
                    val isX3m = mediation.debugger == MediatorDebugger.X3M
                    // Every id a mediation lists must be in the repository, or first throws
                    // NoSuchElementException; the repository entry supplies name and image, while
                    // status comes from n.
                    val network = networks.first { n.id == it.id }
                    // The SDK version is kept only under the X3M debugger; adapter version and
                    // missing flag appear for every debugger, and the rows are then sorted
                    // case-sensitively by name.
                    NetworkInfoUI(
                        name = network.name,
                        missingAdapter = n.toMissingAdapter(),
                        sdkVersion = if (isX3m) n.toSdkVersion() else null,
                        adapterVersion = n.toAdapterVersion(),
                        imageUrl = network.imageUrl,
                    )
                }.sortedBy { it.name },
                debugger = mediation.debugger
            )
        }
    }
}

/** Versions show only for an adapter found; a missing or unknown one has none. */
private fun AdapterStatus.toSdkVersion(): String? = (this as? AdapterStatus.Successful)?.sdkVersion

/**
 * Null unless the status is Successful.
 */
private fun AdapterStatus.toAdapterVersion(): String? = (this as? AdapterStatus.Successful)?.adapterVersion

/**
 * Only MissingAdapter counts as missing; Successful and any other status give false.
 */
private fun AdapterStatus.toMissingAdapter(): Boolean = this is AdapterStatus.MissingAdapter

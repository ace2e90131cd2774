/*
 * Sorts every network or partner into one of five consent groups: TCF granted, TCF not granted, AC
 * granted, AC not granted, or unavailable. The entries come either from the network list or from
 * the partner list, depending on the debugging suite's scope. Each entry is checked through
 * `IabConsentReader`, and a null answer from the reader places it in the unavailable group. The
 * result is delivered as a single-value `Flow`.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository
import com.weldedor.android.xmediator.core.internal.Partner
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.infrastructure.IabConsentReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Service that retrieves consent status for all networks registered in the repository.
 * Works in both Loomit scope (with explicit network list) and X3M scope (with partner list).
 */
internal class NetworksConsentService(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val x3MNetworkRepository: X3MNetworkRepository,
    private val networksRepository: NetworkRepository,
    private val consentResolver: IabConsentReader,
) {
    /**
     * Reads the value only if it is stored as a String and parses as an Int. For example, "755"
     * gives 755, while "abc" or a non-String value gives null.
     */
    private fun Partner.readTcfVendorId(): Int? =
        (params["tcf_vendor_id"] as? String)?.toIntOrNull()

    private fun Partner.readAcVendorId(): Int? =
        (params["ac_vendor_id"] as? String)?.toIntOrNull()

    /**
     * Orders the entries by name, so each group keeps alphabetical order. The unavailable group is
     * filled in three passes: TCF nulls first, then AC nulls, then networks with no id at all.
     */
    private fun readNetworksConsent(): NetworksConsent {
        val networks = networksRepository.list().sortedBy { it.name }
        val tcfGranted = mutableListOf<NetworkConsent>()
        val acGranted = mutableListOf<NetworkConsent>()
        val tcfNotGranted = mutableListOf<NetworkConsent>()
        val acNotGranted = mutableListOf<NetworkConsent>()
        val unavailable = mutableListOf<NetworkConsent>()

        // An empty list gives `NotAvailable` rather than a `Success` with five empty groups.
        if (networks.isEmpty()) return NetworksConsent.NotAvailable

        // TCF takes precedence. A network with a TCF id is judged only by TCF consent, even if it
        // also has an AC id.
        networks.filter { it.tcfVendorId != null }
            .map { NetworkConsent(it.id, it.tcfVendorId!!, it.name) }
            .forEach { consent ->
                when (consentResolver.tcfConsent(consent.vendorId!!)) {
                    null -> unavailable.add(consent)
                    true -> tcfGranted.add(consent)
                    false -> tcfNotGranted.add(consent)
                }
            }

        // The AC check applies only to networks without a TCF id, so no network is checked twice.
        networks.filter { it.tcfVendorId == null && it.acVendorId != null }
            .map { NetworkConsent(it.id, it.acVendorId!!, it.name) }
            .forEach { consent ->
                when (consentResolver.acConsent(consent.vendorId!!)) {
                    null -> unavailable.add(consent)
                    true -> acGranted.add(consent)
                    false -> acNotGranted.add(consent)
                }
            }

        // These networks have neither id and so cannot be checked. They are recorded with a null
        // vendorId.
        unavailable.addAll(
            networks.filter { it.tcfVendorId == null && it.acVendorId == null }
                .map { NetworkConsent(it.id, null, it.name) }
        )

        return NetworksConsent.Success(
            tcfGrantedNetworks = tcfGranted,
            acGrantedNetworks = acGranted,
            tcfNotGrantedNetworks = tcfNotGranted,
            acNotGrantedNetworks = acNotGranted,
            unavailableNetworks = unavailable,
        )
    }

    /**
     * Mirrors `readNetworksConsent`, but takes the vendor ids from each partner's params map. It
     * has no empty-list check, so zero partners still yields a `Success` with empty groups.
     */
    private fun readNetworksConsentForX3M(): NetworksConsent {
        val partners = x3MNetworkRepository.partners.sortedBy { it.name }
        val tcfGranted = mutableListOf<NetworkConsent>()
        val acGranted = mutableListOf<NetworkConsent>()
        val tcfNotGranted = mutableListOf<NetworkConsent>()
        val acNotGranted = mutableListOf<NetworkConsent>()
        val unavailable = mutableListOf<NetworkConsent>()

        // `readTcfVendorId` parses the params value again on each call, once in the filter and
        // once in the map.
        partners.filter { it.readTcfVendorId() != null }
            .map { NetworkConsent(it.id, it.readTcfVendorId()!!, it.name) }
            .forEach { consent ->
                when (consentResolver.tcfConsent(consent.vendorId!!)) {
                    null -> unavailable.add(consent)
                    true -> tcfGranted.add(consent)
                    false -> tcfNotGranted.add(consent)
                }
            }

        partners.filter { it.readTcfVendorId() == null && it.readAcVendorId() != null }
            .map { NetworkConsent(it.id, it.readAcVendorId()!!, it.name) }
            .forEach { consent ->
                when (consentResolver.acConsent(consent.vendorId!!)) {
                    null -> unavailable.add(consent)
                    true -> acGranted.add(consent)
                    false -> acNotGranted.add(consent)
                }
            }

        unavailable.addAll(
            partners.filter { it.readTcfVendorId() == null && it.readAcVendorId() == null }
                .map { NetworkConsent(it.id, null, it.name) }
        )

        return NetworksConsent.Success(
            tcfGrantedNetworks = tcfGranted,
            acGrantedNetworks = acGranted,
            tcfNotGrantedNetworks = tcfNotGranted,
            acNotGrantedNetworks = acNotGranted,
            unavailableNetworks = unavailable,
        )
    }

    /**
     * The scope is checked when this method is called, not when the flow is collected. The consent
     * read itself runs only on collection and emits exactly one value.
     */
    fun getNetworksStatus(): Flow<NetworksConsent> =
        if (debuggingSuiteRepository.isLoomitScope()) {
            flow { emit(readNetworksConsent()) }
        } else {
            flow { emit(readNetworksConsentForX3M()) }
        }
}

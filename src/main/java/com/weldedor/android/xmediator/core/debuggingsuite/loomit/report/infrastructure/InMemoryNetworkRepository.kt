/*
 * Keeps networks in an in-memory list with at most one entry per id, where save upserts and the
 * readers return new lists sorted by lowercased name.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Network

class InMemoryNetworkRepository : NetworkRepository {

    private val networks = ArrayList<Network>()

    override fun save(networks: List<Network>) {
        // An existing id is replaced in place, keeping its position; a new id is appended.
        // Repeated ids within one call end with the last one.
        networks.forEach { network ->
            val index = this.networks.indexOfFirst { it.id == network.id }
            if (index != -1) {
                this.networks[index] = network
            } else {
                this.networks.add(network)
            }
        }
    }

    override fun listById(ids: List<String>): List<Network> {
        // Sorting on lowercase puts "alpha" before "Beta"; requested ids not stored are simply
        // absent from the result.
        return networks.filter { ids.contains(it.id) }.sortedBy {
            it.name.lowercase()
        }.toList()
    }

    override fun list(): List<Network> {
        return networks.sortedBy { it.name.lowercase() }.toList()
    }
}

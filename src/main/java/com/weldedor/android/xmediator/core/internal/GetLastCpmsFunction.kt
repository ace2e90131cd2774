/*
 * Reads the last four stored results for the given key and turns each into a map of network and
 * cpm.
 */
package com.weldedor.android.xmediator.core.internal

internal class GetLastCpmsFunction(
    private val store: StatsLocalStore,
    private val key: String
) {
    suspend operator fun invoke(): List<Map<String, Any>> = store.statsStore.getLastResults(key, 4)
        .map { mapOf("network" to it.network, "cpm" to it.ecpm) }
}

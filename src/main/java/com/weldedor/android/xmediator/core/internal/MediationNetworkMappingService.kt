/*
 * Keeps AdapterRegistry2.adapters in sync with network mappings. updateMappings installs fresh
 * ones and, if caching is toggled on, persists them, while restoreMappings loads stored ones into
 * the registry.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class MediationNetworkMappingService(
    private val mappingSource: MediationNetworkMappingDataStore,
) {
    suspend fun updateMappings(
        mappings: Map<String, Mapping>,
    ) {
        XMediatorLogger.debug(Category.mediationNetworkMappings) { "MediationNetworkMappingService#updateMappings: $mappings" }
        // The registry is set before saving, so it updates even when caching is off or the save
        // throws.
        AdapterRegistry2.adapters = mappings

        if (XMediatorToggles.mediationNameMappingsCacheEnabled) {
            mappingSource.saveMappings(mappings)
        }
    }

    suspend fun restoreMappings() {
        val mappings = mappingSource.loadMappings()
        AdapterRegistry2.adapters = mappings

        XMediatorLogger.debug(Category.mediationNetworkMappings) { "MediationNetworkMappingService#restoreMappings: $mappings" }
    }
}

package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class MediationNetworkMappingService(
    private val mappingSource: MediationNetworkMappingDataStore,
) {
    suspend fun updateMappings(
        mappings: Map<String, Mapping>,
    ) {
        XMediatorLogger.debug(LogTags.SDK) { "MediationNetworkMappingService#updateMappings: $mappings" }
        // The registry is updated before saving, so the mappings apply even if the save fails or
        // caching is off.
        AdapterRegistry.mappings = mappings

        if (XMediatorToggles.mediationNameMappingsCacheEnabled) {
            mappingSource.saveMappings(mappings)
        }
    }

    /**
     * Replaces the registry mappings with whatever the store returns.
     */
    suspend fun restoreMappings() {
        val mappings = mappingSource.loadMappings()
        AdapterRegistry.mappings = mappings

        XMediatorLogger.debug(LogTags.SDK) { "MediationNetworkMappingService#restoreMappings: $mappings" }
    }
}

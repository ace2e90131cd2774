/*
 * Turns a flow of DataStore Preferences into a flow of mediation network mappings keyed by string.
 * Each Preferences value is read for the mapping JSON, parsed with the store's Gson, converted
 * entry by entry to Mapping(name, networks), logged and passed downstream. A parse failure is
 * logged as a warning and only that emission is dropped, so later updates still reach the
 * collector.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.infrastructure.repositories.MediationNetworkMappingSerializable
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedPreferencesFlow(
    private val upstream: Flow<Preferences>,
    private val mappingStore: MediationNetworkMappingDataStore,
) : Flow<Map<String, Mapping>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Mapping>>) {
        upstream.collect(
            object : FlowCollector<Preferences> {
                override suspend fun emit(value: Preferences) {
                    val mapping =
                        runCatching {
                            // A missing key parses as an empty JSON object, so an empty map is
                            // still emitted.
                            val bytes = value[mappingStore.mappingsKey] ?: "{}"
                            val json: Map<String, MediationNetworkMappingSerializable> =
                                mappingStore.gson.fromJson(bytes, MediationNetworkMappingType().type)
                            json.mapValues { it.value.run { Mapping(name, networks) } }
                                .also { XMediatorLogger.debug(Category.mediationNetworkMappings, MappingsLoadedMessage(LinkedHashMap(it))) }
                        }.onFailure { failure ->
                            XMediatorLogger.warning(Category.mediationNetworkMappings, MappingLoadFailureMessage(failure))
                        }.getOrNull()

                    // The mapping is null only after a failure, in which case nothing is emitted.
                    mapping
                        ?.let { collector.emit(it) }
                }
            },
        )
    }
}

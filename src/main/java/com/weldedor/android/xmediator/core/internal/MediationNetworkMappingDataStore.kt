/*
 * Persists mediation name mappings as one JSON string in preferences DataStore. Each Mapping is
 * turned into MediationNetworkMappingSerializable for Gson and back again on load. Save failures
 * are only logged, while load reads a single snapshot and falls back to an empty map.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.infrastructure.repositories.MediationNetworkMappingSerializable
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

internal class MediationNetworkMappingDataStore(private val dataStore: DataStore<Preferences>, internal val gson: Gson) {

    /**
     * This single key holds the whole map, so each save overwrites the previous content.
     */
    internal val mappingsKey = stringPreferencesKey("mediation_network_mappings")

    suspend fun saveMappings(mappings: Map<String, Mapping>) {
        // Serialization and DataStore write errors are caught and logged, so callers never see
        // them.
        runCatching {
            val serializable = mappings.mapValues { MediationNetworkMappingSerializable(it.value.name, it.value.networks) }
            val json = gson.toJson(serializable)
            dataStore.edit { it[mappingsKey] = json }
            XMediatorLogger.debug(Category.mediationNetworkMappings) { "Saved mediation names mappings to datastore. Content json is: $json" }
        }.onFailure { XMediatorLogger.warning(Category.mediationNetworkMappings) { "Failed to save mediation names mappings: $it" } }
    }

    // Nothing stored yet yields an empty map.
    suspend fun loadMappings(): Map<String, Mapping> = dataStore.data.map { preferences ->
        preferences[mappingsKey]?.let { json ->
            val type = object : TypeToken<Map<String, MediationNetworkMappingSerializable>>() {}.type
            // A JSON null yields null and then an empty map, but malformed JSON throws to the
            // caller.
            gson.fromJson<Map<String, MediationNetworkMappingSerializable>>(json, type)
                ?.mapValues { Mapping(it.value.name, it.value.networks) }
        }
    }.firstOrNull()
        ?: emptyMap()
}

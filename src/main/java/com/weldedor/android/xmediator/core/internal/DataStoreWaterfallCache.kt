/*
 * Persists one waterfall per placement ID as a JSON string in a preferences DataStore and rebuilds
 * it on read. saveWaterfall drops excluded instances, flattens the response into
 * CachedWaterfallDTO and writes it through writeEntry. fetchWaterfall parses the JSON back and
 * maps it to a WaterfallResponseDTO via toWaterfall. An in-memory list of saved IDs stops a
 * placement from being written twice by one instance, and getWaterfall wipes the store.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 This class is responsible for managing the caching of waterfalls using datastore preferences store,
 serializing them into CachedWaterfallDTO DTO objects, and persisting them to the preferences.
 */
internal class DataStoreWaterfallCache(
    private val dataStore: DataStore<Preferences>,
    private val cacheExclusions: KeyStore,
) : WaterfallCache {
    /**
     * The same instance serializes on save and parses on fetch, so both use one JSON mapping.
     */
    private val gson = Gson()
    private val savedPlacementIds = mutableListOf<String>()

    override suspend fun saveWaterfall(placementId: String, waterfall: WaterfallResponseDTO) {
        // Later saves for a placement already in the list are skipped, even if the waterfall
        // differs.
        if (savedPlacementIds.contains(placementId)) {
            XMediatorLogger.info(category = Category(WaterfallCacheLog.category)) {
                alreadySavedMessage(placementId)
            }
            return
        }
        // Instances whose getName() is among cacheExclusions.keys are left out of the stored copy.
        val cachedInstances = waterfall.instances.filter {
            !cacheExclusions.keys.contains(it.getName())
        }
        val confidence = waterfall.confidence
        val cachedWaterfall = CachedWaterfallDTO(
            waterfallId = waterfall.waterfallId,
            autoRefresh = waterfall.autoRefresh,
            autoloadDelay = waterfall.autoloadDelay,
            confidenceThreshold = confidence?.threshold,
            confidenceTimeout = confidence?.timeout,
            instances = cachedInstances,
            notifyParams = waterfall.notifyParams,
        )
        val serializedWaterfall = gson.toJson(cachedWaterfall)
        XMediatorLogger.info(category = Category(WaterfallCacheLog.category)) {
            serializedWaterfallMessage(serializedWaterfall)
        }
        this.writeEntry(placementId, serializedWaterfall)
        savedPlacementIds.add(placementId)
        XMediatorLogger.info(category = Category(WaterfallCacheLog.category)) {
            saveMessage(placementId)
        }
    }

    /**
     * The entry's key is the placement ID itself. Any exception from the edit is caught and
     * logged, and is not passed back to saveWaterfall.
     */
    private suspend fun writeEntry(key: String, value: String) {
        try {
            dataStore.edit { preferences -> preferences[stringPreferencesKey(key)] = value }
        } catch (e: Exception) {
            XMediatorLogger.error(category = Category(WaterfallCacheLog.category)) { saveErrorMessage() }
            XMediatorLogger.debug(category = Category(WaterfallCacheLog.category)) { exceptionMessage(e) }
        }
    }

    /**
     * Clears every entry in the store, not one placement. The in-memory list of saved IDs is left
     * unchanged.
     */
    override suspend fun getWaterfall() {
        XMediatorLogger.info(category = Category(WaterfallCacheLog.category)) { cleanCacheMessage() }
        dataStore.edit { it.clear() }
    }

    override suspend fun fetchWaterfall(placementId: String): WaterfallResponseDTO? {
        val key = stringPreferencesKey(placementId)
        // Reads only the first snapshot of the data flow. A missing key or an empty flow gives
        // null without logging.
        return dataStore.data.map { preferences -> preferences[key] }.firstOrNull()?.let { cachedWaterfallJson ->
            try {
                // Unparseable JSON is logged and returned as null, the same result as an absent
                // entry.
                gson.fromJson(cachedWaterfallJson, CachedWaterfallDTO::class.java).toWaterfall()
            } catch (e: Exception) {
                XMediatorLogger.error(category = Category(WaterfallCacheLog.category)) {
                    deserializeErrorMessage(placementId)
                }
                null
            }
        }
    }

    /**
     * Copies the stored fields back and fixes the rest: serverBidsInstanceCaching is false,
     * cacheReason is a fixed code and resolutionExtraTime is null.
     */
    private fun CachedWaterfallDTO.toWaterfall() =
        WaterfallResponseDTO(
            waterfallId = waterfallId,
            autoRefresh = autoRefresh,
            autoloadDelay = autoloadDelay,
            confidence = if (confidenceTimeout != null && confidenceThreshold != null) {
                // Confidence comes back only when both parts were stored. For example, a stored
                // threshold with a null timeout gives a null confidence.
                Confidence(
                    timeout = confidenceTimeout,
                    threshold = confidenceThreshold,
                )
            } else {
                null
            },
            instances = instances,
            notifyParams = notifyParams,
            serverBidsInstanceCaching = false,
            cacheReason = "cb",
            resolutionExtraTime = null,
        )

    /**
     * Builders for the log message text, each embedding the placement ID, JSON or exception it is
     * given.
     */
    private companion object {

        val alreadySavedMessage: (String) -> String = {
            "PlacementId: $it already saved"
        }

        val serializedWaterfallMessage: (String) -> String = {
            "Serialized waterfall: $it"
        }

        val saveMessage: (String) -> String = {
            "Save placementId: $it"
        }

        val deserializeErrorMessage: (String) -> String = {
            "An error occurred deserializing cached waterfall for placementId: $it"
        }

        val cleanCacheMessage: () -> String = {
            "Cache to clean"
        }

        val saveErrorMessage: () -> String = {
            "An error occurred while saving waterfall in cache"
        }

        val exceptionMessage: (Exception) -> String = { e ->
            "exception: $e"
        }
    }
}

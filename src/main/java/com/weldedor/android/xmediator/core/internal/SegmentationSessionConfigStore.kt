/*
 * Keeps session settings as one JSON string under a single preferences key: fetchFor serializes
 * the configuration with Gson and overwrites it, while fetch reads the current snapshot and parses
 * it through a DTO.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Reads cached session settings from Preferences DataStore. When nothing is stored or the stored
 * value can't be parsed, returns [SegmentationSessionConfiguration.DEFAULT].
 * Use [fetchFor] to persist new settings.
 */

internal class SegmentationSessionConfigStore(
    private val dataStore: DataStore<Preferences>,
    private val gson: Gson
) : SessionSource {

    override suspend fun fetch(): SegmentationSessionConfiguration {
        XMediatorLogger.debug(Category.segmentation) { ReadingConfigMessage }

        // first() takes only the current snapshot instead of collecting updates; the result is
        // null when the key was never written.
        val json = dataStore.data.map { it[sessionConfigKey] }.first()
        if (json != null) {
            val configuration = try {
                gson.fromJson(json, SessionStatsSettingsDto::class.java).toSessionStatsSettings()
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.segmentation) { LoadFailureMessage(e) }
                null
            }
            if (configuration != null) {
                return configuration
            }
        }
        return SegmentationSessionConfiguration.DEFAULT
    }

    override suspend fun fetchFor(settings: SegmentationSessionConfiguration) {
        // The configuration itself is serialized, not the DTO, so its JSON must stay readable as
        // SessionStatsSettingsDto or saved values fall back to DEFAULT.
        dataStore.edit { preferences ->
            preferences[sessionConfigKey] = gson.toJson(settings)
        }
    }

    internal companion object {
        internal val sessionConfigKey = stringPreferencesKey("x3m_segmentation_session_config")
        private val ReadingConfigMessage = "Reading configuration..."
        private val LoadFailureMessage = { e: Exception -> "Could not read configuration: ${e.message}" }
    }
}

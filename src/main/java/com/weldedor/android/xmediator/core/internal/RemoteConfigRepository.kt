/*
 * Persists the remote config as one JSON string in a preferences DataStore and reads back its
 * circuit_breaker section, blocking the caller while it reads. Save and parse failures are logged
 * and reported as no data rather than thrown.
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
import kotlinx.coroutines.runBlocking

internal class RemoteConfigRepository(
    internal val dataStore: DataStore<Preferences>,
) : AsyncDataSource2 {

    private val gson = Gson()

    override suspend fun fetchWith(config: Map<*, *>) {
        try {
            // The whole map replaces any earlier value under the single key.
            dataStore.edit { prefs ->
                prefs[REMOTE_CONFIG_KEY] = gson.toJson(config)
            }
        } catch (e: Exception) {
            XMediatorLogger.error(Category(RemoteConfigLogCategory.tag)) {
                "An error occurred while saving remote config in repository"
            }
            XMediatorLogger.debug(Category(RemoteConfigLogCategory.tag)) {
                "exception: $e"
            }
        }
    }

    override fun fetchLatest(): CircuitBreakerConfigurationDTO? {
        // Waits for the first emission of the stored data; a missing key returns null before any
        // parsing.
        val response = runBlocking { dataStore.data.map { it[REMOTE_CONFIG_KEY] }.first() }
            ?: return null
        return try {
            val map = gson.fromJson(
                response,
                Map::class.java,
            )
            // The section is re-serialized and parsed again to turn Gson's generic map into the
            // typed DTO.
            val cbConfigJson = gson.toJson(map["circuit_breaker"])
            gson.fromJson(cbConfigJson, CircuitBreakerConfigurationDTO::class.java)
        } catch (e: Exception) {
            XMediatorLogger.error(Category(RemoteConfigLogCategory.tag)) {
                "An error occurred while retreiving config $response"
            }
            null
        }
    }

    override fun isReady(): Boolean {
        // Ready means a stored config exists and its top-level JSON object has a circuit_breaker
        // key; the section's contents are not checked.
        val response = runBlocking { dataStore.data.map { it[REMOTE_CONFIG_KEY] }.first() }
            ?: return false
        return try {
            (
                    gson.fromJson(
                        response,
                        Map::class.java,
                    ).keys
                ).contains("circuit_breaker")
        } catch (e: Exception) {
            XMediatorLogger.error(Category(RemoteConfigLogCategory.tag)) {
                "An error occurred while retreiving config $response"
            }
            false
        }
    }

    companion object {
        /**
         * Both the writer and the readers use this key, so renaming it means existing stored
         * config is no longer found.
         */
        val REMOTE_CONFIG_KEY = stringPreferencesKey("remoteConfig")
    }
}

/*
 * Stores and reads one boolean test-device flag in a Preferences DataStore. fetchForStats writes
 * the flag from the given settings, and fetchAll reads it back.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class TestDeviceDataStore(private val dataStore: DataStore<Preferences>) :
    StatsSource {

    companion object {
        val isTestDeviceKey: Preferences.Key<Boolean> = booleanPreferencesKey(name = "is_test_device")
    }

    /**
     * A missing key reads as false, so the device counts as a non-test device until fetchForStats
     * stores a value.
     */
    override suspend fun fetchAll(): Boolean = dataStore.data.map { it[isTestDeviceKey] }.first() ?: false
    override suspend fun fetchForStats(settings: TestDeviceSettings) {
        dataStore.edit { preferences ->
            preferences[isTestDeviceKey] = settings.isTestDevice
        }
    }
}

/*
 * Keeps the selected network in a Preferences DataStore as just its name under one string key.
 * Writes and clears run as edit transactions, and reads map the data stream to that key. A null
 * name means nothing was saved or it was cleared.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.infrastructure

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class DataStoreSelectedNetworkRepository(
    private val dataStore: DataStore<Preferences>
) : SelectedNetworkRepository {

    companion object {
        private val SELECTED_NETWORK_NAME_KEY = stringPreferencesKey("selected_network_name")
    }

    /**
     * Only the name survives, so readers get a String back, not a NetworkStatus.
     */
    override suspend fun update(networkStatus: NetworkStatus.Successful) {
        dataStore.edit { preferences ->
            preferences[SELECTED_NETWORK_NAME_KEY] = networkStatus.name
        }
    }

    override suspend fun readNetworkName(): String? {
        // first() takes the value currently stored and stops collecting, unlike the flow, which
        // keeps emitting on later changes.
        return readNetworkNameAsFlow().first()
    }

    override suspend fun readNetworkNameAsFlow(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[SELECTED_NETWORK_NAME_KEY]
        }
    }

    override suspend fun clearSelectedNetwork() {
        dataStore.edit { preferences ->
            preferences.remove(SELECTED_NETWORK_NAME_KEY)
        }
    }
}

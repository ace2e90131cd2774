/*
 * Reads the current DataStore snapshot once and returns the string stored under REMOTE_CONFIG_KEY,
 * or null when none is stored.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class RemoteConfigJsonLoader(private val repository: RemoteConfigRepository) {
    suspend fun load(): String? {
        return repository.dataStore.data
            .map { prefs -> prefs[RemoteConfigRepository.REMOTE_CONFIG_KEY] }
            .first()
    }
}

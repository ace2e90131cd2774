package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class RemoteConfigJsonReader(private val repository: RemoteConfigRepository) {
    // Stored remote config JSON, or null when nothing has been saved yet
    suspend fun read(): String? {
        // Takes only the current snapshot via first(), so this suspends once and never keeps
        // collecting later updates.
        return repository.dataStore.data.map { it[RemoteConfigRepository.REMOTE_CONFIG_KEY] }.first()
    }
}

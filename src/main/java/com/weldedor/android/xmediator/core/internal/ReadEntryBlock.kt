/*
 * Maps DataStore preference snapshots to the string stored under one key, emitting null for any
 * snapshot lacking it; upstream is collected again for each collector.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReadEntryBlock(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect {
            collector.emit(it[stringPreferencesKey(key)])
        }
    }
}

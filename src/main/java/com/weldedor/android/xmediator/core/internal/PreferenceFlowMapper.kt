/*
 * Maps a stream of DataStore preference snapshots to the value stored under one key. It emits once
 * per snapshot, and emits null when the key is absent.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceFlowMapper(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<*>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The key's value type is erased, so downstream receives Any? and must cast.
        source.collect(PreferenceMapCollector<Any?>(collector, key))
    }

    private class PreferenceMapCollector<T>(
        private val collector: FlowCollector<Any?>,
        private val key: Preferences.Key<*>
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            collector.emit(value[key])
        }
    }
}

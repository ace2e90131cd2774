/*
 * Wraps a Preferences flow so that each upstream emission is forwarded as only its isTestDeviceKey
 * entry; nothing is read until collect is called.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps a Preferences flow to the test device flag value */
internal class MapFlow(
    private val upstream: Flow<Preferences>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(MapFlowCollector(collector))
    }

    private class MapFlowCollector(
        private val downstream: FlowCollector<Any?>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Null when the key is not stored, and that null is still emitted.
            val result = value[TestDeviceDataStore.isTestDeviceKey]
            downstream.emit(result)
        }
    }

}

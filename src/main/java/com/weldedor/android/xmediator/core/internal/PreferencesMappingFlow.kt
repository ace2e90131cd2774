/*
 * Cold flow that maps each Preferences snapshot from upstream to the value stored under the
 * session config key, emitting null when that key is absent. Every collection collects upstream
 * again, and repeated values are not filtered out.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreferencesMappingFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(MappingCollector(collector))
    }

    private class MappingCollector(private val downstream: FlowCollector<String?>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            downstream.emit(value[SegmentationSessionConfigStore.sessionConfigKey])
        }
    }
}

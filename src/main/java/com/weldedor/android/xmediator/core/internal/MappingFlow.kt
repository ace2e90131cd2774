/*
 * Maps each preferences snapshot to a single value through a wrapping collector. The flow is cold,
 * so each collect starts a fresh upstream collection.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the stored session count for every preferences snapshot of the upstream flow.
internal class MappingFlow(val upstream: Flow<Preferences>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(MappingCollector(collector))
    }

    class MappingCollector(val collector: FlowCollector<Any?>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A snapshot without the key emits null.
            collector.emit(value[GlobalStatService.sessionCountKey])
        }
    }
}

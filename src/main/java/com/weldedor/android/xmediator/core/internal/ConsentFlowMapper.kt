/*
 * Turns a stream of DataStore preference snapshots into a stream of the child-directed consent
 * flag. Every upstream snapshot produces one emission, read under
 * ConsentInformationRepository.childDirectedKey. Unchanged values are therefore emitted again, and
 * a missing key arrives as null.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConsentFlowMapper(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(
            ConsentFlowCollector<Unit>(collector),
        )
    }

    private class ConsentFlowCollector<T>(
        private val collector: FlowCollector<Boolean?>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[ConsentInformationRepository.childDirectedKey])
        }
    }
}

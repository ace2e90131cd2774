/*
 * Adapts a Preferences flow into a flow of the child-directed flag: each upstream Preferences is
 * mapped to its value at ConsentInformationRepository.childDirectedKey, or null when the key is
 * absent.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFlowMapper2(private val source: Flow<Preferences>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(PreferenceFlowCollector(collector))
    }

    private class PreferenceFlowCollector(private val collector: FlowCollector<Boolean?>) :
        FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // Emits once per upstream snapshot, so repeated equal values are passed through
            // unfiltered.
            collector.emit(value[ConsentInformationRepository.childDirectedKey])
        }
    }
}

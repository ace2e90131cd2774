/*
 * Maps a preferences flow to the stored xifa value by wrapping the downstream collector, emitting
 * one value for each upstream preferences emission.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class XIfaFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
	override suspend fun collect(collector: FlowCollector<String?>) {
		upstream.collect(XIfaFlowCollector(collector))
	}

	private class XIfaFlowCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
		override suspend fun emit(value: Preferences) {
			// An absent key yields null, which is still emitted.
			val xIfa = value[XifaStorage.xifaKey]
			collector.emit(xIfa)
		}
	}
}

/*
 * Turns a stream of Preferences snapshots into a stream of their reportedCrashesKey values.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class PreferenceMappingFlow(
    private val source: Flow<Preferences>,
    private val key: NativeCrashReporter,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect subscribes to source anew, so the mapping runs only while someone collects.
        source.collect(
            PreferenceMappingCollector(
                collector = collector,
                key = key,
            )
        )
    }
}

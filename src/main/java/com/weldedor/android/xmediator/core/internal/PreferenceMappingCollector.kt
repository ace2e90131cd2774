/*
 * Maps each Preferences snapshot to the value under reportedCrashesKey and passes it to the
 * wrapped collector.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceMappingCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val key: NativeCrashReporter,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that is not Preferences throws ClassCastException; an absent key emits null.
        collector.emit((value as Preferences)[key.reportedCrashesKey])
    }
}

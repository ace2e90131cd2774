/*
 * Persists the current time in epoch milliseconds and mirrors it to lastActivity within one
 * DataStore edit.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.edit

private suspend fun GlobalStatService.saveLastActivityTime() {
    dataStore.edit {
        val now = clock.now()
        it[lastActivityTimeKey] = now.toEpochMilliseconds()
        lastActivity = now
    }
}

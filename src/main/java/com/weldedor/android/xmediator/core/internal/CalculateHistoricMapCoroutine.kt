/*
 * Stores the histogram for key in the manager's cache under key.
 */
package com.weldedor.android.xmediator.core.internal

internal suspend fun SessionStatsManager.calculateHistoricMapCoroutine(key: String) {
    cache[key] = getHistogram(key)
}

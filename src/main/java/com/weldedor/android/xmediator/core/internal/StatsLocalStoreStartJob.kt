/*
 * Runs StatsLocalStore's updateLoop, suspending until that loop returns.
 */
package com.weldedor.android.xmediator.core.internal

internal suspend fun StatsLocalStore.startJob() {
    updateLoop()
}

/*
 * Both calls suspend: fetchAll answers a Boolean, and fetchForStats takes TestDeviceSettings and
 * answers nothing.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * Suspending reads of stats, either all of them or those for the given settings.
 */
internal interface StatsSource {
    suspend fun fetchAll(): Boolean

    suspend fun fetchForStats(settings: TestDeviceSettings)
}

/*
 * Public contract: callers suspend on run and can check isReady without suspending.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * A service that fetches the SDK settings and applies them.
 */
interface SettingsService {
    /**
     * Whether settings are loaded and usable.
     */
    val isReady: Boolean

    suspend fun run()
}

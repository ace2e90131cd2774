package com.drabenex.xmediator.core.domain.tpi

import androidx.annotation.VisibleForTesting

/**
 * Utility object for supporting functionality on top of third-party services.
 */
object TPIServiceProvider {
    /**
     * Volatile so a service set on one thread is visible to readers on others.
     */
    @Volatile
    @get:JvmName("getMmp")
    @set:JvmName("setMmp")
    internal var mmp: MMPService? = null

    @VisibleForTesting
    internal fun reset() {
        // Clears the shared MMP service so tests don't leak state into each other.
        mmp = null
    }
}

/*
 * Two suspending calls: reset, and provide, which yields a String.
 */
package com.weldedor.android.xmediator.core.internal

internal interface AsyncDataSource {
    /**
     * Suspends until the load completes.
     */
    suspend fun reset()

    suspend fun provide(): String
}

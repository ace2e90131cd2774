package com.weldedor.android.xmediator.core.internal

internal interface AsyncDataSource {
    /**
     * Suspends until the load completes.
     */
    suspend fun load()

    suspend fun save(): String
}

/*
 * Lifecycle contract: init with the Application, collect properties per memory level, then close.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application

/**
 * A source of device properties (network, memory...) added to requests: started with the app,
 * read for a memory level, closed when no longer needed.
 */
interface MemoryStatsSource {
    fun init(application: Application)
    fun collectProperties(level: MemoryLevel): Map<String, @JvmWildcard Any?>
    fun close()
}

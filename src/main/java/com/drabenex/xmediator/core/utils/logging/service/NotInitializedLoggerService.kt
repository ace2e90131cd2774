package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.loggers.CacheLogger

/**
 * A [LoggerService] stub implementation that should
 * be used while the logger is not initialized yet.
 *
 * Caches all the logged messages in memory through its [CacheLogger].
 */
internal class NotInitializedLoggerService(
    val cacheLogger: CacheLogger = CacheLogger(),
) : LoggerService {

    override suspend fun init() {
        // Nothing to initialize.
    }

    /**
     * Discards every message cached so far, so nothing logged before this call can be replayed
     * later.
     */
    override fun clear() {
        cacheLogger.clear()
    }

    override fun log(
        timestamp: Long?,
        category: Category,
        verbosity: Level,
        message: () -> String
    ) {
        // The timestamp argument is dropped here; only category, level and the lazy message reach
        // the cache.
        cacheLogger.log(category, verbosity, message)
    }
}

/*
 * Stands in for a LoggerService when logging must stay off: init, clear and log all return at
 * once, and the message lambda is never invoked.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

/**
 * Used after a failed initialization: every message is dropped.
 */
internal class DisabledLoggerService : LoggerService {
    override suspend fun init() = Unit
    override fun clear() = Unit
    override fun log(timestamp: Long?, category: Category, verbosity: Level, message: () -> String) = Unit
}

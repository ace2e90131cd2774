/*
 * Declares what a logger backend must answer: a suspending init before use, clear, and log with an
 * optional timestamp and a message built only on demand.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

/**
 * What XMediatorLogger writes through: the message stays a lambda until a logger wants it.
 */
internal interface LoggerService {
    suspend fun init()
    fun clear()
    fun log(timestamp: Long?, category: Category, verbosity: Level, message: () -> String)
}

/*
 * One buffered log entry; the message stays a lambda, so building its text is put off until read.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class CachedLog(
    val timestamp: Long,
    val category: Category,
    val level: Level,
    val message: () -> String,
)

/*
 * Common filter contract for the logger configurations; being sealed, its implementations must sit
 * in this module and package.
 */
package com.drabenex.xmediator.core.utils.logging.config

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal sealed interface LoggerConfiguration {
    fun allows(category: Category, level: Level): Boolean
}

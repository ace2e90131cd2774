/*
 * Holds the output pattern, an optional cap on message length and the category filter for
 * on-device logging; allows defers entirely to the wrapped CategoryLoggerConfiguration.
 */
package com.drabenex.xmediator.core.utils.logging.config

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class LocalLoggerConfiguration(
    // Shared data
    val pattern: String,
    // Local data
    private val categories: CategoryLoggerConfiguration,
    // Non-essential data
    val maxMessageLength: Int?
) : LoggerConfiguration {

    override fun allows(category: Category, level: Level): Boolean =
        categories.allows(category, level)
}

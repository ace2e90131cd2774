/*
 * Holds the settings for sending logs to a server: endpoint and token, output pattern, optional
 * length cap and category filter. URL checking and filtering both delegate to the wrapped objects.
 */
package com.drabenex.xmediator.core.utils.logging.config

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class RemoteLoggerConfiguration(
    // Shared data
    val server: ServerConfiguration,
    val pattern: String,
    // Local data
    private val categories: CategoryLoggerConfiguration,
    // Non-essential data
    val maxMessageLength: Int?
) : LoggerConfiguration {

    fun isValidUrl(): Boolean = server.isValidUrl()

    override fun allows(category: Category, level: Level): Boolean =
        categories.allows(category, level)
}

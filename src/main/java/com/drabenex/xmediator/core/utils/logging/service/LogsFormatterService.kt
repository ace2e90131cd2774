/*
 * Turns a pattern and one event into a log line: init loads metadata once through the provider,
 * and each format call reads it, stamps the time in UTC and fills in the placeholders.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Metadata
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Fills a logger pattern: %timestamp, %level, %category, %metadata and %message are replaced; a
 * pattern without %message gets the message appended. A null timestamp means now.
 */
internal class LogsFormatterService(
    private val metadataProvider: suspend () -> Metadata = { Metadata("", "") },
) {
    // Written by init and read by format, possibly on other threads; before init runs, %metadata
    // is replaced with an empty string.
    @Volatile
    private var metadata: Metadata? = null

    suspend fun init() {
        metadata = metadataProvider()
    }

    fun format(pattern: String, timestamp: Long?, level: Level, category: Category, message: String): String {
        // A new SimpleDateFormat is made per call, so concurrent format calls share no formatter;
        // epoch 0 gives 1970-01-01T00:00:00.000Z.
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(timestamp ?: System.currentTimeMillis()))
        // Placeholders are replaced before the message goes in, so a message that contains %level
        // stays literal.
        val filled = pattern
            .replace("%timestamp", date)
            .replace("%level", level.name)
            .replace("%category", category.marker)
            .replace("%metadata", metadata?.toString().orEmpty())
        // Example: pattern "%timestamp " and message "hi" at epoch 0 have no %message, so the
        // result is "1970-01-01T00:00:00.000Z hi".
        return if (filled.contains("%message")) filled.replace("%message", message) else "$filled$message"
    }
}

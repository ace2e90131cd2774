/*
 * DefaultLoggerService builds at most two loggers when it is constructed. Each exists only when
 * its switch is on and the configuration has a section for it. log evaluates the message lazily,
 * checks it against a shared deduplicator and writes it to every logger. init starts the loggers,
 * and clear resets the deduplicator and cancels them.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.drabenex.xmediator.core.utils.logging.loggers.LocalLogger
import com.drabenex.xmediator.core.utils.logging.loggers.LogMessageDeduplicator
import com.drabenex.xmediator.core.utils.logging.loggers.LogMessageStatus
import com.drabenex.xmediator.core.utils.logging.loggers.RemoteLogger
import okhttp3.OkHttpClient

/**
 * Sends each message to the local logger (logcat) and the remote logger that the configuration
 * and the two switches allow. A message repeated in a row is written once, followed by a line
 * with the count when another message arrives.
 */
internal class DefaultLoggerService(
    remoteEnabled: Boolean,
    localEnabled: Boolean,
    configuration: LoggersConfiguration,
    httpClient: OkHttpClient = OkHttpClient(),
    formatter: LogsFormatterService = LogsFormatterService(),
) : LoggerService {

    private val deduplicator = LogMessageDeduplicator()

    /**
     * listOfNotNull drops a logger whose section is missing or whose switch is off. With both
     * dropped, the list is empty and log returns at once.
     */
    private val loggers: List<Logger> = listOfNotNull(
        configuration.local?.takeIf { localEnabled }?.let { LocalLogger(it, formatter) },
        configuration.remote?.takeIf { remoteEnabled }?.let { RemoteLogger(it, formatter, httpClient = httpClient) },
    )

    override suspend fun init() {
        loggers.forEach { it.init() }
    }

    override fun clear() {
        deduplicator.reset()
        // The deduplicator is reset first, so the next message is checked without any earlier
        // history.
        loggers.forEach { it.cancel() }
    }

    override fun log(timestamp: Long?, category: Category, verbosity: Level, message: () -> String) {
        // Checked before message() runs, so with no loggers the lambda is never evaluated.
        if (loggers.isEmpty()) return
        val text = message()
        // The lock serializes getStatus, so concurrent callers share one notion of the previous
        // message and its repeat count.
        val status = synchronized(deduplicator) { deduplicator.getStatus(category, text) }
        when (status) {
            LogMessageStatus.Duplicate -> return
            is LogMessageStatus.AfterDuplicates -> write(
                timestamp, status.previousMessage.category, verbosity,
                "Previous message repeated ${status.duplicateCount} times: ${status.previousMessage.message}"
            )
            LogMessageStatus.Unique -> Unit
        }
        // Reached for Unique and AfterDuplicates only, since Duplicate returns above.
        write(timestamp, category, verbosity, text)
    }

    private fun write(timestamp: Long?, category: Category, level: Level, text: String) {
        loggers.forEach { it.log(timestamp, category, level, text) }
    }
}

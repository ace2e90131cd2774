/*
 * Filters, trims and formats log messages, then forwards them to the Papertrail uploader. Each
 * accepted call to log launches its own coroutine on the scope, so log returns at once, and an
 * empty handler swallows failures inside these coroutines. When the configured URL is not valid,
 * no uploader is built and formatted messages are discarded.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

internal class RemoteLogger(
    private val configuration: RemoteLoggerConfiguration,
    private val formatter: LogsFormatterService,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
    httpClient: OkHttpClient,
    private val papertrailLogger: PapertrailLogger? = buildHttpLogger(configuration, httpClient)
) : Logger {

    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    override suspend fun init() {
        // formatter.init runs in the background, so init returns before the formatter has finished
        // initialising.
        scope.launch(exceptionHandler) {
            formatter.init()
        }
    }

    override fun log(
        timestamp: Long?,
        category: Category,
        level: Level,
        message: String) {
        if (configuration.allows(category, level)) {
            scope.launch(exceptionHandler) {
                // A null maxMessageLength keeps the whole message. With a limit of 100, a
                // 250-character message keeps its first 100 characters before formatting.
                val maybeTrimmedMessage = configuration.maxMessageLength?.let { message.take(it) } ?: message
                val text = formatter.format(configuration.pattern, timestamp, level, category, maybeTrimmedMessage)
                papertrailLogger?.log(text)
            }
        }
    }

    override fun cancel() {
    }
}

private fun buildHttpLogger(configuration: RemoteLoggerConfiguration, httpClient: OkHttpClient): PapertrailLogger? =
    if (configuration.isValidUrl()) {
        PapertrailLogger(configuration.server.endpoint, configuration.server.token, httpClient)
    } else {
        null
    }

/*
 * Writes filtered, trimmed and formatted messages to Android's logcat. log checks the
 * configuration on the caller's thread, then trims, formats and writes inside a coroutine on the
 * IO dispatcher, so the call returns at once. Each message runs in its own coroutine, so the order
 * they reach logcat is not guaranteed. init starts formatter initialization the same way and does
 * not wait for it to finish.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import android.util.Log
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.LocalLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class LocalLogger(
    private val configuration: LocalLoggerConfiguration,
    private val formatter: LogsFormatterService,
    private val scope: CoroutineScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob()
    ),
) : Logger {
    /**
     * Registered on every launch so any exception from formatting or output is dropped instead of
     * going to the thread's uncaught exception handler.
     */
    private val exceptionHandler = LocalLoggerExceptionHandler(CoroutineExceptionHandler)

    override suspend fun init() {
        scope.launch(exceptionHandler) {
            formatter.init()
        }
    }

    override fun log(timestamp: Long?, category: Category, level: Level, message: String) {
        if (configuration.allows(category, level)) {
            scope.launch(exceptionHandler) {
                // Caps the length in characters; with a limit of 5, "abcdefgh" becomes "abcde",
                // and a null limit keeps the whole message.
                val trimmedMessage = configuration.maxMessageLength
                    ?.let { message.take(it) }
                    ?: message

                val formattedMessage =
                    formatter.format(configuration.pattern, timestamp, level, category, trimmedMessage)
                // The tag comes from the category's string form; NONE writes nothing.
                when (level) {
                    Level.DEBUG -> Log.d("[XMed:$category]", formattedMessage)
                    Level.INFO -> Log.i("[XMed:$category]", formattedMessage)
                    Level.WARN -> Log.w("[XMed:$category]", formattedMessage)
                    Level.ERROR -> Log.e("[XMed:$category]", formattedMessage)
                    Level.NONE -> Unit
                }
            }
        }
    }

    override fun cancel() {
        // No-op. It doesn't need to cancel the scope
    }
}

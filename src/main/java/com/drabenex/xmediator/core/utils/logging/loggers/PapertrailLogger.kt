/*
 * Batches log lines and uploads them over HTTP every five seconds. The log method only hands each
 * message to a buffer. A coroutine on the IO dispatcher, started in the constructor, wakes on each
 * tick, drains the buffer and posts the batch as newline-joined plain text with the token as the
 * Authorization header. Ticks with no pending logs send nothing, and upload errors other than
 * cancellation are swallowed.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.weldedor.android.xmediator.core.internal.LogsBuffer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import kotlin.time.Duration.Companion.seconds

internal class PapertrailLogger(
    private val baseUrl: String,
    private val token: String,
    httpClient: OkHttpClient,
) {

    private val logBuffer: LogsBuffer
    private val api: PapertrailApi

    init {
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        logBuffer = LogsBuffer(scope)

        // Retrofit requires a base URL that ends in a slash, so one is appended when it is
        // missing; the real request URL is passed on each call in sendLogs.
        api = Retrofit.Builder()
            .baseUrl(baseUrl.let { if (it.endsWith("/")) it else "$it/" })
            .client(httpClient)
            .build()
            .create(PapertrailApi::class.java)

        val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
        val secondsInterval = 5.seconds
        // FIXED_PERIOD aims to keep ticks 5000 ms apart even when an upload delays the consumer.
        val ticker = ticker(delayMillis = secondsInterval.inWholeMilliseconds, mode = TickerMode.FIXED_PERIOD)
        scope.launch(exceptionHandler) {
            ticker.consumeEach {
                val logsToSend = logBuffer.getPendingLogsAndClear()
                if (logsToSend.isNotEmpty()) {
                    try {
                        sendLogs(logsToSend)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // A failed upload drops this batch; later ticks keep sending.
                    }
                }
            }
        }
    }

    private suspend fun sendLogs(logs: List<String>) {
        val logBody = logs.joinToString(separator = "\n")
        val body = logBody.toRequestBody("text/plain".toMediaType())
        // The Url parameter replaces the base URL, so the trailing slash is dropped again: a base
        // of "a/b/" is posted to "a/b", while "a/b" is used unchanged.
        val modifiedBaseUrl = if (baseUrl.endsWith("/")) baseUrl.removeSuffix("/") else baseUrl
        api.postLogs(modifiedBaseUrl, token, body)
    }

    suspend fun log(message: String) {
        logBuffer.pendingLogs.send(LogsBuffer.LogEntry(message))
    }

    companion object
}

/*
 * Posts each event on its own as a JSON body whose log_list holds a single element, encoded with
 * LoggerJson and handed to the transport. Cancellation is rethrown so coroutine cancellation still
 * propagates; any other error is dropped.
 */
package com.solrivia.mobile.logger

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.concurrent.CancellationException

class FetchLogService(private val transport: LogTransport) : LogService {

    @Serializable
    data class SdkLogRequest(
        @SerialName("log_list") val logList: List<LogEvent>,
    )

    override suspend fun send(event: LogEvent) = post(event)

    private suspend fun post(event: LogEvent) {
        try {
            val headers = mapOf("Content-Type" to "application/json")
            val body = LoggerJson.encodeToString(SdkLogRequest.serializer(), SdkLogRequest(listOf(event)))
            // LOGS_URL is a getter, so any host override is read again on each send.
            transport.post(LogConstants.LOGS_URL, headers, body)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Logging is best effort; failures are dropped.
        }
    }
}

/*
 * Buffers filtered log messages in memory and periodically ships them in batches to a remote
 * endpoint. log() drops messages the configuration rejects, trims and timestamps the rest, and
 * pushes a LogEntry into a bounded channel. init() starts a loop on the scope that, every 5
 * seconds, drains that channel and sends one request carrying app and device details through
 * api.send. The channel is the state shared between callers of log and the loop, and within this
 * class nothing is sent until init has run.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.weldedor.android.xmediator.core.internal.AppDetails
import com.weldedor.android.xmediator.core.internal.ConsentProvider
import com.weldedor.android.xmediator.core.internal.LogApp
import com.weldedor.android.xmediator.core.internal.LogDevice
import com.weldedor.android.xmediator.core.internal.LogEntry
import com.weldedor.android.xmediator.core.internal.LogRequestDTO
import com.weldedor.android.xmediator.core.internal.SdkInfoProvider
import com.weldedor.android.xmediator.core.internal.TimeSource
import com.weldedor.android.xmediator.core.internal.UserPropertiesHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

internal class RemoteLoggerV2(
    private val enabled: Boolean,
    private val debug: Boolean,
    private val configuration: RemoteLoggerConfiguration,
    private val api: LogsApi,
    private val clock: TimeSource,
    private val appInfo: AppDetails,
    private val identityProvider: ConsentProvider,
    private val session: UserPropertiesHolder,
    private val sessionIdProvider: SdkInfoProvider,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
) : Logger {

    // Errors raised by the publish ticker are ignored
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    /**
     * Holds up to 10000 entries; when full, a new entry evicts the oldest instead of blocking, so
     * the 10001st entry between flushes discards the first.
     */
    private val buffer = Channel<LogEntry>(10000, BufferOverflow.DROP_OLDEST)

    private suspend fun flush() {
        // Drains everything currently buffered without suspending
        val entries = generateSequence { buffer.tryReceive().getOrNull() }.toList()

        // An empty drain sends no request at all.
        if (entries.isEmpty()) {
            return
        }

        val request = buildRequest(entries)

        api.send(request)
    }

    override fun cancel() {
        // Cancelling the scope's Job stops the flush loop and any other coroutine in the scope; if
        // the scope has no Job, the call does nothing.
        scope.coroutineContext[Job]?.cancel(null)
    }

    override suspend fun init() {

        scope.launch(exceptionHandler) {
            while (isActive) {
                // The delay comes before the flush, so the first batch goes out 5 seconds after
                // init.
                delay(5000L)
                try {
                    flush()
                } catch (e: CancellationException) {
                    // Rethrowing lets cancel() end the loop; otherwise the Throwable branch would
                    // swallow the cancellation.
                    throw e
                } catch (e: Throwable) {
                    // A failed flush is skipped; the next tick keeps going
                }
            }
        }
    }


    override fun log(timestamp: Long?, category: Category, level: Level, message: String) {
        if (!configuration.allows(category, level)) return

        // A null limit keeps the message whole; with a limit of 100, a 250-character message keeps
        // its first 100 characters.
        val truncatedMessage = configuration.maxMessageLength
            ?.let { maxLen -> message.take(maxLen) }
            ?: message

        // Callers may pass their own time; null falls back to the clock.
        val ts = timestamp ?: clock.currentMillis()

        val levelStr = when (level) {
            Level.DEBUG -> "DEBUG"
            Level.INFO -> "INFO"
            Level.WARN -> "WARN"
            Level.ERROR -> "ERROR"
            Level.NONE -> "NONE"
        }

        // trySend does not suspend, so logging returns at once, and its result is not checked.
        buffer.trySend(
            LogEntry(
                ts = ts,
                level = levelStr,
                category = category.marker,
                sessionId = sessionIdProvider.getVersion(),
                userId = session.userProperties.userId.orEmpty(),
                message = truncatedMessage
            )
        )
    }


    private suspend fun buildRequest(entries: List<LogEntry>): LogRequestDTO {
        val app = LogApp(
            appKey = appInfo.appKey,
            appVersion = appInfo.appVersion,
            platform = appInfo.bundleId,
            sdkVersion = appInfo.clientVersion,
            enabled = enabled,
            debug = debug
        )

        // Identity is fetched on each flush, so device fields reflect the time the batch is sent,
        // not the time each entry was logged.
        val identity = identityProvider.execute()
        val device = LogDevice(
            type = identity.deviceType,
            os = identity.osv,
            country = identity.country,
            language = identity.language,
            make = identity.make,
            model = identity.model,
            networkInfo = identity.connectionType,
            resettableDeviceId = identity.xifa,
            deviceId = identity.ifa
        )

        return LogRequestDTO(
            app = app,
            device = device,
            logs = entries
        )
    }

    companion object
}

/*
 * Takes pending error reports from a reporter, logs each one's serialized form at a level chosen
 * by its type, optionally hands it to a request handler, and then stores it back. The companion's
 * sendAll drives this path: it flushes the reporter once, calls sendRequest for each report in
 * order, and only after all are processed stores the ones that returned true. sendWithRetry is a
 * separate suspending helper that retries a block with growing delays, logging each failed attempt
 * before the last.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.apiRequest
import com.drabenex.xmediator.core.utils.handleRequest
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Sends stored requests and acknowledges the ones that were sent.
 */
internal class RequestDispatcher(
    private val dispatcher: CoroutineScope,
    internal val adapter: ItemRegistry,
    private val requestSource: ErrorReporter,
    private val urlResolver: EventSerializer,
    internal val responseHandler: ResponseHandler,
    internal val clock: AppDetails,
    internal val executor: UserPropertiesHolder,
    internal val cache: ConsentProvider,
    internal val eventStore: AppStateProvider,
    internal val isEnabled: Boolean,
    internal val isVerbose: Boolean,
    internal val timeProvider: EnrichedConsentProvider,
    internal val errorReporter: GlobalStatService,
) {
    init {
        // Reading INSTANCE forces the registry to be initialized whenever a dispatcher is
        // constructed.
        WaterfallConfigRegistry.INSTANCE
    }

    /**
     * Logs the resolved URL for [request] and, when [shouldHandle] is set, dispatches it.
     * Always returns true.
     */
    internal suspend fun sendRequest(request: ErrorReport2, shouldHandle: Boolean): Boolean {
        resolveAndLog(request)
        if (shouldHandle) {
            // Logging happens first, so a report's URL is logged even when handling is skipped.
            handleRequest { notifyError(request) }
        }
        return true
    }

    /**
     * Resolves the URL for [request] and logs it; the log level depends on the request type.
     */
    private suspend fun resolveAndLog(request: ErrorReport2) {
        val url = urlResolver.serialize(request)
        // Type matching ignores case, so "EXIT" logs at info, "Init" at warning, and any other
        // type, including an empty one, at error.
        when {
            request.type.equals("exit", ignoreCase = true) ->
                XMediatorLogger.info(
                    category = LogTags.TAG,
                    message = { url }
                )

            request.type.equals("init", ignoreCase = true) ->
                XMediatorLogger.warning(
                    category = LogTags.TAG,
                    message = { url }
                )

            else ->
                XMediatorLogger.error(
                    category = LogTags.TAG,
                    message = { url }
                )
        }
    }

    /**
     * Makes at most attempts calls; with attempts of one or less the repeat body never runs and
     * block is called once with no catch.
     */
    internal suspend fun <T> sendWithRetry(
        attempts: Int,
        initialDelay: Long,
        maxDelay: Long,
        factor: Double,
        block: suspend () -> T
    ): T {
        var delay = initialDelay
        repeat(attempts - 1) { attempt ->
            try {
                return block()
            } catch (e: Exception) {
                XMediatorLogger.error(
                    category = Category.apiRequest,
                    message = { buildErrorMessage(attempt, attempts, e) }
                )
                // The call resolves to the coroutine delay function, not the local Long of the
                // same name.
                delay(delay)
                // With initialDelay 100, factor 2.0 and maxDelay 150, the waits are 100 then 150,
                // since 200 is capped.
                delay = (delay * factor).toLong().coerceAtMost(maxDelay)
            }
        }
        // Last attempt — let exceptions propagate to the caller
        return block()
    }

    companion object {
        /**
         * Sends every request from [RequestSource] and acknowledges the ones that were sent.
         */
        suspend fun sendAll(dispatcher: RequestDispatcher) {
            val requests = dispatcher.requestSource.flush()
            val referenceIdsToAck = ArrayList<ErrorReport2>()

            requests.forEach { qe ->
                val sent = dispatcher.sendRequest(qe, true)

                // sendRequest always returns true, so every flushed report is stored.
                if (sent) {
                    referenceIdsToAck.add(qe)
                }
            }

            referenceIdsToAck.forEach { dispatcher.requestSource.store(it) }
        }

        fun buildErrorMessage(attempt: Int, attempts: Int, e: Exception): String {
            // attempt is zero-based, so the first failure of three reads "attempt 1/3".
            return "Send error request failed (attempt ${attempt + 1}/$attempts): ${e.javaClass.simpleName} - ${e.message}\n${e.stackTraceToString()}"
        }
    }
}

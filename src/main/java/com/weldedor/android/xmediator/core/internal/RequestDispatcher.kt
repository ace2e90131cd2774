package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.getApiRequest
import com.drabenex.xmediator.core.utils.handleRequest
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Sends stored requests and acknowledges the ones that were sent.
 */
class RequestDispatcher(
    private val dispatcher: CoroutineScope,
    internal val adapter: RequestAdapter,
    private val requestSource: RequestSource,
    private val urlResolver: UrlResolver,
    internal val responseHandler: ResponseHandler?,
    internal val clock: AppDetails,
    internal val executor: SdkConfiguration,
    internal val cache: ConsentProvider,
    internal val eventStore: ConsentStore,
    internal val isEnabled: Boolean,
    internal val isVerbose: Boolean,
    internal val timeProvider: TimeProvider2,
    internal val errorReporter: ErrorReporter,
) {
    init {
        WaterfallConfigRegistry
    }

    /**
     * Logs the resolved URL for [request] and, when [shouldHandle] is set, dispatches it.
     * Always returns true.
     */
    internal suspend fun sendRequest(request: QeHolder, shouldHandle: Boolean): Boolean {
        resolveAndLog(request)
        if (shouldHandle) {
            handleRequest { errorReporter.send(request) }
        }
        return true
    }

    /**
     * Resolves the URL for [request] and logs it; the log level depends on the request type.
     */
    private suspend fun resolveAndLog(request: QeHolder) {
        val url = urlResolver.resolve(request)
        when {
            // Type matching ignores case; any type other than exit or init is logged at error
            // level.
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

    internal suspend fun sendWithRetry(
        attempts: Int,
        initialDelay: Long,
        maxDelay: Long,
        factor: Double,
        block: suspend () -> Any?
    ): Any? {
        var delay = initialDelay
        // Runs attempts - 1 guarded tries and then one final unguarded try, so attempts = 3 means
        // two logged failures at most before the third call's exception reaches the caller. With
        // attempts of 1 or less the loop is skipped and block runs once.
        repeat(attempts - 1) { attempt ->
            try {
                // A success returns from sendWithRetry itself, not just from the repeat lambda,
                // which ends the retries.
                return block()
            } catch (e: Exception) {
                XMediatorLogger.error(
                    category = Category.getApiRequest(),
                    message = { buildErrorMessage(attempt, attempts, e) }
                )
                delay(delay)
                // Backoff grows geometrically up to maxDelay; with initialDelay 100, factor 2.0
                // and maxDelay 300 the waits are 100, 200, 300, 300.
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
            val requests = dispatcher.requestSource.getRequests()
            val referenceIdsToAck = ArrayList<QeHolder>()

            requests.forEach { qe ->
                val sent = dispatcher.sendRequest(qe, true)

                // sendRequest always returns true, so every request reaches the acknowledge list.
                if (sent) {
                    referenceIdsToAck.add(qe)
                }
            }

            // Acknowledging only after the whole batch has been sent means an exception partway
            // through leaves every request unacknowledged, including those already sent.
            referenceIdsToAck.forEach { dispatcher.requestSource.acknowledge(it) }
        }

        fun buildErrorMessage(attempt: Int, attempts: Int, e: Exception): String {
            // attempt is zero-based, so it is shown plus one; the first failure of three reads
            // 1/3.
            return "Send error request failed (attempt ${attempt + 1}/$attempts): ${e.javaClass.simpleName} - ${e.message}\n${e.stackTraceToString()}"
        }
    }
}

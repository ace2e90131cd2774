package com.solrivia.mobile.js.modules

import com.solrivia.mobile.js.escapeForJs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/** Runs [block] and reports any failure other than cancellation to [onPayload] as a JS error object. */
internal suspend fun bridgeGuard(onPayload: suspend (String) -> Unit, block: suspend () -> Unit) {
    try {
        block()
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates instead of being reported as a JS error.
        throw e
    } catch (ex: Throwable) {
        ex.printStackTrace()
        val msg = ex.message ?: ex::class.simpleName ?: "unknown"
        // The message sits in a backtick template literal, so it is escaped first.
        onPayload("{ error: `${escapeForJs(msg)}` }")
    }
}

/**
 * Failures inside the launched job become error payloads rather than failing the scope;
 * cancellation still propagates.
 */
internal fun CoroutineScope.bridgeLaunch(
    onPayload: suspend (String) -> Unit,
    block: suspend () -> Unit,
): Job =
    launch { bridgeGuard(onPayload, block) }

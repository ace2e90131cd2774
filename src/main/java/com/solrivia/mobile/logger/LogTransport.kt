package com.solrivia.mobile.logger

/**
 * Platform transport that makes the actual network call.
 *
 * Posts [body] to [url] with the given [headers].
 */
interface LogTransport {
    /**
     * Suspends for the duration of the request, so callers must be in a coroutine.
     */
    suspend fun post(url: String, headers: Map<String, String>, body: String)
}

/*
 * Runs the initialization request inside handleRequest, calling getInitResponse up to maxAttempts
 * times with a fixed retryDelay between failures. Earlier failures are logged with their stack
 * traces and swallowed, while an exception from the final attempt reaches handleRequest. The
 * companion logs the current toggles at startup.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.apiRequest
import com.drabenex.xmediator.core.utils.handleRequest
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.delay

internal class InitializationRetrier(
    private val initializer: InitApi,
    private val storage: KeyStore,
    private val config: SettingsService,
) : RequestHandler {

    override suspend fun execute(request: InitializationRequest) = handleRequest {
        retryInitialization(request.maxAttempts, request.retryDelay) {
            getInitResponse(
                initializer,
                storage,
                config,
            )
        }
    }

    // Failed attempts are logged and retried after the delay; the last attempt is not caught.
    private suspend fun <T> retryInitialization(attempts: Int, delay: Long, block: suspend () -> T): T {
        // With attempts = 3 the loop runs twice and the third call is made outside the try. An
        // attempts value of 1 or less skips the loop and calls block once.
        repeat(attempts - 1) {
            try {
                // Returning from the inline repeat lambda leaves the function with the first
                // success.
                return block()
            } catch (e: Exception) {
                XMediatorLogger.error(Category.apiRequest) {
                    "Initialization request failed (attempt ${it + 1}/$attempts): ${e.javaClass.simpleName} - ${e.message}\n" +
                        e.stackTraceToString()
                }
                // The wait also follows the last caught failure before the final call.
                delay(delay)
            }
        }
        XMediatorLogger.warning(Category.apiRequest) { "Retrying initialization after error." }
        return block()
    }

    companion object {
        fun logStartup() {
            XMediatorLogger.debug(LogTags.SDK_CORE) { describeToggles() }
        }

        fun describeToggles(): String = "Toggles: ${XMediatorToggles.getAll()}"
    }
}

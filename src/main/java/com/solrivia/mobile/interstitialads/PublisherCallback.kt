package com.solrivia.mobile.interstitialads

import java.util.concurrent.CancellationException

/**
 * Runs a publisher callback so that an exception it throws cannot break the SDK's own flow.
 */
internal inline fun notifyPublisher(label: String, log: (String, String) -> Unit, block: () -> Unit) {
    try {
        block()
    } catch (cancellation: CancellationException) {
        // Cancellation is passed on, not swallowed.
        throw cancellation
    } catch (throwable: Throwable) {
        // Log the failure and rethrow it to the host app.
        log("publisher-callback-threw", "$label: ${throwable.message}")
        // The failure is rethrown later on the main thread, so this function returns normally.
        rethrowToHost(throwable)
    }
}

/*
 * Builds, on demand, the timer-callback error text, quoting the timer id given.
 */
package com.selnodex.ui.internal.script

internal fun invokeTimerCallbackErrorMessage(timerId: String, e: Exception): () -> String = {
    "UI v4.1.1 error: Error invoking timer callback for '$timerId': ${e.localizedMessage}"
}

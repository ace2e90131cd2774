/*
 * Builds, on demand, the alert-callback error text, quoting the callback id exactly as passed.
 */
package com.selnodex.ui.internal.script

internal fun invokeAlertCallbackErrorMessage(callbackId: String, e: Exception): () -> String = {
    "UI v4.1.1 error: Error invoking alert callback for '$callbackId': ${e.localizedMessage}"
}

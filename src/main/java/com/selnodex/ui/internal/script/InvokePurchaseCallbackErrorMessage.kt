/*
 * Builds, on demand, the purchase-callback error text, quoting the callback id exactly as passed.
 */
package com.selnodex.ui.internal.script

internal fun invokePurchaseCallbackErrorMessage(callbackId: String, e: Exception): () -> String = {
    "UI v4.1.1 error: Error invoking purchase callback for '$callbackId': ${e.localizedMessage}"
}

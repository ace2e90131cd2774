/*
 * Builds, on demand, the sendSDKEvent JS error text from a message string that was already
 * extracted.
 */
package com.selnodex.ui.internal.script

internal fun sendEventJsErrorMessage(errorMessage: String): () -> String = {
    "UI v4.1.1 error: JS error during sendSDKEvent: $errorMessage"
}

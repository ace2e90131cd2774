/*
 * Builds, on demand, a JS error line from plain strings, so the operation and message appear
 * exactly as passed.
 */
package com.selnodex.ui.internal.script

internal fun jsErrorMessage(operation: String, message: String): () -> String = {
    "UI v4.1.1 error: JS error during $operation: $message"
}

/*
 * Builds, on demand, the engine-reset error text with the exception's localized message.
 */
package com.selnodex.ui.internal.script

internal fun resetErrorMessage(e: Exception): () -> String = {
    "UI v4.1.1 error: Error resetting JS engine: ${e.localizedMessage}"
}

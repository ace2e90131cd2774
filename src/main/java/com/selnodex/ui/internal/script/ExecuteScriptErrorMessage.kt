/*
 * Builds, on demand, the script-execution error text with the exception's localized message.
 */
package com.selnodex.ui.internal.script

internal fun executeScriptErrorMessage(e: Exception): () -> String = {
    "UI v4.1.1 error: Error executing script: ${e.localizedMessage}"
}

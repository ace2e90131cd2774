/*
 * Builds, on demand, the getValue error text, and a null localized message shows as "null".
 */
package com.selnodex.ui.internal.script

internal fun getValueErrorMessage(e: Exception): () -> String = {
    "UI v4.1.1 error: Error in getValue: ${e.localizedMessage}"
}

/*
 * Builds, on demand, the SDKProducts update error text from the exception's localized message.
 */
package com.selnodex.ui.internal.script

internal fun updateProductsErrorMessage(e: Exception): () -> String = {
    "UI v4.1.1 error: Error updating SDKProducts: ${e.localizedMessage}"
}

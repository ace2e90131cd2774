/*
 * Returns a deferred message saying the engine fell back, followed by the cause's localized
 * message.
 */
package com.selnodex.ui.internal.script

internal fun engineFallbackMessage(e: Throwable): () -> String = {
    "UI v4.1.1: JSEngineAndroidx unavailable, falling back to JSEngineWebView: ${e.localizedMessage}"
}

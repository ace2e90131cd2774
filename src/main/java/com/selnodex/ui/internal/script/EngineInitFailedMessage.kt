/*
 * Returns a deferred message saying engine setup failed and scripting is off, with the cause
 * appended.
 */
package com.selnodex.ui.internal.script

internal fun engineInitFailedMessage(e: Throwable): () -> String = {
    "UI v4.1.1 error: JS engine initialization failed; scripting disabled: ${e.localizedMessage}"
}

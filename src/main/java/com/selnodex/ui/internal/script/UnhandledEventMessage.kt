/*
 * Builds, on demand, the notice that an event was ignored, echoing its JSON exactly as given.
 */
package com.selnodex.ui.internal.script

internal fun unhandledEventMessage(eventJson: String): () -> String = {
    "UI v4.1.1: handleSDKEvent not defined, ignoring event: $eventJson"
}

/*
 * Used by NativeOption.Unavailable; Native handles all three actions for the icon itself.
 */
package com.drabenex.xmediator.core.domain.native_

/**
 * What to do with a component the ad has no content for: CLEAR empties it, HIDE makes it
 * invisible keeping its space, GONE removes it from the layout.
 */
enum class NativeComponentAction {
    CLEAR,
    HIDE,
    GONE,
}

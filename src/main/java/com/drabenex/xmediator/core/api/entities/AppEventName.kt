/*
 * Declares no constants, so entries is empty and nothing can be named.
 */
package com.drabenex.xmediator.core.api.entities

/**
 * Names of the standard app events; value is the name sent with the event.
 */
enum class AppEventName(val value: String) {
    ;
}

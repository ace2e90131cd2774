/*
 * Sealed, so a when over navigation requests must handle every case; Exit is its only one.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

/**
 * One-off navigation requests from the in-app network testing screen.
 */
internal sealed interface Navigation {
    data object Exit : Navigation
}

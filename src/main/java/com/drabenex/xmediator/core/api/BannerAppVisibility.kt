package com.drabenex.xmediator.core.api

import com.weldedor.android.xmediator.core.internal.AppVisibilityState

/**
 * Reacciona a cambios de visibilidad de la app (foreground ↔ background).
 *
 * En [AppVisibilityState.Foreground] reanuda el [RefreshTimer]; en cualquier
 * otro estado lo pausa.
 *
 * @param state Estado de visibilidad notificado por [AppVisibilityMonitor].
 */
private fun Banner.onAppVisibilityChanged(state: AppVisibilityState) = when (state) {
    // Any non-Foreground state, including ones added later, pauses the timer.
    AppVisibilityState.Foreground -> refreshTimer.resume()
    else -> refreshTimer.pause()
}

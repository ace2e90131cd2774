/*
 * Loads this Native's placement by delegating to loadPlacement.
 */
package com.drabenex.xmediator.core.api

internal suspend fun Native.nativeLoad() {
    loadPlacement()
}

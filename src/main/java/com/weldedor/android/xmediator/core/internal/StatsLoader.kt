/*
 * A single suspending call maps an InitializationInput to a Settings2.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * Loads the SDK settings for the app, user and device the input names.
 */
internal interface StatsLoader {
    suspend fun load(context: InitializationInput): Settings2
}

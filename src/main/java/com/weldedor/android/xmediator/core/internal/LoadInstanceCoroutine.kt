/*
 * Loads one waterfall instance by calling the adapter loader with two DelayedAction timers. The
 * first timer comes from the instance's own adapter timeout. The second comes from the
 * registry-wide millisecond timeout, converted to a Duration.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties
import kotlin.time.Duration.Companion.milliseconds

internal class LoadInstanceCoroutine(
    private val adapterLoader: AdapterLoader,
    private val instance: WaterfallInstanceResolutionInfo,
    private val resolver: GlobalHandlerSource
) {
    suspend fun run() {
        val customProperties: CustomProperties = resolver.customProperties

        val delayedAction = DelayedAction(instance.adapterConfiguration.timeout)
        // Read on each run, so the current registry value is always used.
        val timeout = WaterfallConfigRegistry.timeouts.millis
        adapterLoader.loadAdapter(instance, resolver, delayedAction, DelayedAction(timeout.milliseconds), customProperties)
    }
}

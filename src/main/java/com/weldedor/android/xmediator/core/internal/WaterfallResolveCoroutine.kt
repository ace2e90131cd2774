/*
 * Suspends until the wrapped waterfall resolver finishes resolving and returns nothing.
 */
package com.weldedor.android.xmediator.core.internal

internal class WaterfallResolveCoroutine(
    private val resolver: WaterfallInstanceResolver,
) {
    suspend fun resolve() {
        resolver.awaitResolution()
    }
}

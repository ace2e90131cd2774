/*
 * Logs the waterfall start, then returns the main phase's result for the request unchanged.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either

internal suspend fun WaterfallRunner.resolveWaterfallCoroutine(
    request: Waterfall
): Either<ResolutionError, LoadableProvider2> {
    logWaterfallStart(request)
    return runMainPhase(request)
}

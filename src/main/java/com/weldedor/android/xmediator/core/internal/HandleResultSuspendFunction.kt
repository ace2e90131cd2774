/*
 * Reports one load outcome to the filler: onLoadFinished on success, or onLoadFailed with the
 * error. It then runs a fill cycle in either case, and must be called from a coroutine.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either

internal class HandleResultSuspendFunction(
    private val result: Either<AdResult, LoadableProvider2>,
    private val filler: AdRepositoryFiller,
    private val placementId: String,
) {
    suspend operator fun invoke() {
        when (result) {
            is Either.Success -> filler.onLoadFinished(placementId)
            is Either.Error -> filler.onLoadFailed(placementId, result.error)
        }
        filler.runFillCycle()
    }
}

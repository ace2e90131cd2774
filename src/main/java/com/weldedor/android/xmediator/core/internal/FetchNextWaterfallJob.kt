/*
 * Builds a waterfall load request from the placement, phase, ad request, custom properties and
 * extra parameters, then asks the dependencies for the next waterfall. It records how long that
 * lookup took for the placement. A success passes its value through, and any failure is wrapped as
 * a RequestError.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success

internal class FetchNextWaterfallJob(
    private val context: ResolveWaterfall,
    private val adRequest: MediationDataBundle,
    private val extraParams: Map<String, Any>,
    private val placement: AdRequestResult,
    private val phase: Phase,
) {

    suspend fun fetchNextWaterfall(): Either<ResolutionError.RequestError, Waterfall> {
        val request = context.waterfallConfig.loadRequest(
            placement,
            phase,
            adRequest,
            context.customProperties,
            extraParams,
        )

        // The sample is added before the result is inspected, so failed lookups are timed as well;
        // it is the difference between two waterfallCache.now() readings.
        val startTime = context.waterfallCache.now()
        return context.dependencies.findNext(request)
            .also { context.instanceRepository.addSample(context.placementId, context.waterfallCache.now() - startTime) }
            .let {
                when (it) {
                    is Either.Success -> it.value.success()
                    is Either.Error -> ResolutionError.RequestError(it.error).error()
                }
            }
    }
}

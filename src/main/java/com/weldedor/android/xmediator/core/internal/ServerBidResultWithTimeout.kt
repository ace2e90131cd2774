/*
 * Produces one partner's server bid result by resolving its parameters and then fetching with
 * them.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper
import kotlin.time.Duration

internal class ServerBidResultWithTimeout(
    private val resolver: BidParamsResolver,
    private val request: Partner,
) {

    /**
     * When resolveParams yields null, nothing is fetched. It returns an InvalidClassname error
     * with zero latency, configured from the partner's id and name.
     */
    suspend fun resolve(): ServerBidResult =
        resolver.resolveParams(request)?.let { params -> resolver.fetchServerParams(params) }
            ?: ServerBidResult(
                configuration = ServerBidConfiguration(request.id, request.name),
                value =
                    AdapterLoadErrorMapper.toInstanceError(AdapterLoadError.InvalidClassname).error(),
                latency = Duration.ZERO,
            )
}

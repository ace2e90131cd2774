/*
 * Resolves every server bid concurrently, each capped by the registry's auction timeout, and
 * returns one result per bid in input order.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeoutOrNull

internal class ServerBidResolveJob(
    private val bids: ArrayList<Partner>,
    private val resolver: BidParamsResolver
) {
    /**
     * Declared on CoroutineScope so the async children run in the caller's scope; awaitAll throws
     * as soon as any child fails.
     */
    suspend fun CoroutineScope.resolve(): List<ServerBidResult> {
        return bids.map { bid: Partner ->
            async {
                // When the timeout elapses, withTimeoutOrNull gives null, which becomes a Timeout
                // error whose latency is the full timeout, e.g. 500 ms for 500.
                withTimeoutOrNull(WaterfallConfigRegistry.timeouts.auctionTimeout) {
                    ServerBidResultWithTimeout(resolver, bid).resolve()
                }
                    ?: ServerBidResult(
                        configuration = ServerBidConfiguration(bid.id, bid.name),
                        value = AdapterLoadErrorMapper.toInstanceError(AdapterLoadError.Timeout).error(),
                        latency = WaterfallConfigRegistry.timeouts.auctionTimeout.milliseconds
                    )
            }
        }.awaitAll()
    }
}

/*
 * Collects client-side and server-side bids for one request concurrently and returns both in a
 * MediationDataBundle. fetch logs the bidding instances, starts two async jobs in the caller's
 * scope over WaterfallConfigRegistry.adapterConfigs and waits for both.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class PrebidBidsFetcher(private val request: ServiceBundle) {

    suspend fun fetch(scope: CoroutineScope): MediationDataBundle {
        XMediatorLogger.info(Category.prebid) { describeBidders(request) }

        // Client bidders are CLIENT_BIDDING or CLIENT_AGGREGATOR configs with a bidConfig entry
        // for this app id; a config without a bidConfig is logged as a warning and skipped.
        val clientBidJob =
            scope.async {
                WaterfallConfigRegistry.adapterConfigs.filter {
                    it.mode == PartnerMode.CLIENT_BIDDING
                        || it.mode == PartnerMode.CLIENT_AGGREGATOR
                }.filter {
                    (it.bidConfig != null)
                        .also { isValidValue -> if (!isValidValue) XMediatorLogger.warning(Category.prebid) { "No bidConfig found for client bidder: ${it.name}" } }
                }.filter {
                    // The !! cannot fail because the previous filter dropped configs with a null
                    // bidConfig.
                    it.bidConfig!!.containsKey(request.appId)
                }.let { configs -> with(ClientBidCollector(request.waterfallResolver, ArrayList(configs))) { getClientsBiddersWithTimeout() } }
            }

        val serverBids =
            scope.async {
                WaterfallConfigRegistry.adapterConfigs
                    .filter { it.mode == PartnerMode.SERVER_BIDDING }
                    .let { configs ->
                        with(
                            ServerBidResolveJob(
                                bids = ArrayList(configs),
                                resolver = request.bidResolver
                            ),
                        ) { resolve() }
                    }
            }

        // Both jobs already run in parallel, so awaiting the server job first does not delay the
        // client job; await rethrows a failure from either one.
        return MediationDataBundle(
            serverBids.await(),
            clientBidJob.await()
        )
    }

    /**
     * Example output: "(s1) Bidding instances [A,B]", or "[]" when none match. It lists
     * CLIENT_BIDDING and SERVER_BIDDING configs before any bidConfig filtering, so
     * CLIENT_AGGREGATOR instances never appear and skipped client bidders still do.
     */
    private fun describeBidders(bundle: ServiceBundle): String {
        return StringBuilder().apply {
            append("(")
                .append(bundle.sessionId)
                .append(") ")
                .append("Bidding instances ")
                .also {
                    WaterfallConfigRegistry.adapterConfigs
                        .filter {
                            it.mode == PartnerMode.CLIENT_BIDDING
                                || it.mode == PartnerMode.SERVER_BIDDING
                        }
                        .joinTo(this, ",", "[", "]") { partner -> partner.name }
                }
        }.toString()
    }

}

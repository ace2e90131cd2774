/*
 * Collects client-side bids for one prebid instance. It keeps only client bidders that have a bid
 * config entry for the resolver's instance id, runs one collection per partner at the same time
 * and merges the results into one list. Each partner's collection is bounded by the registry's
 * auction timeout. Inside that bound, the partner's adapter is looked up by classname, initialized
 * with its params plus its bid slots, and asked for one bid per slot ID configured for the
 * instance. A failed lookup or a wrong network type gives a single InvalidClassname result, and a
 * timeout gives a single Timeout result.
 */
package com.weldedor.android.xmediator.core.internal

import android.os.SystemClock
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

internal class ClientBidCollector(
    private val clientResolver: PrebidBidder,
    private val clientBidders: ArrayList<Partner>,
) {
    /**
     * Declared as a CoroutineScope extension so the per-partner async calls run as children of the
     * caller's scope.
     */
    suspend fun CoroutineScope.getClientsBiddersWithTimeout(): List<ClientBidResult> {
        // Partners with a null bidConfig are dropped, because null compared with true is false.
        val partnersToRequest = clientBidders
            .filter {
                (it.mode == PartnerMode.CLIENT_BIDDING || it.mode == PartnerMode.CLIENT_AGGREGATOR) &&
                        // retrieve only client bidders configured for this instance
                        it.bidConfig?.containsKey(clientResolver.instanceId) == true
            }
        // Each partner yields a list: one result per slot, or a single error. Flattening keeps the
        // partner order of partnersToRequest.
        val partnersBid = partnersToRequest.map { partner ->
            async {
                TimeoutBidCollector(
                    clientResolver,
                    partner,
                ).collect()
            }
        }.awaitAll().flatten()

        // When the toggle is on, only Skipped errors are removed; Timeout and InvalidClassname
        // results stay.
        return if (XMediatorToggles.filterSkippedClientBids) {
            partnersBid.filterNot {
                val bidResult = it.value
                bidResult is Either.Error && bidResult.error is InstanceError.Skipped
            }
        } else {
            partnersBid
        }
    }

    class TimeoutBidCollector(
        private val resolver: PrebidBidder,
        private val partner: Partner,
    ) {
        suspend fun collect(): List<ClientBidResult> {
            // The timeout is a plain number that is read as milliseconds, both by
            // withTimeoutOrNull and by the duration reported on timeout.
            val timeout = WaterfallConfigRegistry.timeouts.auctionTimeout

            // The inner collect always returns a non-null list, so the fallback runs only when the
            // time runs out.
            return withTimeoutOrNull(timeout) {
                ClientBidAuctionCollector(
                    resolver,
                    partner,
                ).collect()
            } ?: run {
                // On timeout the result is tied to the first slot across all instances in
                // bidConfig. This needs a non-null config with at least one slot ID. The return
                // leaves collect directly, because run is inline.
                val bid = partner.bidConfig!!.values.flatten().first()
                return listOf(ClientBidResult(BidSlotRequest(partner.id, partner.name, bid), InstanceError.Timeout.error(), timeout.milliseconds))
            }
        }

        class ClientBidAuctionCollector(
            private val resolver: PrebidBidder,
            private val partner: Partner,
        ) {
            suspend fun collect(): List<ClientBidResult> {
                // An adapter that cannot be resolved ends collection with InvalidClassname and a
                // zero duration, before any initialization.
                val adapterResult = resolver.bidRequestStore.getAdapter(partner.classname)
                if (adapterResult !is Either.Success) {
                    return listOf(
                        ClientBidResult(
                            BidSlotRequest(
                                partner.id,
                                partner.name,
                                partner.bidConfig!!.values.flatten().first(),
                            ),
                            InstanceError.InvalidClassname.error(),
                            Duration.ZERO,
                        )
                    )
                }
                val loaderFactory = adapterResult.value

                val initTime = SystemClock.uptimeMillis()

                // Add the bid slots to the partner parameters.
                val partnerWithParams = InitPartner(
                    partner.classname,
                    partner.name,
                    partner.params + mutableMapOf<String, Any>().apply {
                        // With map plus, keys from the right side win, so a "bid_slots" entry
                        // already in params is replaced by the bid config.
                        partner.bidConfig?.let { bidConfig -> putAll(mapOf("bid_slots" to bidConfig)) }
                    }
                )

                // Initialization must finish before the network is read below.
                loaderFactory.initialize(
                    partner = partnerWithParams,
                    initContext = resolver.application,
                    activityProvider = WeakReference(resolver.activityProvider.provide())
                )

                // The elapsed initialization time is passed on as the timeout for every bid
                // request of this partner.
                val initDuration = resolver.clock.currentMillis() - initTime

                // Only a ClientBidderNetwork can take bids. Any other network type gives
                // InvalidClassname.
                val network = loaderFactory.network as? ClientBidderNetwork ?: return listOf(
                    ClientBidResult(
                        BidSlotRequest(
                            partner.id,
                            partner.name,
                            partner.bidConfig!!.values.flatten().first(),
                        ),
                        InstanceError.InvalidClassname.error(),
                        Duration.ZERO,
                    )
                )

                // Only the entry for this instance is used. For example, with bidConfig {"a": [s1,
                // s2], "b": [s3]} and instanceId "a", s1 and s2 are requested. If no key matches,
                // the result is an empty list. The fallback runs only when bidConfig is null.
                val result = partner.bidConfig?.filterKeys { it == resolver.instanceId }?.map { (_, bidSlotIds) ->
                    val groupedSlots = ClientBidSlotWrapper(
                        bidSlot = bidSlotIds,
                        partner = partner,
                        bidderNetwork = network,
                        initTime = initDuration,
                    )
                    // Each slot ID gets its own requestBid call, and all of them share the same
                    // network, partner and init time.
                    bidSlotIds.map { slotId ->
                        resolver.requestBid(
                            bidRequest = groupedSlots.bidderNetwork,
                            adUnit = slotId,
                            partner = groupedSlots.partner,
                            timeout = groupedSlots.initTime,
                        )
                    }
                }?.flatten() ?: listOf(
                    ClientBidResult(
                        BidSlotRequest(
                            partner.id,
                            partner.name,
                            partner.bidConfig!!.values.flatten().first(),
                        ),
                        InstanceError.InvalidClassname.error(),
                        Duration.ZERO,
                    )
                )
                return result
            }
        }
    }
}

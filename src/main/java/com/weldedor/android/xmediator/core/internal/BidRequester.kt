/*
 * Suspending single-method interface: given a ClientBidderNetwork, one raw BidSlot and the
 * ConsentConfiguration to apply, it returns an Either holding an AdapterLoadError or the
 * BidderAdapter, so callers handle a failed load on the Either's error side.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork

/**
 * Gets a client bidder's adapter for one bid slot of an ad format, under the given consent.
 */
internal interface BidRequester {
    suspend fun requestBid(
        bidder: ClientBidderNetwork,
        rawSlot: BidSlot,
        consents: ConsentConfiguration,
    ): Either<AdapterLoadError, BidderAdapter>
}

/*
 * Declares the contract for an adapter that fetches a bid, returning either an AdapterLoadError or
 * a BidderAdapterResponse.
 */
package com.drabenex.xmediator.core.domain.prebid.adapters

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse

interface BidderAdapter {

    suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse>

}

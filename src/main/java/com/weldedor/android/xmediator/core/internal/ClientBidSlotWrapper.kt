package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork

/**
 * A wrapper around the [BidSlot] class
 */
internal data class ClientBidSlotWrapper(
    val bidSlot: List<BidSlot>,
    val partner: Partner,
    val bidderNetwork: ClientBidderNetwork,
    val initTime: Long,
)

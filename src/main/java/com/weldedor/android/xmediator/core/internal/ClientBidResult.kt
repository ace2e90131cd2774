/*
 * Records one client bid attempt: its slot request, either an instance error or the bid, and its
 * latency.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Either
import kotlin.time.Duration

internal data class ClientBidResult(
    val configuration: BidSlotRequest,
    val value: Either<InstanceError, ClientBid>,
    val latency: Duration,
)

package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Either
import kotlin.time.Duration

/**
 * Stores the result of a server-side bid request.
 *
 * This maintains the relationship between the configuration used, the resulting bid (or error),
 * and the latency.
 */
internal data class ServerBidResult(
    val configuration: ServerBidConfiguration,
    val value: Either<InstanceError, ServerBid>,
    val latency: Duration,
)

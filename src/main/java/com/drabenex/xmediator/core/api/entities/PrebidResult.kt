/*
 * Models one bidder's prebid outcome as either a success with an optional eCPM or a failure
 * carrying an InstanceError. Both kinds store latency as a Duration and expose it through the
 * shared latencyInMillis property.
 */
package com.drabenex.xmediator.core.api.entities

import kotlin.time.Duration

sealed class PrebidResult {
    abstract val bidderName: String
    abstract val bidId: String
    abstract val latencyInMillis: Long
    abstract val extras: Map<String, Any>

    data class SuccessResult(
        override val bidderName: String,
        override val bidId: String,
        val latency: Duration,
        override val extras: Map<String, Any>,
        val bidEcpm: Float?,
    ) : PrebidResult() {
        // Truncates toward zero, so a latency of 1.9 ms reports as 1.
        override val latencyInMillis: Long
            get() = latency.inWholeMilliseconds

    }

    data class FailureResult(
        override val bidderName: String,
        override val bidId: String,
        val latency: Duration,
        override val extras: Map<String, Any>,
        val error: InstanceError
    ) : PrebidResult() {
        override val latencyInMillis: Long
            get() = latency.inWholeMilliseconds
    }
}

/*
 * Pairs a bidder's identifier with its name as an immutable value.
 */
package com.weldedor.android.xmediator.core.internal

internal data class ServerBidConfiguration(
    val bidderId: String,
    val bidderName: String
)

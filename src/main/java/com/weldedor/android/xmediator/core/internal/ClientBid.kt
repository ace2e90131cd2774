/*
 * Pairs an optional ecpm value with a string-keyed map of bid parameters.
 */
package com.weldedor.android.xmediator.core.internal

internal data class ClientBid(
    val ecpm: Float?,
    val params: Map<String, Any>,
)

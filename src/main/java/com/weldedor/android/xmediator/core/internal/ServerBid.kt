/*
 * Wraps the parameter map of a single server bid.
 */
package com.weldedor.android.xmediator.core.internal

data class ServerBid(
    val params: Map<String, Any>
)

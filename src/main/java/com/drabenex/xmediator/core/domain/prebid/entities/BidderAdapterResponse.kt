/*
 * Holds one bid result: ecpm may be null, serverParams defaults to empty, and type and trackName
 * default to null.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.initialization.entities.BidType

class BidderAdapterResponse(
    val ecpm: Float?,
    val localParams: Map<String, Any>,
    val serverParams: Map<String, Any> = emptyMap(),
    val type: BidType? = null,
    val trackName: String? = null
)

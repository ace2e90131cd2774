/*
 * Wraps the server parameter map returned by a ServerBidderAdapter.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

class ServerBidderAdapterResponse(val serverParams: Map<String, Any>)

/*
 * Groups prebid outcomes, successes and failures alike, into one value.
 */
package com.drabenex.xmediator.core.api.entities

data class PrebiddingResults(
    val results: List<PrebidResult>
)

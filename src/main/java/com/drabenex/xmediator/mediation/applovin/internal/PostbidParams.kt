/*
 * Data holder for an ad unit id, optional ad space and slot id, two flags and string load
 * parameters.
 */
package com.drabenex.xmediator.mediation.applovin.internal

data class PostbidParams(
    val adUnitId: String,
    val adSpace: String?,
    val apsSlotId: String?,
    val maxEnableAutorefresh: Boolean,
    val fixAutoRefresh: Boolean,
    val loadExtraParams: Map<String, String>
)

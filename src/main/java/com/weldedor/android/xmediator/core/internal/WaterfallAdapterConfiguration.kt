/*
 * Holds one adapter entry of a waterfall as an immutable data class. serverBidding is declared in
 * the body, so it takes no part in equals, hashCode or copy's parameters, and it is recomputed for
 * every copy. The hand-written toString lists only constructor fields, so serverBidding is left
 * out of it.
 */
package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration

internal data class WaterfallAdapterConfiguration(
    val id: String,
    val name: String,
    val classname: String,
    val mediationKey: MediationKey,
    val reportSubNetwork: Boolean,
    val enableAutoRefresh: Boolean,
    val params: Map<String, Any?>,
    val ecpm: Float,
    val timeout: Duration,
    val confidence: Int,
    val notifyParams: Map<String, Any?>?,
    val mode: PartnerMode,
    val priority: Int,
    val cacheableFlag: Boolean
) {
    /**
     * Server bidding needs both the cacheable flag and SERVER_BIDDING mode; either alone leaves
     * this false.
     */
    val serverBidding = cacheableFlag && mode == PartnerMode.SERVER_BIDDING

    /**
     * The text keeps the WaterfallAdapterConfiguration label rather than the class name, so log
     * readers see that label.
     */
    override fun toString(): String =
        "WaterfallAdapterConfiguration(id=$id, name=$name, classname=$classname, mediationKey=$mediationKey, " +
            "reportSubNetwork=$reportSubNetwork, enableAutoRefresh=$enableAutoRefresh, params=$params, ecpm=$ecpm, " +
            "timeout=$timeout, confidence=$confidence, notifyParams=$notifyParams, mode=$mode, priority=$priority, " +
            "cacheableFlag=$cacheableFlag)"
}

/*
 * Partner participation modes, each carrying its backend string.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * How a partner network takes part: in the mediated waterfall, bidding on the client, bidding on
 * the server, or as a client aggregator. key is the backend's name for it.
 */
internal enum class PartnerMode(val key: String) {
    MEDIATION("mediation"),
    CLIENT_BIDDING("client_bidding"),
    SERVER_BIDDING("server_bidding"),
    CLIENT_AGGREGATOR("client_aggregator");

    /**
     * Alias that returns key.
     */
    val value: String get() = key

    companion object {
        /**
         * Holds the entries in declared order: mediation, client bidding, server bidding, client
         * aggregator.
         */
        val modes: List<PartnerMode> = entries
    }
}

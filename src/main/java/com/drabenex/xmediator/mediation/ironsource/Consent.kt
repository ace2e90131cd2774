/*
 * Turns a loosely typed parameter map into a Consent whose fields stay null when a key is missing
 * or holds another type, and keeps a process-wide vendor id.
 */
package com.drabenex.xmediator.mediation.ironsource

internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?,
) {
    companion object {

        // Read from the first params that are parsed and kept afterwards
        var vendorId: Int? = null
            private set

        fun fromParams(params: Map<String, Any?>): Consent {
            // This runs on every call until a value parses, so a missing or non-numeric
            // "ac_vendor_id" such as "12a" leaves it null until a later map brings "12"; after
            // that it never changes.
            if (vendorId == null) {
                vendorId = (params["ac_vendor_id"] as? String)?.toIntOrNull()
            }

            return Consent(
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString(),
            )
        }
    }
}

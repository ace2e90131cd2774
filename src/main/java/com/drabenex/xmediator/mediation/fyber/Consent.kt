/*
 * Builds consent flags from a mediation parameter map and keeps the TCF vendor id across calls in
 * a companion field that only this code can set.
 */
package com.drabenex.xmediator.mediation.fyber

data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
) {
    companion object {
        var tcfVendorId: Int? = null
            private set

        fun fromParams(params: Map<*, *>): Consent {
            // The vendor id is read once and kept for later calls
            if (tcfVendorId == null) {
                // If the key is absent or its value is not a numeric string, the id stays null and
                // a later call reads it again.
                tcfVendorId = (params["tcf_vendor_id"] as? String)?.toIntOrNull()
            }
            // Each flag is null unless its value is a real Boolean.
            return Consent(
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            )
        }
    }
}

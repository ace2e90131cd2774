/*
 * Holds the CCPA and child-directed flags read from a configuration map, plus one vendor id shared
 * by all instances.
 */
package com.drabenex.xmediator.mediation.vungle.entities

internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?
) {
    internal companion object {
        internal var acVendorId: Int? = null
        fun fromMap(config: Map<String, Any?>): Consent {
            // Once the id is parsed it is never read again, so a later ac_vendor_id is ignored. A
            // missing or non-numeric value leaves the id null, and the next call tries again.
            if (acVendorId == null) {
                acVendorId = (config["ac_vendor_id"] as? String)?.toIntOrNull()
            }

            val doNotSell = config["com_drabenex_xmediator_do_not_sell"] as? Boolean
            val isChildDirected = config["com_weldedor_xmediator_is_child_directed"] as? Boolean
            return Consent(
                doNotSell = doNotSell,
                isChildDirected = isChildDirected
            )
        }
    }
}

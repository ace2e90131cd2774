package com.drabenex.xmediator.mediation.pangle.entities

internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?,
){
    companion object {
        // Read from the first params map that is parsed and kept afterwards
        private var cachedVendorId: Int? = null

        fun fromMap(params: Map<String, Any?>): Consent {
            // Only a numeric ac_vendor_id fills the cache; a missing or non-numeric value leaves
            // it null, so the next map is tried.
            if (cachedVendorId == null) {
                cachedVendorId = (params["ac_vendor_id"] as? String)?.toIntOrNull()
            }

            // A value of the wrong type becomes null instead of failing, except economicArea,
            // which takes any value's text.
            return Consent(
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString(),
            )
        }
    }
}

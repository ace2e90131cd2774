/*
 * Holds privacy flags read from a mediation params map; each flag is null when its key is missing
 * or holds another type. The companion also keeps a vendor id parsed from ac_vendor_id.
 */
package com.drabenex.xmediator.mediation.pangle.entities

internal data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?,
){
    companion object {
        // Read from the first params map that is parsed and kept afterwards
        var vendorId: Int? = null
            private set

        fun fromMap(params: Map<String, Any?>): Consent {
            // Until some map gives an integer string such as "42", each later map retries; an Int
            // value fails the String cast.
            if (vendorId == null) {
                vendorId = (params["ac_vendor_id"] as? String)?.toIntOrNull()
            }

            // economicArea uses toString, so any non-null value is accepted.
            return Consent(
                hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean,
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString(),
            )
        }
    }
}

/*
 * Holds the Mintegral privacy flags read from an untyped parameter map, plus one TCF vendor id
 * shared through the companion.
 */
package com.drabenex.xmediator.mediation.mintegral

data class Consent(val doNotSell: Boolean?,
                   val isChildDirected: Boolean?,
                   val economicArea: String?) {

    companion object {

        var vendorId: Int? = null

        fun fromParams(params: Map<String, Any?>): Consent {
            // Set only once: after the first parsable id, for example "755", later maps never
            // replace it, and "abc" leaves it null.
            vendorId = vendorId ?: (params["tcf_vendor_id"] as? String)
                ?.toIntOrNull()

            // Values of the wrong type become null instead of failing.
            return Consent(
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
            )
        }
    }
}

/*
 * Reads privacy flags from a params map into a Consent value. It also stores the first parseable
 * "ac_vendor_id" in a process-wide companion field that later calls reuse.
 */
package com.drabenex.xmediator.mediation.chartboost.entities

import kotlin.text.toIntOrNull

internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        /**
         * Shared by all callers and writable only inside the companion; once fromMap stores a
         * non-null value, it never changes it again.
         */
        var acVendorId: Int? = null
            private set
        private const val KEY_AC_VENDOR_ID = "ac_vendor_id"
        private const val KEY_DO_NOT_SELL = "com_drabenex_xmediator_do_not_sell"
        private const val KEY_IS_CHILD_DIRECTED = "com_weldedor_xmediator_is_child_directed"
        private const val KEY_ECONOMIC_AREA = "com_drabenex_xmediator_economic_area"

        fun fromMap(params: Map<String, Any?>): Consent {
            // Each call retries while the field is null, so a later map can still supply the id; a
            // non-numeric string or a non-String value leaves it null.
            if(acVendorId == null) {
                acVendorId = (params[KEY_AC_VENDOR_ID] as? String)?.toIntOrNull()
            }

            // as? yields null for absent keys or wrongly typed values instead of throwing, while
            // economicArea accepts any non-null value through toString.
            return Consent(
                doNotSell = params[KEY_DO_NOT_SELL] as? Boolean,
                isChildDirected = params[KEY_IS_CHILD_DIRECTED] as? Boolean,
                economicArea = params[KEY_ECONOMIC_AREA]?.toString()
            )
        }
    }
}

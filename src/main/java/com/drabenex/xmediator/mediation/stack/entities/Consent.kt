/*
 * Holds the privacy consent flags read from the mediation parameter map, each left null when its
 * key is missing.
 */
package com.drabenex.xmediator.mediation.stack.entities

internal data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?,
) {
    companion object {

        /**
         * A flag is kept only if the stored value is a Boolean, so the string "true" gives null;
         * economicArea takes any non-null value through toString.
         */
        fun fromMap(params: Map<String, Any?>): Consent {
            return Consent(
                hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean?,
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean?,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean?,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString(),
            )
        }

    }
}

/*
 * Holds the privacy flags read from the mediation parameter map. Each flag is null when its key is
 * absent or its value is not a Boolean.
 */
package com.drabenex.xmediator.mediation.moloco.entities

internal data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        fun fromMap(params: Map<String, Any?>): Consent {
            val hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean
            val doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean
            // This key uses the weldedor prefix, unlike the others.
            val isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            // Any non-null value is accepted here and turned into text, so a number becomes its
            // string form.
            val economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
            return Consent(hasUserConsent, doNotSell, isChildDirected, economicArea)
        }
    }
}

/*
 * Holds privacy signals parsed from Tappx network parameters, plus a shared vendor id.
 */
package com.drabenex.xmediator.mediation.tappx.entities

data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        var tcfVendorId: Int? = null
    }
}

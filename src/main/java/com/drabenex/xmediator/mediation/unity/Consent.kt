/*
 * Holds nullable consent flags; vendorId lives in the companion and is shared by every instance.
 */
package com.drabenex.xmediator.mediation.unity

internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        var vendorId: Int? = null
    }
}

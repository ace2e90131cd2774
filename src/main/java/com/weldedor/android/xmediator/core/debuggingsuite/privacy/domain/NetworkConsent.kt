/*
 * Identifies one network by id and name, with an optional vendor id.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

data class NetworkConsent(
    val id: String,
    val vendorId: Int?,
    val name: String
) {
    override fun toString(): String {
        return "NetworkConsent(id=$id, vendorId=$vendorId, name=$name)"
    }
}

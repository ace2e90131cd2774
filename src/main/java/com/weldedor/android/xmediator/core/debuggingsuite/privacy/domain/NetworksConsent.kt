/*
 * Either NotAvailable or Success. A Success splits networks into granted and not-granted lists for
 * tcf and ac, plus a list of unavailable networks.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

sealed class NetworksConsent {
    object NotAvailable : NetworksConsent()
    class Success(
        val tcfGrantedNetworks: List<NetworkConsent>,
        val acGrantedNetworks: List<NetworkConsent>,
        val tcfNotGrantedNetworks: List<NetworkConsent>,
        val acNotGrantedNetworks: List<NetworkConsent>,
        val unavailableNetworks: List<NetworkConsent>,
    ) : NetworksConsent()
}

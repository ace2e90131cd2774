/*
 * Exposes the networks' consent status by handing the call straight to NetworksConsentService,
 * with no transformation.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService

internal class GetNetworksConsent(
    private val networksConsentService: NetworksConsentService,
) {
    fun execute() = networksConsentService.getNetworksStatus()
}

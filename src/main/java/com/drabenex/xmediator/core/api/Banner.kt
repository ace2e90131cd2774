/*
 * Decides whether a banner's ad result should report impressions through an impression callback.
 * It asks a viewability configuration service for the settings of the network that served the ad,
 * or for the ad type's default settings, and logs what it got.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.getMediationKey
import com.drabenex.xmediator.core.utils.getNetworkName
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.AdRequestResult
import com.weldedor.android.xmediator.core.internal.ViewabilityConfigService
import com.weldedor.android.xmediator.core.internal.ViewabilityConfiguration

internal fun describeViewabilityConfiguration(configuration: ViewabilityConfiguration) = "ViewabilityConfiguration from service $configuration"

/**
 * Returns the useImpressionCallback flag of the chosen configuration. The network instance
 * supplies the mediation key, sub-network and network name for the lookup.
 */
internal fun AdRequestResult.useImpressionCallback(viewabilityConfigurationService: ViewabilityConfigService): Boolean {
    val mediationInstance = findNetworkInstance()
    val configuration = if (mediationInstance != null) {
        viewabilityConfigurationService.resolveConfiguration(
            adType = this.adType,
            mediationKey = mediationInstance.getMediationKey(),
            subNetwork = mediationInstance.resolveSubNetwork(),
            networkName = mediationInstance.getNetworkName()
        )
    } else {
        // With no network instance found, only the ad type selects the configuration.
        viewabilityConfigurationService.getDefaultConfiguration(this.adType)
    }

    // The message is passed as a lambda, so the logger decides whether the string is built.
    XMediatorLogger.debug(Category.banner) { describeViewabilityConfiguration(configuration) }

    return configuration.useImpressionCallback
}

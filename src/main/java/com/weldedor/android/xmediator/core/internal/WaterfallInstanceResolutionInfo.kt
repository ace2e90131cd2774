/*
 * Pairs a waterfall adapter configuration with the instance's origin, which may be null.
 */
package com.weldedor.android.xmediator.core.internal

internal data class WaterfallInstanceResolutionInfo(
    val adapterConfiguration: WaterfallAdapterConfiguration,
    val origin: InstanceWaterfallOrigin?
) {
    /**
     * Copies the identity, ecpm, notifyParams and priority fields from the configuration and adds
     * the origin. AdapterLoadResult.Success.toLoadedAd uses the result as the loaded instance's
     * information.
     */
    fun buildInstance(): InternalInstanceInformation {
        return InternalInstanceInformation(
            id = adapterConfiguration.id,
            name = adapterConfiguration.name,
            classname = adapterConfiguration.classname,
            mediationKey = adapterConfiguration.mediationKey,
            reportSubNetwork = adapterConfiguration.reportSubNetwork,
            ecpm = adapterConfiguration.ecpm,
            notifyParams = adapterConfiguration.notifyParams,
            origin = origin,
            priority = adapterConfiguration.priority,
        )
    }
}

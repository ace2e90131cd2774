/*
 * Holds one ad load outcome: the ordered instance list together with placement, waterfall,
 * lifecycle, configuration and metadata maps. The first Instance.Success in that list is treated
 * as the network instance, and the properties derived from it are computed once when the object is
 * built. withImpressionInfo returns a copy whose network instance carries impression extras from
 * InstanceResultMapper. Because copy builds a new object, the derived properties are computed
 * again from the updated list.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal data class InternalLoadResult(
    val id: String,
    val placementId: String,
    val waterfallId: String,
    val instances: List<Instance>,
    val adLifecycle: AdLifecycle,
    val extras: Map<String, Any?>,
    val stats: Map<String, Any?>,
    val customProperties: CustomProperties,
    val notifyParams: Map<String, Any?>?,
    val adConfiguration: AdConfiguration,
    val adType: AdType,
    val waterfallInfo: WaterfallInfo,
    val iafInfo: AdLoadParams?,
) {
    /**
     * Computed once at construction, so it matches the instance list this object was built with.
     */
    val networkInstance: Instance.Success? = findNetworkInstance()
    val hasNetworkInstance: Boolean = networkInstance != null
    /**
     * 1-based position of the first Instance.Success, or null when there is none; e.g. a match at
     * list index 2 gives 3.
     */
    val networkInstanceIndex: Int? = instances.indexOfFirst { it is Instance.Success }.takeIf { it >= 0 }?.plus(1)

    /**
     * Scans the list again on every call, unlike the cached networkInstance property.
     */
    fun findNetworkInstance(): Instance.Success? =
        instances.filterIsInstance<Instance.Success>().firstOrNull()

    fun getNetworkDescription(): String {
        // With no Instance.Success the description is the empty string, not a "Network:" line.
        val instance: Instance.Success = findNetworkInstance() ?: return ""
        val subNetwork = instance.subNetwork
        return "Network: ${instance.information.name}${subNetwork?.let { " - SubNetwork: $it" } ?: ""}"
    }

    fun withImpressionInfo(impressionInfo: AdapterImpressionInfo?): InternalLoadResult {
        // A null impression returns this same object, not a copy.
        if (impressionInfo == null) return this
        val currentNetworkInstance = findNetworkInstance()

        // With no Instance.Success the original list is kept unchanged.
        val updatedInstances = currentNetworkInstance?.let { networkInstance ->
            instances.map { instance ->
                if (instance == currentNetworkInstance) {
                    InstanceResultMapper.applyImpressionExtras(networkInstance, impressionInfo)
                } else {
                    instance
                }
            }
        } ?: instances

        return this.copy(instances = updatedInstances)
    }
}

/*
 * Wraps one loaded ad: its placement load result, the adapter's Loadable and the winning Success
 * instance, and orders ads by that instance's priority and ecpm. Reads of placement and instance
 * first merge any updated load info the adapter reports, when the toggle allows it. The merge
 * rewrites the stored placement's first Success instance and then re-picks the stored instance.
 * ResolvedAdEntry is a fixed pair of placement and instance with its own log format.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.adapters.AdapterLoadInfoProvider
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * As a data class, its equals and hashCode use these var properties, so an ad's equality and hash
 * can change after refreshLoadInfo rewrites them.
 */
internal data class ResolvedAd(
    private var storedPlacement: InternalLoadResult,
    val loadable: Loadable,
    private var storedInstance: Instance.Success,
) : Comparable<ResolvedAd> {

    // Every read applies the adapter's updated load info first, when there is one
    val placement: InternalLoadResult
        get() {
            // Refreshing on every read means callers always see the merged load info without
            // calling refreshLoadInfo themselves.
            refreshLoadInfo()
            return storedPlacement
        }

    val instance: Instance.Success
        get() {
            refreshLoadInfo()
            return storedInstance
        }

    /**
     * Set once a promise takes this ad out of the store to hand it out (or drops it as no longer
     * ready), so a taken ad can be told from one still waiting in the store.
     */
    var isConsumed: Boolean = false
        /**
         * Only markAsConsumed sets this flag, and nothing resets it.
         */
        private set

    fun markAsConsumed() {
        isConsumed = true
    }

    /**
     * Includes updated LoadInfo to instance if available and enabled by toggle
     */
    fun refreshLoadInfo() {
        if (XMediatorToggles.isAdapterLoadInfoProviderEnabled.not()) return
        val currentLoadable = loadable
        if (currentLoadable !is AdapterLoadInfoProvider) return
        // Only an Updated value is merged, and any other state leaves the stored placement and
        // instance as they are.
        val updatedInstance = currentLoadable.updatedLoadInfo
        if (updatedInstance is MediationAdapterProperty.Updated) {
            XMediatorLogger.info(Category.adapterLoadInfo) { describeUpdate(this, updatedInstance) }
            val loadInfo = updatedInstance.value
            val currentPlacement = storedPlacement
            // Only the first Success instance gets the extras, and other instances keep their old
            // data.
            val networkInstance = currentPlacement.instances.filterIsInstance<Instance.Success>().firstOrNull()
            val instances = if (networkInstance != null) {
                val updatedNetworkPlacement = InstanceResultMapper.applyLoadExtras(networkInstance, loadInfo)
                currentPlacement.instances.map { instance ->
                    if (instance == networkInstance) {
                        updatedNetworkPlacement
                    } else {
                        instance
                    }
                }
            } else {
                currentPlacement.instances
            }
            storedPlacement = currentPlacement.copy(instances = instances)
            // If the rewritten placement yields no network instance, the previous instance is
            // kept.
            storedInstance = storedPlacement.findNetworkInstance() ?: storedInstance
        }

    }

    override fun compareTo(other: ResolvedAd): Int {
        // With this toggle on, an ad compared with an equal ad returns 0.
        if (XMediatorToggles.isAdReportedExpirationEnabled && this == other) {
            return 0
        }

        // These getters refresh load info, so a comparison may rewrite both ads.
        val ecpm = instance.ecpm
        val priority = instance.information.priority
        val otherInstance = other.instance
        val otherdis = otherInstance.ecpm

        // descending priority, then ascending ecpm
        val priorityResult = -priority.compareTo(otherInstance.information.priority)
        val ecpmResult = ecpm.compareTo(otherdis)
        // Example: priorities 2 and 1 give -1, so the higher priority sorts first. Equal
        // priorities with ecpm 1.5 and 2.0 also give -1, so the lower ecpm sorts first.
        val result = priorityResult.takeIf { it != 0 } ?: ecpmResult

        if (result != 0) return result
        // Full ties rank this ad first, so a sorted set keeps two distinct tied ads as separate
        // entries.
        return -1
    }

    override fun toString(): String {
        val ecpm = instance.ecpm
        val priority = instance.information.priority
        return "placementId: ${placement.placementId} adType: ${placement.adType.value}" +
            " name: ${instance.information.name} instanceId: ${instance.information.id}" +
            " ecpm: $ecpm priority: $priority"
    }

    private companion object {
        fun describeUpdate(
            resolvedAd: ResolvedAd, updatedInstance: MediationAdapterProperty<AdapterLoadInfo>
        ): String {
            // Reads storedInstance directly, because the instance getter would call
            // refreshLoadInfo again from inside it.
            return "Ad Network ${resolvedAd.storedInstance.resolveSubNetwork()}" +
                " iid: ${resolvedAd.storedInstance.information.id}" +
                " UpdatedLoadInfo: $updatedInstance"
        }
    }

    /**
     * Unlike the outer class, it holds fixed values and never applies updated load info.
     */
    data class ResolvedAdEntry(val placement: InternalLoadResult, val instance: Instance.Success) {
        override fun toString(): String {
            val network = instance
            val info = network.information
            val ecpm = network.ecpm
            val priority = info.priority
            return "[ placementId: ${placement.placementId}" +
                ", name: ${info.name} instanceId: ${info.id}" +
                " priority: $priority ecpm: $ecpm adType: ${placement.adType}]"
        }
    }


}

/*
 * Records the outcome of each ad instance tried while resolving one waterfall, and asks an ad
 * cache for a stored alternative. Load callbacks reach onLoadError and onLoadSuccess, which append
 * Instance results in arrival order. A success for an instance already recorded as failed replaces
 * that failure in place and marks the instance held in currentInstance as skipped. When the
 * caching toggle allows, server-bidding instances refused as ALREADY_LOADED are kept aside, and
 * findInstance looks up a cached ad by eCPM and priority.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.Job
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class WaterfallResolverHelper(
    resolveData: ResolveData,
    private val repository: AdCache
) {

    /**
     * Outcomes in recording order; onLoadSuccess may overwrite a Failure at its index, so an entry
     * keeps its position.
     */
    private val results = ArrayList<Instance>()
    private val instances = ArrayDeque(resolveData.instances.map { WaterfallInstanceResolutionInfo(it, null) })
    internal var lastResult: AdapterLoadResult.Success? = null
    internal val placementId = resolveData.placementId
    private val waterfallId = resolveData.waterfall.id
    private val auctionId = resolveData.waterfall.adLifecycle.lifecycleId
    /**
     * Instance being loaded, with its start time; onLoadSuccess compares arrivals against it and
     * resets it to null after marking it skipped.
     */
    internal val currentInstance = AtomicReference<CurrentWaterfallInstance?>(null)
    private val alreadyLoadedInstances = ArrayList<WaterfallInstanceResolutionInfo>()
    internal val instancesByKey = ConcurrentHashMap<String, Job>()

    /**
     * A Failure entry is appended in every case; the ALREADY_LOADED bookkeeping before it needs
     * the toggle, a RequestFailed error with exactly that name, and a server-bidding adapter.
     */
    fun onLoadError(failure: AdapterLoadResult.Failure) {
        if (XMediatorToggles.isInstanceCachingAlreadyLoadedEnabled) {
            val error = failure.adapterLoadError
            if (error is AdapterLoadError.RequestFailed && error.errorName == "ALREADY_LOADED") {
                var alreadyLoadedInfo = failure.resolutionInfo
                val isAlreadyLoadedResolutionInfo = alreadyLoadedInfo.adapterConfiguration.serverBidding
                if (isAlreadyLoadedResolutionInfo) {
                    // Without an origin, the entry is stamped with this helper's placement,
                    // waterfall and lifecycle ids and type ALREADY_LOADED; an existing origin is
                    // kept.
                    if (alreadyLoadedInfo.origin == null) {
                        alreadyLoadedInfo = WaterfallInstanceResolutionInfo(
                            alreadyLoadedInfo.adapterConfiguration,
                            InstanceWaterfallOrigin(
                                placementId = placementId,
                                waterfallId = waterfallId,
                                lifecycleId = auctionId,
                                type = LoadStatus.ALREADY_LOADED
                            )
                        )
                    }
                    alreadyLoadedInstances.add(alreadyLoadedInfo)
                }
            }
        }

        // The result uses the original resolution info, not the stamped copy, with the adapter
        // error mapped to an InstanceError.
        results.add(
            Instance.Failure(
                information = failure.resolutionInfo.buildInstance(),
                latency = failure.latency,
                error = AdapterLoadErrorMapper.toInstanceError(failure.adapterLoadError),
                responseLatency = null,
            )
        )
    }

    /**
     * Returns null when caching is off, the instance is null, or the X3M-only toggle is on and the
     * mediation key is not X3M; otherwise returns the cached match's resolution info.
     */
    fun findInstance(instance: WaterfallInstanceResolutionInfo?): WaterfallInstanceResolutionInfo? {
        if (!XMediatorToggles.isInstanceCachingEnabled) return null

        val isDbLoadingEnabled = XMediatorToggles.isInstanceCachingX3MOnlyEnabled
        if (isDbLoadingEnabled && instance?.adapterConfiguration?.mediationKey != MediationKey.X3M) return null

        if (instance == null) return null

        val findInstance =
            repository.findAd(instance.adapterConfiguration.let { InstanceValue(it.ecpm, it.priority) })

        val dbIInstance =  findInstance?.resolutionInfo
        XMediatorLogger.debug(Category.waterfallResolver) { describeComparison(dbIInstance, instance) }

        return dbIInstance
    }

    companion object {
        internal fun describeComparison(
            dbIInstance: WaterfallInstanceResolutionInfo?,
            instance: WaterfallInstanceResolutionInfo
        ): String =
            "Instance cache -> find: ${dbIInstance?.adapterConfiguration?.name}/${dbIInstance?.adapterConfiguration?.ecpm} better than ${instance.adapterConfiguration.name}/${instance.adapterConfiguration.ecpm})"
    }

    fun onLoadSuccess(success: AdapterLoadResult.Success, time: Long) {
        val currentWaterfallInstance = currentInstance.get()
        val instanceAlreadyFilled = currentWaterfallInstance?.waterfallInstanceResolutionInfo?.let { resolvedInstance ->
            isSameInstance(resolvedInstance, success.resolutionInfo, auctionId)
        } ?: false

        // A success for the instance currently loading, matched through isSameInstance with this
        // auction's id, is just appended.
        if (currentWaterfallInstance != null && instanceAlreadyFilled) {
            results.add(success.toLoadedAd())
        } else {
            val result = results.firstOrNull {
                val successResolutionInfo = success.resolutionInfo
                val resultInformation = it.information

                val isSameInstance = if (XMediatorToggles.isInstanceCachingEnabled) {
                    // Keys join the adapter id with the lifecycle id, using auctionId when origin
                    // is absent; id a1 from another lifecycle therefore does not match a1 from
                    // this auction.
                    successResolutionInfo.adapterConfiguration.id + (successResolutionInfo.origin?.lifecycleId ?: auctionId) ==
                            resultInformation.id + (resultInformation.origin?.lifecycleId ?: auctionId)
                } else {
                    successResolutionInfo.adapterConfiguration.id == resultInformation.id
                }

                isSameInstance &&
                        it is Instance.Failure
            }
            // A late success for an instance recorded as failed: its Failure becomes a loaded ad
            // that keeps the failure's latency.
            if (result != null) {
                val index = results.indexOf(result)
                results[index] = success.toLoadedAd().copy(latency = (result as Instance.Failure).latency)

                val currentInstance = currentInstance.get()
                if (currentInstance != null) {
                    // time 1500 with startTime 1200 gives a 300 ms latency for the skipped
                    // instance.
                    val latency = (time - currentInstance.startTime).toDuration(
                        DurationUnit.MILLISECONDS
                    )
                    results.add(
                        Instance.Failure(
                            information = currentInstance.waterfallInstanceResolutionInfo.buildInstance(),
                            latency = latency,
                            error = InstanceError.Skipped("previous_instance_loaded"),
                            responseLatency = null,
                        )
                    )

                    // Cleared so a later success is not matched against the instance just marked
                    // skipped.
                    this.currentInstance.set(null)
                }
            } else {
                // Matches neither the current instance nor any recorded Failure, so it becomes a
                // new entry.
                XMediatorLogger.debug(Category.waterfallResolver) { "adding success instance without current instance" }
                results.add(success.toLoadedAd())
            }
        }
    }
}

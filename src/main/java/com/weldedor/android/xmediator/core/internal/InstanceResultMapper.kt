/*
 * Folds adapter-reported values into a successful instance and converts an internal load result
 * into the public LoadResult. Both apply functions hand back the input itself unless an eCPM is
 * reported, so a sub-network or creative id reported on its own is dropped; otherwise they return
 * a copy.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.InstanceInformation
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Applies what adapters report after load and at impression (a reported ecpm, sub-network or
 * creative id) to the instance result.
 */
internal object InstanceResultMapper {

    /** A parsable "reported_ecpm" extra replaces the ecpm; the sub-network and creative id follow. */
    fun applyLoadExtras(result: Instance.Success, info: AdapterLoadInfo): Instance.Success {
        // The extra is turned into text and then parsed, so a Float 2.5 or the String "2.5" both
        // give 2.5f; a missing key or "n/a" returns the result unchanged.
        val ecpm = info.extras["reported_ecpm"]?.toString()?.toFloatOrNull() ?: return result
        // A reported sub-network replaces the stored one and the swap is logged; null keeps the
        // stored value.
        val subNetwork = info.subNetwork?.also {
            XMediatorLogger.debug(Category.waterfallResolver) {
                "subNetwork=${result.subNetwork} was replaced by reported_sub_network=$it"
            }
        } ?: result.subNetwork
        // Creative id follows the same rule: null keeps the stored one.
        return result.copy(subNetwork = subNetwork, creativeId = info.creativeId ?: result.creativeId, ecpm = ecpm)
    }

    /** An impression ecpm replaces the ecpm; a String "reported_sub_network" extra the sub-network. */
    fun applyImpressionExtras(result: Instance.Success, info: AdapterImpressionInfo): Instance.Success {
        val ecpm = info.ecpm ?: return result
        // A value of any other type under this key counts as absent.
        val reported = info.extras["reported_sub_network"] as? String
        reported?.let {
            XMediatorLogger.debug(Category.waterfallResolver) {
                "subNetwork=${result.subNetwork} was replaced by reported_sub_network=$it"
            }
        }
        // Creative id is left as it was after load.
        return result.copy(subNetwork = reported ?: result.subNetwork, ecpm = ecpm)
    }
}

/** The load result as apps see it: each instance in waterfall order. */
internal fun InternalLoadResult.toLoadResult(): LoadResult = LoadResult(
    waterfallId,
    instances.map { instance ->
        val information = instance.information.let { InstanceInformation(it.id, it.name, it.classname, it.ecpm) }
        // Each kind keeps what it has: Success keeps all reported fields, Failure keeps latency
        // and error, and Unused keeps only its information.
        when (instance) {
            is Instance.Success -> InstanceResult.Success(
                information, instance.latency, instance.subNetwork, instance.creativeId, instance.ecpm,
                instance.mapping.name, instance.resolveSubNetwork(),
            )
            is Instance.Failure -> InstanceResult.Failure(information, instance.latency, instance.error)
            is Instance.Unused -> InstanceResult.Unused(information)
        }
    },
    adLifecycle.lifecycleId,
    extras.filterValues { it != null }.mapValues { it.value!! },
)

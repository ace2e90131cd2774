package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles

/**
 * Verifies if two instances coming from a waterfall resolution are the same or not.
 *
 * @param a - instance taken from different entities/results.
 * @param b - instance taken from different entities/results.
 */
internal fun isSameInstance(a: WaterfallInstanceResolutionInfo, b: WaterfallInstanceResolutionInfo?, sessionId: String): Boolean {
    val isBidon4FlowEnabled = XMediatorToggles.isInstanceCachingEnabled
    // With instance caching on, identity also includes the lifecycle, so one adapter id from two
    // lifecycles counts as different.
    val areSame = if (isBidon4FlowEnabled) {
        // Missing origin falls back to sessionId; for example, id "a1" with no origin in session
        // "s" gives key "a1s".
        val currentInstances = "${a.adapterConfiguration.id}${a.origin?.lifecycleId ?: sessionId}"
        val bidon4Instances = b?.let { "${it.adapterConfiguration.id}${it.origin?.lifecycleId ?: sessionId}" }

        // A null b gives a null key, which never equals a's string, so the result is false.
        currentInstances == bidon4Instances
    } else {
        val currentInstances = a.adapterConfiguration.id
        val bidon4Instances = b?.adapterConfiguration?.id

        currentInstances == bidon4Instances
    }

    return areSame
}

/*
 * Keeps weakly held ad instances in a concurrent map keyed by string, so cached entries do not
 * keep their ads alive. evict drops an entry only while it still points at the caller's wrapper.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal class WeakInstanceCache<InstanceAd> {

    val instances = ConcurrentHashMap<String, WeakReference<InstanceAd>>()

    /**
     * Removes the entry for [instanceKey] only while it still refers to [wrapper].
     */
    fun evict(instanceKey: String, wrapper: RewardedAdWrapper?) {
        if (instances.containsKey(instanceKey)) {
            instances[instanceKey]?.let {
                // If the referent was already collected, get() returns null and the stale entry is
                // left in place.
                it.get()?.let {
                    if (it == wrapper) {
                        XMediatorLogger.debug(LogTags.APPLOVIN_TAG) { "$instanceKey Incarnation will be Removed" }
                        instances.remove(instanceKey)
                    }
                }
            }
        }
    }
}

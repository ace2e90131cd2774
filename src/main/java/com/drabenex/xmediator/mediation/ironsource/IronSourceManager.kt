/*
 * Maps each instance id to a weakly held listener, so callbacks keyed by id can reach it without
 * keeping it alive.
 */
package com.drabenex.xmediator.mediation.ironsource

import java.lang.ref.WeakReference
import java.util.HashMap

abstract class IronSourceManager<T> {

    private val listeners = HashMap<String, WeakReference<T?>>()

    fun getByInstanceId(instanceId: String): T? {
        return listeners[instanceId]?.get()
    }

    @Synchronized
    fun register(listener: T?, instanceId: String): Boolean {
        val reference = listeners[instanceId]
        // A live entry blocks registration and returns false; a missing entry, or one whose
        // listener was collected, is replaced.
        if (reference?.get() == null) {
            listeners[instanceId] = WeakReference(listener)
            return true
        }
        return false
    }

    @Synchronized
    fun unregister(listener: T?, instanceId: String) {
        val reference = listeners[instanceId]
        // The identity check leaves in place an entry held by a different listener under the same
        // id.
        if (reference?.get() === listener) {
            listeners.remove(instanceId)
        }
    }
}

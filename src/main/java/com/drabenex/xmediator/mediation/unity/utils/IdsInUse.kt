/*
 * Holds a thread-safe map from string ids to adapters; it has no other logic.
 */
package com.drabenex.xmediator.mediation.unity.utils

import java.util.concurrent.ConcurrentHashMap

internal class IdsInUse<Adapter> {
    val ids = ConcurrentHashMap<String, Adapter>()
}

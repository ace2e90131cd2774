/*
 * Immutable description of an instance with ID, partner, eCPM and priority; toString labels it
 * CacheInfo.
 */
package com.weldedor.android.xmediator.core.internal

public data class InstanceConfig(
    val id: String,
    val partner: String,
    val ecpm: Float,
    val priority: Int
) {
    override fun toString(): String =
        "CacheInfo(id=$id, partner=$partner, ecpm=$ecpm, priority=$priority)"
}

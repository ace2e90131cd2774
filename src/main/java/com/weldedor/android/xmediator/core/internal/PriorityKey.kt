/*
 * Sortable pairing of an OkHttp interceptor with an integer priority.
 */
package com.weldedor.android.xmediator.core.internal

import okhttp3.Interceptor

internal class PriorityKey(
    val priority: Int,
    val key: Interceptor
) : Comparable<PriorityKey> {
    /**
     * A lower priority sorts first. Ties are broken by class name, then by hashCode within one
     * class, and the same interceptor gives 0.
     */
    override fun compareTo(other: PriorityKey): Int {
        if (priority != other.priority) return priority.compareTo(other.priority)
        if (key == other.key) return 0
        return when (key.javaClass == other.key.javaClass) {
            true -> key.hashCode().compareTo(other.key.hashCode())
            false -> key.javaClass.name.compareTo(other.key.javaClass.name)
        }
    }
}

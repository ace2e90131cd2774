/*
 * Represents one load slot whose identity is its id alone. ready and result are volatile so that
 * other threads see their writes.
 */
package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.atomic.AtomicBoolean

internal class LoadSlot(
    val id: String,
    val loading: AtomicBoolean,
    val priority: Int,
) {
    @Volatile
    var ready = false
    @Volatile
    var result: Any? = null
    val lock = Any()

    override fun equals(other: Any?): Boolean {
        // Slots with the same id are equal even when their priorities differ.
        return this === other || (other is LoadSlot && other.id == id)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}

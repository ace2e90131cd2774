package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds what is kept per session; its listeners are cleared when it clears (the stats local
 * store then runs its cleanup again).
 */
internal class CacheRegistry {
    val listeners: MutableList<Clearable> = CopyOnWriteArrayList()

    fun clear() = listeners.forEach { it.clear() }
}

/** Something a [CacheRegistry] clears. */
internal fun interface Clearable {
    fun clear()
}

/*
 * Buffers log calls in memory, up to the given capacity, each stamped with the time of the call so
 * it can be drained and replayed later.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.weldedor.android.xmediator.core.internal.SystemClock2
import com.weldedor.android.xmediator.core.internal.TimeSource

internal class CacheLogger(
    capacity: Int = 50,
    private val timeProvider: TimeSource = SystemClock2()
) {
    val cache = LruList<CachedLog>(capacity)

    /**
     * Returns the buffered entries and then empties the buffer, so a second call right after
     * returns an empty list.
     */
    fun clear(): List<CachedLog> = cache
        .toList()
        .also { cache.clear() }

    /**
     * The message lambda is stored without being run, so its text is only built when a reader
     * invokes it.
     */
    fun log(category: Category, level: Level, message: () -> String) {
        cache.add(
            CachedLog(
                timeProvider.currentMillis(),
                category,
                level,
                message
            )
        )
    }
}

/*
 * Keeps a map in a volatile field that lookup reads directly; an AtomicReferenceFieldUpdater is
 * bound to that same field by name.
 */
package cache

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import keys.CacheKey

internal class ConcurrentMapHolder {
    @Volatile
    private var current: Any = emptyMap<CacheKey, Any?>()

    fun lookup(key: CacheKey): Any? {
        // The field is typed Any, so it is cast back to Map on every read; a missing key gives
        // null.
        return (current as Map<*, *>)[key]
    }

    companion object {
        private val UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            ConcurrentMapHolder::class.java,
            Any::class.java,
            "current",
        )
    }
}

/*
 * Exposes a ConcurrentHashMap through the MutableMap interface with Any? keys and values. Every
 * member forwards straight to the backing map.
 */
package concurrent

import java.util.concurrent.ConcurrentHashMap

/**
 * A thread-safe adapter for [MutableMap] that uses a [ConcurrentHashMap] as its underlying
 * implementation.
 */
internal class ConcurrentMapAdapter : MutableMap<Any?, Any?> {
    /**
     * ConcurrentHashMap rejects null keys and values, so get, put, containsKey and remove with
     * null throw NullPointerException despite the nullable types.
     */
    private val map: ConcurrentHashMap<Any?, Any?> = ConcurrentHashMap()

    override fun clear() {
        map.clear()
    }

    override fun containsKey(key: Any?): Boolean {
        return map.containsKey(key)
    }

    override fun containsValue(value: Any?): Boolean {
        return map.containsValue(value)
    }

    /**
     * Returns the backing map's live view, so changes made through it change the map. Its
     * iterators are weakly consistent and never throw ConcurrentModificationException.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>>
        get() = map.entries

    override fun get(key: Any?): Any? {
        return map[key]
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override val keys: MutableSet<Any?>
        get() = map.keys

    override fun put(key: Any?, value: Any?): Any? {
        return map.put(key, value)
    }

    override fun putAll(from: Map<out Any?, Any?>) {
        map.putAll(from)
    }

    override fun remove(key: Any?): Any? {
        return map.remove(key)
    }

    override val size: Int
        get() = map.size

    override val values: MutableCollection<Any?>
        get() = map.values
}

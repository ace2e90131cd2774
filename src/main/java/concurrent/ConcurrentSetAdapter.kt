/*
 * Exposes a CopyOnWriteArraySet through the MutableSet interface, and each member forwards
 * directly to the backing set.
 */
package concurrent

import java.util.concurrent.CopyOnWriteArraySet

/**
 * A thread-safe adapter for [MutableSet] that uses a [CopyOnWriteArraySet] as its underlying
 * implementation.
 */
internal class ConcurrentSetAdapter : MutableSet<Any?> {
    /**
     * Every add or remove copies the whole backing array, so writes cost O(n) while reads take no
     * lock. Unlike the map adapter, this set accepts null elements.
     */
    private val set: CopyOnWriteArraySet<Any?> = CopyOnWriteArraySet()

    /**
     * Returns false for a duplicate. Membership is checked with equals by a linear scan.
     */
    override fun add(element: Any?): Boolean {
        return set.add(element)
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        return set.addAll(elements)
    }

    override fun clear() {
        set.clear()
    }

    override fun contains(element: Any?): Boolean {
        return set.contains(element)
    }

    override fun containsAll(elements: Collection<Any?>): Boolean {
        return set.containsAll(elements)
    }

    override fun isEmpty(): Boolean {
        return set.isEmpty()
    }

    /**
     * The iterator walks a snapshot taken when it was created and ignores later changes. Calling
     * remove on it throws UnsupportedOperationException.
     */
    override fun iterator(): MutableIterator<Any?> {
        return set.iterator()
    }

    override fun remove(element: Any?): Boolean {
        return set.remove(element)
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        return set.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        return set.retainAll(elements)
    }

    override val size: Int
        get() = set.size
}

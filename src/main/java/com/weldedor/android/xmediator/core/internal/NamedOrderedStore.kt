/*
 * Keeps a named set of comparable items in a CopyOnWriteArraySet, so duplicates are dropped and
 * iteration follows insertion order. Only getAll uses the items' natural order. first and pop work
 * from the earliest-added end, and drain works from the newest-added end.
 */
package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.CopyOnWriteArraySet

class NamedOrderedStore<T : Comparable<T>>(private val name: String) : OrderedStack<T> {
    override fun getName(): String = name

    private val data: CopyOnWriteArraySet<T> = CopyOnWriteArraySet()

    /**
     * Returns a sorted copy, e.g. items added as 1, 5, 3 give [5, 3, 1], while first() still
     * returns 1.
     */
    override fun getAll(): List<T> = data.sortedDescending()

    override fun addAll(items: List<T>) = data.addAll(items)

    override fun first() = data.firstOrNull()

    /**
     * Returns null on an empty set, or when another thread removes the item between the read and
     * the remove.
     */
    override fun pop() =
        data.firstOrNull()?.let { item ->
            if (data.remove(item)) {
                item
            } else {
                null
            }
        }

    override fun size(): Int = data.size

    /**
     * Removes the item if it is held; returns whether it was.
     */
    fun remove(item: T): Boolean = data.remove(item)

    /**
     * Removes the newest items until at most maxSize remain, e.g. A..E with maxSize 3 returns [E,
     * D]; it stops early if the set empties or a remove fails.
     */
    override fun drain(maxSize: Int): ArrayList<T> {
        val result = ArrayList<T>()
        while (data.size > maxSize) {
            val item = data.lastOrNull() ?: break
            if (!data.remove(item)) {
                break
            }
            result.add(item)
        }
        return result
    }
}

package com.drabenex.xmediator.core.utils.logging.loggers

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Class implementing a list with a maximum capacity using a Queue.
 * When the capacity is reached, the oldest item is removed before a new one is added.
 *
 * @param T The type of the elements in the list.
 * @property capacity The maximum number of items the list can hold.
 * @property delegate The underlying queue used to store the list items. Defaults to an empty ConcurrentLinkedQueue.
 */
internal class LruList<T>(val capacity: Int, val delegate: Queue<T> = ConcurrentLinkedQueue<T>()) : Queue<T> by delegate {

    override val size: Int
        get() = delegate.size

    /**
     * Evicts the head before adding once full, so the size stays at capacity; size and poll are
     * not atomic together, so concurrent adds can exceed it.
     */
    override fun add(element: T): Boolean {
        if (size == capacity) {
            poll()
        }
        return delegate.add(element)
    }
}

/*
 * Holds a consent state that can only move to granted, telling each registered callback once with
 * the previous state. Writes and listener changes use the instance lock, and the volatile field
 * lets reads skip it.
 */
package consent

import privacy.ConsentCallback
import privacy.ConsentState
import java.util.LinkedList

class ConsentHolder(consent: ConsentState) : ConsentManager {

    @Volatile
    override var consent: ConsentState =
        consent
        private set

    private val listeners = LinkedList<ConsentCallback>()

    override fun grant() {
        val value = ConsentState.GRANTED
        synchronized(this) {
            // A repeated grant finds consent already GRANTED and notifies no one.
            if (value != consent) {
                val previous = consent
                consent = value
                // Iterates a copy so a callback that adds or removes listeners during notification
                // cannot trigger ConcurrentModificationException; callbacks still run while the
                // lock is held.
                for (listener in listeners.toList()) {
                    listener.onConsentChanged(previous)
                }
            }
        }
    }

    @Synchronized
    override fun addListener(callback: ConsentCallback) {
        listeners.add(callback)
    }

    @Synchronized
    override fun removeListener(callback: ConsentCallback) {
        listeners.remove(callback)
    }

    @Synchronized
    override fun clearListeners() {
        listeners.clear()
    }
}

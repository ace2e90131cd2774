/*
 * Process-wide static registry that maps integer ids to event listeners, so a listener can be
 * found again from its id alone.
 */
package com.tappx.ads;

import android.util.SparseArray;

public abstract class CallbackRegistry {

    private static final SparseArray callbacks = new SparseArray<>();
    /**
     * Ids start at 1 and only grow, so 0 is never issued and an id is not reused after unregister.
     */
    private static volatile int nextId = 1;

    /**
     * Registers an {@link AdEvents2.EventListener} into the class. The returned ID is to be used for
     * getting the registered instance back
     *
     * @param eventListener event to be registered
     * @return id associated to it
     */
    public static int register(AdEvents2.EventListener eventListener) {
        int id = nextId();
        callbacks.append(id, eventListener);
        return id;
    }

    /**
     * Unregisters an Event listener based on the id provided.
     *
     * @param id the id of the entry to be deleted
     */
    public static void unregister(int id) {
        // Removing an id that was never registered, or was already removed, does nothing.
        callbacks.remove(id);
    }

    /**
     * Obtains the registered instance of the same id.
     *
     * @param id id of the registered instance
     * @return registered instance, or null if none
     */
    public static AdEvents2.EventListener get(int id) {
        return (AdEvents2.EventListener) callbacks.get(id);
    }

    /**
     * synchronized keeps two concurrent registrations from getting the same id.
     */
    private static synchronized int nextId() {
        return nextId++;
    }
}

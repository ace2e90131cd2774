package com.tappx.ads;

import android.util.SparseArray;

/**
 * A global registry of callbacks that can be looked up later by integer id.
 */
public abstract class CallbackRegistry2 {
    /**
     * A plain SparseArray is not synchronized. Only id allocation is guarded, so concurrent
     * register and unregister calls are not safe.
     */
    private static final SparseArray callbacks = new SparseArray(); // callbacks indexed by integer id

    private static volatile int nextId = 0;
    /*
     * Register a callback with the registry. You can retrieve it later.
     * Returns an integer id to be used to look up the callback later.
     */
    public static int register(AdActivityListener.Callbacks callback) {
        int id = allocateId();
        // append is meant for keys larger than any present. The counter only increases, so that
        // holds until it overflows past Integer.MAX_VALUE.
        callbacks.append(id, callback);
        return id;
    }

    /* Unregister the callback with the given id. */
    public static void unregister(int customEventActivityId) {
        // Removing an unknown id does nothing. getCallback then returns null for that id.
        callbacks.remove(customEventActivityId);
    }

    /* Retrieve the callback with the given id. */
    public static AdActivityListener.Callbacks getCallback(int i) {
        return (AdActivityListener.Callbacks) callbacks.get(i);
    }

    private static synchronized int allocateId() {
        // Synchronized because ++ on a volatile field is not atomic. Ids start at 0 and never
        // repeat before overflow.
        return nextId++;
    }
}

/*
 * ResponseCache kept in a HashMap. Every method is synchronized on the instance, so the dispatcher
 * thread and other callers can share it. Entries stay until clear is called, and getEntry returns
 * null for an unknown key.
 */
package com.tappx.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Response cache kept in memory for the life of the process.
 */
public class MemoryCache implements ResponseCache {
    private final Map entries = new HashMap();

    @Override
    public synchronized void clear() {
        entries.clear();
    }

    @Override
    public synchronized CacheEntry getEntry(String key) {
        return (CacheEntry) entries.get(key);
    }

    @Override
    public synchronized void put(String key, CacheEntry entry) {
        entries.put(key, entry);
    }
}

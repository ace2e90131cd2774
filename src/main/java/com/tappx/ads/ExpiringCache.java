/*
 * Stores one object with the elapsed-realtime time of put; get clears it and returns null once
 * more than ttl has passed.
 */
package com.tappx.ads;

import android.os.SystemClock;

/**
 * Holds one value for a limited time; after that it reads as empty.
 */
public class ExpiringCache implements StringCache {
    /**
     * One hour.
     */
    public static final long DEFAULT_TTL = 3600000L;

    private final long ttl;
    private Object value;
    private long storedAt;

    public ExpiringCache(long ttl) {
        this.ttl = ttl;
    }

    @Override
    public synchronized Object get() {
        // The test is strictly greater: with ttl 1000 stored at 5000, a read at 6000 still returns
        // the value and a read at 6001 does not.
        if (value != null && SystemClock.elapsedRealtime() - storedAt > ttl) {
            value = null;
        }
        return value;
    }

    @Override
    public synchronized void put(Object value) {
        this.value = value;
        this.storedAt = SystemClock.elapsedRealtime();
    }
}

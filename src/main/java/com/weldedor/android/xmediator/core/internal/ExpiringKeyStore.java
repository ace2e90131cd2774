package com.weldedor.android.xmediator.core.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * In-memory [KeyTimestampStore] backed by a [ConcurrentHashMap] that expires entries once their
 * TTL elapses. [contains] returns `true` for keys whose stored timestamp plus delay is still in
 * the future, `false` otherwise. [saveTimestamp] is a no-op when the key is already present and
 * still fresh — i.e. it records the first save and ignores retries within the window.
 *
 * Expired entries are not cleared eagerly; they are overwritten on the next [saveTimestamp] for
 * the same key or filtered out by [contains].
 */
public final class ExpiringKeyStore implements KeyTimestampStore {

    @NotNull
    public final ConcurrentHashMap<String, ExpiringEntry> entries;

    @NotNull
    public final Function0<Long> clock;

    /**
     * The clock defaults to wall time, so changes to the system clock shift expiry.
     */
    public ExpiringKeyStore() {
        ConcurrentHashMap<String, ExpiringEntry> map = new ConcurrentHashMap<>();
        Function0<Long> currentTime = ExpiringKeyStore::now;
        this.entries = map;
        this.clock = currentTime;
    }

    public static final long now() {
        return System.currentTimeMillis();
    }

    @Override
    public final void saveTimestamp(@NotNull final String key, final long delayMillis) {
        // Checking then writing are two separate steps, so concurrent saves of the same key may
        // both write; the later write wins.
        if (!this.contains(key)) {
            Map<String, ExpiringEntry> map = this.entries;
            // For example, a clock of 1000 plus a delay of 500 stores 1500, and contains returns
            // true until the clock reaches 1500.
            long expiresAt = ((Number)this.clock.invoke()).longValue() + delayMillis;
            map.put(key, new ExpiringEntry(expiresAt));
        }

    }

    @Override
    public final boolean contains(@NotNull String key) {
        ExpiringEntry entry = this.entries.get(key);
        return entry != null && ((Number)this.clock.invoke()).longValue() < entry.expiresAt;
    }
}

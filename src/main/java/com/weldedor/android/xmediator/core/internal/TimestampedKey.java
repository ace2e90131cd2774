/*
 * Pairs a non-null key with a fixed timestamp; lastUpdated is mutable and stays 0 until a caller
 * sets it.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class TimestampedKey {
    public final @NotNull String key;
    public final long timestamp;
    public long lastUpdated;

    public TimestampedKey(@NotNull String key, long timestamp) {
        key.getClass();
        this.key = key;
        this.timestamp = timestamp;
    }
}

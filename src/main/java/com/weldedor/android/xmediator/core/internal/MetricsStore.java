/*
 * Keeps thread-safe metric maps keyed by string: queues of float and long samples, timestamps and
 * atomic counters. Construction registers this store as a listener on the given CacheRegistry.
 * When that registry reports a clear, onCleared empties the sample queues and counters but keeps
 * the timestamps.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class MetricsStore implements ActionCallback {
    @NotNull
    public final CacheRegistry config;
    @NotNull
    public final ConcurrentHashMap<String, ConcurrentLinkedQueue<Float>> floatValues;
    @NotNull
    public final ConcurrentHashMap<String, Long> timestamps;
    @NotNull
    public final ConcurrentHashMap<String, ConcurrentLinkedQueue<Long>> longValues;
    @NotNull
    public final ConcurrentHashMap<String, AtomicInteger> counters;

    public MetricsStore(@NotNull CacheRegistry config) {
        config.getClass();
        this.config = config;
        this.floatValues = new ConcurrentHashMap<>();
        this.timestamps = new ConcurrentHashMap<>();
        this.longValues = new ConcurrentHashMap<>();
        this.counters = new ConcurrentHashMap<>();
        // The registry keeps a reference to this store and delivers clears to it for as long as it
        // stays in that list.
        config.listeners.add(this);
    }

    @Override
    public final void onCleared() {
        this.floatValues.clear();
        this.longValues.clear();
        this.counters.clear();
    }
}

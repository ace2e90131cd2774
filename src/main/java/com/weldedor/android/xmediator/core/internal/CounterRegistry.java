/*
 * Keeps named integer counters in a concurrent map so several threads can add and update them
 * without extra locking.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class CounterRegistry {
    @NotNull
    public final ConcurrentHashMap<String, AtomicInteger> counters = new ConcurrentHashMap<>();
}

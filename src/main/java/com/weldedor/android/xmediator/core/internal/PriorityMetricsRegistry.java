/*
 * Serves property maps by memory level. The cache filled by register is always included,
 * resultData is added only at MEDIUM and the lock map only at HIGH, so the levels are not
 * cumulative. An UNSET level falls back to priority, which is LOW, and gives the cache alone.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class PriorityMetricsRegistry implements MemoryStatsSource {

    @NotNull
    public final MemoryLevel priority;

    @NotNull
    public LinkedHashMap internalCache;

    @NotNull
    public final LinkedHashMap resultData;

    @NotNull
    public final LinkedHashMap lock;

    public PriorityMetricsRegistry() {
        this(0);
    }

    @Override
    public final void init(@NotNull Application application) {
        // Replaces the cache with an empty map, so entries registered before init are dropped.
        this.internalCache = new LinkedHashMap();
    }

    @Override
    public final void close() {
        this.internalCache.clear();
    }

    public PriorityMetricsRegistry(int mask) {
        this.priority = MemoryLevel.LOW;
        this.internalCache = new LinkedHashMap();
        this.resultData = new LinkedHashMap();
        this.lock = new LinkedHashMap();
    }

    /** Keeps the property in the cache, which every level returns. */
    public final void register(@NotNull Pair<String, ?> property) {
        this.internalCache.put(property.getFirst(), property.getSecond());
    }

    @Override
    @NotNull
    public final Map<String, Object> collectProperties(@NotNull MemoryLevel level) {
        if (level == MemoryLevel.UNSET) {
            level = this.priority;
        }
        // MapsKt.plus builds a new map in which later entries override earlier ones, so a key
        // present in both the cache and the level map takes the level map's value.
        return MapsKt.plus(
                MapsKt.plus(
                        this.internalCache,
                        level == MemoryLevel.MEDIUM
                                ? this.resultData
                                : MapsKt.emptyMap()
                ),
                level == MemoryLevel.HIGH
                        ? this.lock
                        : MapsKt.emptyMap()
        );
    }
}

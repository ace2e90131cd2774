/*
 * Holds one process-wide cached waterfall in a static field and exposes it through three
 * interfaces: onResult replaces it, while getEvents and elapsedMillis read its items and elapsed
 * metadata. Every caller shares the same field, because both the instance and the config are
 * static.
 */
package com.weldedor.android.xmediator.core.internal;

import durations.DurationUnit;

import java.util.List;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

import timing.DurationConversions;

public final class DefaultConfigHolder implements ResultListener, EventProvider, TimeSource2 {

    @NotNull
    public static final DefaultConfigHolder instance = new DefaultConfigHolder();

    @NotNull
    public static CachedWaterfall config;

    static {
        // Until the first onResult, the config is an empty list with a 10-second duration and a
        // retry policy built from a one-day duration.
        EmptyList emptyList = EmptyList.INSTANCE;
        long refreshInterval = DurationConversions.toDuration(10, DurationUnit.SECONDS);
        long retryWindow = DurationConversions.toDuration(1, DurationUnit.DAYS);
        RetryPolicy retryPolicy = new RetryPolicy(retryWindow, false, null);
        config = new CachedWaterfall(emptyList, refreshInterval, retryPolicy);
    }

    @Override
    public long elapsedMillis() {
        return config.metadata.elapsed;
    }

    @Override
    @NotNull
    public List<Rule> getEvents() {
        return config.items;
    }

    @Override
    public void onResult(@NotNull CachedWaterfall cachedWaterfall) {
        config = cachedWaterfall;
    }
}

/*
 * Contract for per-key session stats: record durations and eCPMs as longs, remove one key or clear
 * all, and list networks. Two suspend functions, which take a Continuation, look up a report by
 * key and save a waterfall result.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionCallbacks {
    void clear();

    @NotNull
    List<String> getNetworks();

    @Nullable
    Object getReportByKey(@NotNull String key, @NotNull Continuation continuation);

    void recordDuration(@NotNull String key, long value);

    void recordEcpm(@NotNull String key, long value);

    void remove(@NotNull String key);

    @Nullable
    Object saveWaterfallResult(@NotNull StatsWaterfallResult statsWaterfallResult, @NotNull Continuation continuation);
}

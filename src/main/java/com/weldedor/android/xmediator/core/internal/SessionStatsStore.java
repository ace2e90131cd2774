/*
 * Declares storage for session statistics: reports are fetched by key or by a from-to range
 * through suspending calls, and a session record can be saved.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionStatsStore {
    @Nullable
    Object getReportByKey(@NotNull String key, @NotNull Vb.c continuation);

    @Nullable
    Object getReportByRange(long from, long to, @NotNull Vb.c continuation);

    @Nullable
    Object saveSession(@NotNull SessionStatsRecord session);
}

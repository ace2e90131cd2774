/*
 * Declares five queries, each taking a set of StatsFilter and a Tb.c typed to its answer: Double
 * for average, median and total revenue, Long for count, and Integer for unconverted count. Each
 * one returns a nullable Object.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StatsReader {
    @Nullable
    Object getAverageRevenue(@NotNull Set<? extends StatsFilter> set, @NotNull Tb.c<? super Double> continuation);

    @Nullable
    Object getCount(@NotNull Set<? extends StatsFilter> set, @NotNull Tb.c<? super Long> continuation);

    @Nullable
    Object getMedianRevenue(@NotNull Set<? extends StatsFilter> set, @NotNull Tb.c<? super Double> continuation);

    @Nullable
    Object getTotalRevenue(@NotNull Set<? extends StatsFilter> set, @NotNull Tb.c<? super Double> continuation);

    @Nullable
    Object getUnconvertedCount(@NotNull Set<? extends StatsFilter> set, @NotNull Tb.c<? super Integer> continuation);
}

/*
 * StatsSink that records nothing and reports zero. Every query returns a zero of its boxed type,
 * and every tracking or configuration call returns Unit right away. No method suspends or reads
 * its arguments, so callers always get an immediate value.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoOpStatsSink implements StatsSink {
    @Override
    @Nullable
    public final Object averageRevenue(@NotNull Set<? extends StatsFilter> set, @NotNull Continuation<? super Double> continuation) {
        // Revenue queries give 0.0 whatever filters are passed, including an empty set.
        return new Double(0.0);
    }

    @Override
    @Nullable
    public final Object countImpressions(@NotNull Set<? extends StatsFilter> set, @NotNull Continuation<? super Long> continuation) {
        // Counts are 0: a Long for impressions and an Integer for sessions, matching each
        // continuation's type.
        return new Long(0L);
    }

    @Override
    @Nullable
    public final Object countSessions(@NotNull Set<? extends StatsFilter> set, @NotNull Continuation<? super Integer> continuation) {
        return new Integer(0);
    }

    @Override
    @Nullable
    public final Object maxRevenue(@NotNull Set<? extends StatsFilter> set, @NotNull Continuation<? super Double> continuation) {
        return new Double(0.0);
    }

    @Override
    @Nullable
    public final Object setRetryPolicy(@NotNull RetryPolicy retryPolicy, @NotNull Continuation<? super Unit> continuation) {
        // The retry policy is discarded, so later calls behave the same whatever policy is set.
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object totalRevenue(@NotNull Set<? extends StatsFilter> set, @NotNull Continuation<? super Double> continuation) {
        return new Double(0.0);
    }

    @Override
    @Nullable
    public final Object trackClose(@NotNull String id, long duration, @NotNull TrackCloseContinuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object trackImpression(@NotNull String id, @NotNull String network, @NotNull AdType adType, float revenue, @Nullable String placementId, @NotNull TrackImpressionContinuation continuation) {
        return Unit.INSTANCE;
    }
}

/*
 * AdLoader2 implementation that does nothing. fetchSummary, fetchBetween and fetchByKey return
 * null, the two loadAd methods and record return Unit.INSTANCE at once, and start is empty. None
 * of them suspends or reads its arguments.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoOpTracker implements AdLoader2 {
    @Override
    @Nullable
    public final Object fetchSummary(@NotNull SummaryContinuation continuation) {
        // Callers get null here, not an empty summary, so they must handle a null result.
        return null;
    }

    @Override
    @Nullable
    public final Object loadAdWithFloat(@NotNull AdType adType, float f, @NotNull TrackImpressionCoroutine continuation) {
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object loadAdWithLong(@NotNull AdType adType, long j, @NotNull TrackCloseContinuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object fetchBetween(long from, long to, @NotNull Vb.c continuation) {
        return null;
    }

    @Override
    @Nullable
    public final Object fetchByKey(@NotNull String str, @NotNull Vb.c continuation) {
        return null;
    }

    @Override
    @Nullable
    public final Object record(@NotNull StatsRecord statsRecord, @NotNull Vb.c continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final void start() {
    }
}

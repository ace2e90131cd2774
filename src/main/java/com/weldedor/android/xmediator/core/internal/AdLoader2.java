/*
 * Declares a loader with a start hook and three load calls. Each load call has the shape of a
 * Kotlin suspend function as seen from Java: a continuation as the last parameter and a nullable
 * Object result, which may be the suspension marker instead of a value.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdLoader2 extends SessionStatsStore {
    void start();

    @Nullable
    Object loadAdRequest(
        @NotNull SegmentationSessionConfiguration configuration,
        @NotNull ContinuationImpl continuation
    );

    @Nullable
    Object loadAdWithFloat(
        @NotNull AdType adType,
        float value,
        @NotNull TrackImpressionCoroutine continuation
    );

    @Nullable
    Object loadAdWithLong(
        @NotNull AdType adType,
        long value,
        @NotNull TrackCloseContinuation continuation
    );
}

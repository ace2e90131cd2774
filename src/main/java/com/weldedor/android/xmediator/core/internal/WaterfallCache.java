/*
 * Provides a suspending cache of mediation waterfalls: fetch by request string, read through a
 * setup continuation, and save a MediationResponse under a request string.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WaterfallCache {
    @Nullable
    Object fetchWaterfall(@NotNull String request, @NotNull ContinuationImpl continuation);

    @Nullable
    Object getWaterfall(@NotNull SetupInitConfigurationsContinuation continuation);

    @Nullable
    Object saveWaterfall(@NotNull String request, @NotNull MediationResponse waterfall, @NotNull ContinuationImpl continuation);
}

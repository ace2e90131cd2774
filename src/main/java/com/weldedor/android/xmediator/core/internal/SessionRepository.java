/*
 * Provides suspending access to stored sessions: lookup by id, lookup by time range and save. Each
 * method takes the caller's continuation and returns either its value or a suspension marker.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionRepository {
    @Nullable
    Object getSessionById(@NotNull String id, @NotNull ContinuationImpl continuation);

    @Nullable
    Object getSessionsBetween(long start, long end, @NotNull ContinuationImpl continuation);

    @Nullable
    Object saveSession(@NotNull SaveSessionContinuation continuation);
}

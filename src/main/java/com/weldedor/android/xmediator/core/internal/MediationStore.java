package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Room-backed session statistics store; the methods taking a ContinuationImpl are suspend calls
 * and may return the coroutine-suspended marker in place of a result.
 */
public interface MediationStore {
   @Nullable
   Object loadAll(@NotNull ContinuationImpl continuation);

   @Nullable
   Object getReport(@NotNull String sessionId, @NotNull ContinuationImpl continuation);

   @Nullable
   Object save(@NotNull SessionInfo session, @NotNull ContinuationImpl continuation);

   @Nullable
   Object saveTimestamps(long start, long end, @NotNull ContinuationImpl continuation);

   @Nullable
   Object saveWithDuration(@NotNull SessionInfo session, @NotNull AdType adType, long duration, @NotNull ContinuationImpl continuation);

   @Nullable
   Object saveWithEcpm(@NotNull SessionInfo session, @NotNull AdType adType, float ecpm, @NotNull ContinuationImpl continuation);

   /**
    * Not a suspend call; it runs synchronously.
    */
   @Nullable
   Unit remove(@NotNull SessionInfo session);
}

package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending storage of segmentation sessions and per-ad-type impression counts; deleteOlderThan
 * removes records older than the given time.
 */
public interface SegmentationSessionRepository extends StatsReader {

  @Nullable
  Object deleteOlderThan(long time, @NotNull SuspendTypes.Continuation2 continuation);

  @Nullable
  Object incrementImpressions(@NotNull AdType adType, int count, @NotNull SuspendTypes.Continuation2 continuation);

  @Nullable
  Object countImpressions(@NotNull AdType adType, @NotNull SuspendTypes.Continuation2 continuation);

  @Nullable
  Object save(@NotNull ImpressionData2 impressionData2, @NotNull SuspendTypes.Continuation2 continuation);

  @Nullable
  Object insertSession(@NotNull String str, long time, @NotNull SuspendTypes.Continuation2 continuation);
}

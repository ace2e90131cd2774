package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending access to tracking data; each result is returned through the given continuation.
 */
public interface TrackingDataSource {

  @Nullable
  Object fetch(@NotNull AdTypePlacements adTypePlacements, @NotNull SuspendTypes.Continuation2 continuation);

  @Nullable
  Object fetchByKey(@NotNull String str, @NotNull SuspendTypes.SuspendLambda continuation);

  @Nullable
  Object save(@NotNull String str, @NotNull SuspendTypes.SuspendLambda continuation);
}
